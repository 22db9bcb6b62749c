/*
 * Mutable point in time kept as milliseconds since the Unix epoch, with text conversion done by
 * the DateTimeFormatter that getFormater returns. Subclasses override only getFormater, so the
 * String constructor and both toString forms take on the subclass format. A null date or string,
 * or one that fails to parse, becomes the current time rather than an error, and equals, hashCode
 * and compareTo look only at the millisecond value.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.custom.util.DateTimeFormatter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UTCTimestamp implements Comparable, Serializable
  {
    protected static DateTimeFormatter cFormater;

    static
    {
      try
      {
        cFormater = new DateTimeFormatter(3);
      }
      catch(Exception e)
      {
        ;
      }
    }

    /**
     * Milliseconds since the Unix epoch, as Date.getTime returns; the only instance state.
     */
    protected long mlTimestamp;

    protected DateTimeFormatter getFormater()
    {
      return cFormater;
    }

    public UTCTimestamp()
    {
      setDate(null);
    }

    /**
     * getFormater is a virtual call, so a subclass passing a string parses with its own formatter,
     * which is already set because class initialisation completes before any instance is built.
     */
    public UTCTimestamp(String utcTimestampStr)
    {
      Date date = null;
      try
      {
        if(utcTimestampStr != null)
        {
          date = getFormater().parseUTC(utcTimestampStr);
          setDate(date);
        }
      }
      catch(ParseException e)
      {
      }

      if(date == null)
      {
          setDate(null);
      }
    }

    /**
     * makes a UTCTimestamp instance with date part from dateStamp and time part from timeStamp
     * 
     * @param dateStamp   date object
     * @param timeStamp   time object
     */
    public UTCTimestamp(UTCTimestamp dateStamp, UTCTimestamp timeStamp){
        if(dateStamp != null)
        {
            // Division then multiplication drops the part below a whole day and % keeps only the
            // time of day: date 1,000,000,000 ms becomes 950,400,000, time 90,000,000 ms becomes
            // 3,600,000, total 954,000,000. A null timeStamp adds 0.
            long dateWithoutTime = dateStamp.getTime() / 86400000L * 86400000L;
            long timeWithoutTimestamp = timeStamp != null ? timeStamp.getTime() % 86400000L : 0L;
            mlTimestamp = dateWithoutTime + timeWithoutTimestamp;
        } else {
            setDate(null);
        }
    }

    public UTCTimestamp(UTCTimestamp utcTimestamp)
    {
      mlTimestamp = utcTimestamp.mlTimestamp;
    }

    public UTCTimestamp(Date date)
    {
      setDate(date);
    }

    @Override
    public String toString()
    {
      try
      {
          return getFormater().formatUTC(toDate());	    	
      }
      catch(ParseException e)
      {
          return "";
      }
    }

    public Date toDate()
    {
      return new Date(mlTimestamp);
    }
    
    public long getTime(){
      return mlTimestamp;
    }

    /**
     * Shifts this instance in place, negative ms moving it earlier, and returns this for chaining.
     */
    public UTCTimestamp addDuration(long ms)
    {
      mlTimestamp += ms;
      return this;
    }

    @Override
    public boolean equals(Object obj)
    {
      // Subclasses count too: a UTCDate and a UTCTimestamp with the same value are equal, and
      // hashCode folds that same long, so the two agree.
      return (obj != null && (obj instanceof UTCTimestamp) && ((UTCTimestamp)obj).getTime() == getTime());
    }

    @Override
    public int hashCode()
    {
      long time = getTime();
      return (int)(time ^ (time >>> 32));
    }

    @Override
    public int compareTo(Object obj)
    {
      // A null or non-UTCTimestamp argument falls through to -1.
      if (obj != null && (obj instanceof UTCTimestamp)) {
    	if (getTime() == ((UTCTimestamp)obj).getTime()) return 0;
    	if (getTime() > ((UTCTimestamp)obj).getTime()) return 1;
      }
      return -1;
    }

    public void setDate(Date date)
    {
      if (date != null) {
        mlTimestamp = date.getTime();
      } else {
        mlTimestamp = new Date().getTime();
      }
    }

    public String toString(int hourInterval)
    {
    	String interval = "";
    	// Positive offsets need an explicit plus, 5 giving "GMT+5:00"; a negative value carries
    	// its own minus, -3 giving "GMT-3:00".
    	if (hourInterval > 0) {
    		interval = "GMT+" + hourInterval + ":00";
    	} else {
    		interval = "GMT" + hourInterval + ":00";
    	}
      // A fresh SimpleDateFormat per call takes the time zone, leaving the shared formatter
      // unchanged.
      SimpleDateFormat cutomFormater = new SimpleDateFormat(getFormater().getFormatAsString(), Locale.US);
      cutomFormater.setTimeZone(TimeZone.getTimeZone(interval));
     
      return cutomFormater.format(this.toDate());
    }
    
    /**
     * Returns the stored date as a new Date object.
     * 
     * @return date of this timestamp
     */
    public Date toDateRef() {    	
        return toDate();    	
    }

    /**
     * Returns the stored date; the hour interval is ignored.
     * 
     * @param hourInterval -- Time zone hour interval
     * @return date of this timestamp
     */
    public Date toDate(int hourInterval)
    {
    return toDate();
    }

    public static int getLocalTimeZone()
    {
      Calendar cal = Calendar.getInstance();
      // Zone plus daylight-saving offset in ms, truncated to whole hours: a +5:30 zone gives
      // 19,800,000 / 3,600,000 = 5.
      int hours = (cal.get(Calendar.DST_OFFSET) + cal.get(Calendar.ZONE_OFFSET))/3600000;
      return hours;
    }

	/**
	 * date in local timezone
	 */
    public Date getLocalDate() {
    	return toDate();
    }
    
    /**
	 * date in local timezone
	 * 
	 * @param date Source date. Must be in local timezone
	 */
    public void setLocalDate(Date date) {
    	setDate(date);
    }
    
  }
