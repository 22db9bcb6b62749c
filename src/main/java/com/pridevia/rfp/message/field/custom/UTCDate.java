/*
 * UTCTimestamp subtype holding the same millisecond value but overriding getFormater with its own
 * formatter, built once when the class loads and shared by all instances, so the inherited String
 * constructor, toString and toString(int) parse and format through it.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.custom.util.DateTimeFormatter;

import java.util.Date;

public class UTCDate extends UTCTimestamp
  {
    protected static DateTimeFormatter mDateFormater;

    static
    {
      try
      {
        mDateFormater = new DateTimeFormatter(2);
      }
      catch(Exception e)
      {
        ;
      }
    }

    @Override
    protected DateTimeFormatter getFormater()
    {
      return mDateFormater;
    }

    public UTCDate()
    {
    }

    public UTCDate(UTCTimestamp timestamp)
    {
      super(timestamp);
    }

    public UTCDate(String utcDateStr)
    {
      super(utcDateStr);
    }

    public UTCDate(Date date)
    {
      super(date);
    }
  }
