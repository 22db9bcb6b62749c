package com.pridevia.androidlog;

import android.util.Log;

import com.pridevia.localization.Localizer;

import java.util.IllegalFormatException;

/**
 * Debug messaging log writer that forwards messages to the Android log
 */
public class Logger {
    /**
     * volatile so that a call to setActive on one thread is seen by write calls on other threads
     * without locking.
     */
    private volatile static boolean active;

    private Logger() {}
    /**
     * Check if logger is running and is possible to write messages to the log
     * @return True if calls to write methods will write to the log, false otherwise
     */
    public static boolean isActive() {
        return active;
    }
    /**
     * Start or stop logger
     * @param value True if logger should write to the log, false to be passive
     */
    public static void setActive(boolean value) {
        active = value;
    }
    
    
    private static int level;
    public static int getLevel() { return level; }
    public static void setLevel(int value) { level = value; }
    
    /***
     * Write a throwable message into log
     * 
     * @param e Throwable to be written
     */
    public static void write(Throwable e) {
        if (!isActive()) return;
        write(Condition.WARN, inferTag(), "Err: ", e);
    }
    
    /**
     * Names the frame at index 3 of the current stack as "Class::method(line)", e.g.
     * "Foo::bar(42)". Adding or removing a call level between the public write and this method
     * changes which frame is named. With fewer than four frames the tag is "unknown".
     */
    private static String inferTag() {
        StackTraceElement[] stakx = Thread.currentThread().getStackTrace();
        return (stakx != null && stakx.length > 3) ?
            Localizer.formatInvariant("%s::%s(%s)", stakx[3].getClassName(), stakx[3].getMethodName(), stakx[3].getLineNumber()) : "unknown";
    }
    
    /***
     * Write any message into the log
     * 
     * @param condition Level for this message
     * @param format Format of the message to be written
     * @param args Format arguments
     */
    public static void write(Condition condition, String format, Object ... args) {
        // The active check comes first, so an inactive logger spends nothing on formatting.
        if (!isActive()) return;
        String msg = Localizer.formatInvariant(format, args);
        write(condition, inferTag(), msg);
    }
    

    /**
     * Write string message to the log
     * @param message String to be written
     */
    public static void write(Condition condition, String message) {
        // An empty tag contains no '%', so the message reaches the log unformatted.
        write(condition, "", message);
    }
    
    
    
    /**
     * Write string message to the log
     * @param tag Log tag, or a format applied to the message
     * @param message String to be written
     */
    public static void write(Condition condition, String tag, String message) {
        if (!isActive()) return;
        // A tag containing '%' is used as a format with the message as its only argument. The
        // inferred location then becomes the tag. If the format is invalid, both tag and message
        // stay unchanged.
        if (tag.indexOf('%') >= 0) {
            try {
                message = Localizer.formatInvariant(tag, message);
                tag = inferTag();
            } catch (IllegalFormatException ife) {}
        }
        // Any exception from the Android log is dropped, so logging never throws to the caller.
        try {
            switch(condition) {
            case VERBOSE: 
                Log.v(tag, message);
                break;
            case DEBUG:
                Log.d(tag, message);
                break;
            case INFO:
                Log.i(tag, message);
                break;
            case WARN:
                Log.w(tag, message);
                break;
            case ERROR:
                Log.e(tag, message);
                break;
            }
        } catch(Exception e) {}
    }
    
    /***
     * Write a message + throwable into log
     * 
     * @param condition Level for this message
     * @param message Message to be written
     * @param t Throwable to be written
     */
    public static void write(Condition condition, String message, Throwable t) {
        write(condition, "", message, t);
    }
    
    /***
     * Write a message + throwable into log
     * 
     * @param condition Level for this message
     * @param tag Log tag
     * @param message Message to be written
     * @param t Throwable to be written
     */
    public static void write(Condition condition, String tag, String message, Throwable t) {
        // Unlike the overload without a throwable, this one uses the tag literally, even if it
        // contains '%'.
        if (!isActive()) return;
        try {
            switch(condition) {
            case VERBOSE:
                Log.v(tag, message, t);
                break;
            case DEBUG:
                Log.d(tag, message, t);
                break;
            case INFO:
                Log.i(tag, message, t);
                break;
            case WARN:
                Log.w(tag, message, t);
                break;
            case ERROR:
                Log.e(tag, message, t);
                break;
            }
        } catch(Exception e) {}
    }
    
    
    
    
    /**
     * Constants run from least to most severe, matching Log.v, Log.d, Log.i, Log.w and Log.e.
     */
    public static enum Condition {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
    }
}
