package com.sydalio.android;

/**
 * Result of Sydalio.update as handed to the UpdateListener.
 */
public class UpdateResult {
    public final FetchResult result;

    public UpdateResult(FetchResult result) {
        this.result = result;
    }
}
