// Stand-in for Firebase Analytics (analytics service, not served): takes events and user properties and
// sends nothing anywhere; it keeps the last user property values only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    public static final class Param {
        public static final String METHOD = "method";
        public static final String SUCCESS = "success";

        private Param() {
        }
    }

    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
