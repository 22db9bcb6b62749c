package com.sydalio.android;

/**
 * Outcome of a request to the strings server.
 */
public enum FetchResult {
    /** The server answered and its answer was taken. */
    SUCCESS,
    /** The branch asked for takes no uploads. */
    READ_ONLY,
    /** Nothing was sent (no connection could be opened, or nothing to send). */
    NO_REQUEST_SENT,
    /** The request failed. */
    UNKNOWN
}
