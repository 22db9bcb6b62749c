/*
 * Callback pair: onSnapshot receives a Snapshot and onError receives a SnapshotError, so
 * implementers must handle both outcomes.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.rfp.connection.clientsdk.SnapshotError;

/**
 * Notify on snapshot events
 */
public interface SnapshotListener {

    void onSnapshot(Snapshot snapshot);
    void onError(SnapshotError error);

}
