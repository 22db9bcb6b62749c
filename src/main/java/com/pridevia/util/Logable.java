package com.pridevia.util;

/**
 * Interface to specify basic log functionality
 */
public interface Logable {
    /** A lineSeparator */
    public static final String NEW_LINE=System.getProperty("line.separator", "\r\n");

    /** Appending a text to the log */
    abstract void appendLog(String str);
    
    /** appending a text and a line-break to the log */
    abstract void println(String str);

    /** setting the text of the log */
    abstract void setLog(String str);
}
