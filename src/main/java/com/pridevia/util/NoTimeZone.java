/*
 * Zero-offset time zone with an empty ID whose clone returns the same shared instance instead of a
 * copy.
 */
package com.pridevia.util;

import java.util.SimpleTimeZone;

/**
 * Remove TimeZone  + workaround performance
 * of clone...
 */
public class NoTimeZone extends SimpleTimeZone{
  public NoTimeZone() {
    super(0,"");
  }
  
  public Object clone() {
    return this;
  }
  
  public final static NoTimeZone TIME_ZONE_REMOVER = new NoTimeZone();
}
