package com.sydalio.android;

/**
 * Told about strings the downloaded translations lack, so they can be reported to the server.
 */
public interface MissingKeyListener {
    void onMissingKey(String language, String key, String defaultValue);
}
