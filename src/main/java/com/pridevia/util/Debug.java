/*
 * Static logging facade that sends output to a PrintStream chosen by a numeric debug level.
 * Level-filtered overloads print only when their level is at or below the current level, while the
 * unfiltered ones always write to the current stream. NO_DEBUG and MAX both send output to a
 * PrintStream over buf rather than System.out, and MAX also registers a sender with ScreenUpdater
 * using SAVE_TIMEOUT. showBuffer copies buf to System.out.
 */
package com.pridevia.util;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;

public class Debug {
    public static int NOT_IMPORTANT = 100;
    public static int TEST = 10;

    public static int  SYSTEM_PROPS = 150;	// System properties

    public static int  ASP_LOG = 400;
    public static int  REQUEST_LOG = 600;
    public static int  SOCKET_LOG = 500;

    public static final int NO_DEBUG = 0;
    public static final int MAX = 99999;

    public static final long SAVE_TIMEOUT = 60000;

    static final DummyOutputStram buf = new DummyOutputStram();

    private static final PrintStream defOut = System.out;
    private static final PrintStream dummyOut = new PrintStream(buf);

    public static PrintStream out = defOut;
    private static ServerSender sender = new ServerSender();
    /**
     * Starts at 1, so by default only messages of level 1 or lower pass the filter; TEST (10)
     * needs the level raised to at least 10.
     */
    private static int debugLevel = 1;

    public static synchronized void setDebugLevel(int debugLevel) {
        // Returning on an unchanged level keeps the sender from being registered with
        // ScreenUpdater again, or removed, on a repeated call.
        if (Debug.debugLevel == debugLevel) {
            return;
        }

        Debug.debugLevel = debugLevel;
        // Any level other than MAX removes the sender, so leaving MAX always stops the timed
        // client; at level 0 output goes to dummyOut, all other levels go to System.out.
        if (debugLevel == MAX) {
            out = dummyOut;
            ScreenUpdater.updater.notify(sender, SAVE_TIMEOUT);
        } else {
            ScreenUpdater.updater.removeClient(sender);
            out = debugLevel == NO_DEBUG ? dummyOut : defOut;
        }
    }

    public static boolean isStoring() {
        return getDebugLevel() == MAX;
    }

    static URL saveTarget;

    public static synchronized int getDebugLevel() {
        return debugLevel;
    }

    /**
     * Copies whatever buf holds to System.out; an IOException is swallowed.
     */
    public static synchronized void showBuffer() {
        try {
            buf.writeTo(defOut);
        } catch (IOException e) {
        }
    }

    public static void setURL(URL url) {
        saveTarget = url;
    }

    public static void print(String s) {
        out.print(s);
    }

    public static void println(String s) {
        out.println(s);
    }

    public static void print(int i) {
        out.print(i);
    }

    public static void println(int i) {
        out.println(i);
    }

    public static void print(char c) {
        out.print(c);
    }

    public static void println(char c) {
        out.println(c);
    }

    public static void print(Object o) {
        out.print(o);
    }

    public static void println(Object o) {
        out.println(o);
    }

    public static void println() {
        out.println();
    }


    /**
     * Example: at level 150, a message at SYSTEM_PROPS (150) prints but one at ASP_LOG (400) does
     * not; at NO_DEBUG a level-0 message still passes the filter but goes to dummyOut.
     */
    public static void print(String s, int debugLevel) {
        if (debugLevel <= Debug.debugLevel) print(s);
    }

    public static void println(String s, int debugLevel) {
        if (debugLevel <= Debug.debugLevel) println(s);
    }

    public static void println(int i, int debugLevel) {
        if (debugLevel <= Debug.debugLevel) println(i);
    }

    public static void print(char c, int debugLevel) {
        if (debugLevel <= Debug.debugLevel) print(c);
    }

    public static void println(char c, int debugLevel) {
        if (debugLevel <= Debug.debugLevel) println(c);
    }

    public static void println(Object o, int debugLevel) {
        if (debugLevel <= Debug.debugLevel) println(o);
    }

    /**
     * Throwing here blocks instances, including through a subclass calling this constructor.
     */
    protected Debug() { throw new Error(getClass().getName() + " instance cannot be created, all the methods are static"); }

}
