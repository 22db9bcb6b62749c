/*
 * Callback pair that signals the end of an update and reports its success flag and UpdateResult.
 */
package com.sydalio.android;

public interface UpdateListener {
    void onFinish();

    void onResult(boolean success, UpdateResult result);
}
