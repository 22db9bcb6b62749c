/*
 * Lets an adapter rebind or forget the row holders it tracks.
 */
package com.veldevio.adapters;

public interface ViewHolderUpdater {
    
    void doViewHolderUpdate();

    void clearViewHolderData();
}
