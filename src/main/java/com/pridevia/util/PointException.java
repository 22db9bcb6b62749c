/*
 * Runtime exception that records its creation time in milliseconds and appends that time to its
 * message, formatted as a short US date and time.
 */
package com.pridevia.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Marks a point in time; the message carries the creation time.
 */
public class PointException extends RuntimeException{
  /**
   * Set during construction, right after the superclass constructor returns.
   */
  private final long time = System.currentTimeMillis();
  
  public PointException() {
    super("Marked point");
  }
  
  public long getTime() {
    return time;
  }
  
  public String getMessage(){
    return super.getMessage() +
      " @" +
      DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                DateFormat.SHORT,
                                Locale.US).format(new Date(getTime()));
    
  }
}
