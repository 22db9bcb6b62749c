package com.sydalio.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last update the server counted (the monthly active use), in the app's
 * preferences.
 */
public class SyncTimer {
    private static final String KEY_LAST_SEND = "lastSendTime";

    private final SharedPreferences preferences;

    public SyncTimer(Context context) {
        preferences = context.getSharedPreferences("sydalio", Context.MODE_PRIVATE);
    }

    /** -1 when nothing was sent yet. */
    public long getLastSendTime() {
        return preferences.getLong(KEY_LAST_SEND, -1);
    }

    public void setLastSendTime(long time) {
        preferences.edit().putLong(KEY_LAST_SEND, time).apply();
    }
}
