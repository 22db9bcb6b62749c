/*
 * Writes trace lines to one fixed file on external storage through static state shared by all
 * callers. open() creates the singleton on first use, whose constructor records whether storage is
 * mounted writable, and then opens the file for writing. writeLine appends a line and flushes it
 * at once, and close flushes and closes the writer. writeLine needs a successful open() first;
 * otherwise it logs a warning and drops the line.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.os.Environment;

import com.pridevia.androidlog.Logger;

import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {

    private static final String LOG = "/sdcard/TITRACE.log";

    private static FileLogger Instance;

    private static FileWriter writer;
    private static boolean canWrite;

    private FileLogger() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            canWrite = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            canWrite = false;
        } else {
            canWrite = false;
        }
    }

    public static boolean open() {
        // Storage state is sampled only when the instance is first created, and later open() calls
        // reuse that result.
        if (Instance == null) {
            Instance = new FileLogger();
        }
        if (!canWrite) {
            return false;
        }
        try {

            // false means truncate, so each successful open() starts the file empty.
            writer = new FileWriter(LOG, false);
        } catch (IOException e) {
            Logger.write(e);
            return false;
        }
        return true;
    }

    public static void close() {
        if (writer != null) {
            try {
                writer.flush();
                writer.close();
            } catch (IOException e) {
                Logger.write(e);
            }
        }
    }

    public static void writeLine(String s) {

        if (writer == null) {
            Logger.write(Logger.Condition.WARN, "FileLogger", "The writer is null");
            return;
        }
        if (!canWrite) {
            Logger.write(Logger.Condition.WARN, "FileLogger", "CD Card is not accessible");

            return;
        }

        try {
            writer.write(s);
            writer.write("\n");
            writer.flush();
        } catch (IOException e) {
            Logger.write(e);
        }
    }

}
