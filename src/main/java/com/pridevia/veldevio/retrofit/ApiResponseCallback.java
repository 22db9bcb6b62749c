package com.pridevia.veldevio.retrofit;

/**
 * Receives the text a client-portal request answered with, or the reason it failed.
 */
public interface ApiResponseCallback {

    void onResponseReceived(String result);

    void onFailure(String reason);
}
