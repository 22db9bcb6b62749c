/*
 * UTCTimestamp subtype that still stores a full millisecond timestamp but returns its own
 * class-wide formatter from getFormater; the inherited String constructor, toString and
 * toString(int) therefore parse and print through that formatter instead of the base one.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.custom.util.DateTimeFormatter;

import java.util.Date;

public class UTCTimeOnly extends UTCTimestamp
  {
    protected static DateTimeFormatter mTimeFormater;

    static
    {
      try
      {
        mTimeFormater = new DateTimeFormatter(1);
      }
      catch(Exception e)
      {
        ;
      }
    }

    @Override
    protected DateTimeFormatter getFormater()
    {
      return mTimeFormater;
    }

    public UTCTimeOnly()
    {
    }

    public UTCTimeOnly(UTCTimestamp timestamp)
    {
      super(timestamp);
    }

    public UTCTimeOnly(String utcTimeStr)
    {
      super(utcTimeStr);
    }

    public UTCTimeOnly(Date date)
    {
      super(date);
    }
}
