/*
 * Writes all of the strings plug-in's log output under one tag. Messages are formatted with
 * String.format only when arguments are given. debug, warn and warning are aliases of d and w.
 */
package com.sydalio.android;

import android.util.Log;

/**
 * Log output of the strings plug-in, under one tag. Messages are format strings with their
 * arguments; a Throwable as the last argument is logged with its stack trace.
 */
public final class Logger2 {
    private static final String TAG = "Sydalio";

    private Logger2() {
    }

    private static String format(String message, Object... args) {
        // A null message is logged as empty text.
        if (message == null) {
            return "";
        }
        // With no arguments the message is logged as it is, so a literal '%' is never parsed.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    private static Throwable throwable(Object... args) {
        // Only the last argument is checked, and it is still used as a format argument: ("Failed:
        // %s", e) logs the exception's text and its stack trace.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        d(message, args);
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, format(message, args), throwable(args));
    }

    public static void warn(String message, Object... args) {
        w(message, args);
    }

    public static void warning(String message, Object... args) {
        w(message, args);
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args), throwable(args));
    }
}
