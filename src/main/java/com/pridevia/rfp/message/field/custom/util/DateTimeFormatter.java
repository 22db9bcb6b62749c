/*
 * Converts between Date values and fixed-layout text. Each instance is bound at construction to
 * one of three built-in layouts (HH:mm:ss, yyyyMMdd, yyyyMMdd-HH:mm:ss) or to a custom
 * SimpleDateFormat pattern. Its parse, parseUTC, format and formatUTC methods dispatch on that
 * choice, either to hand-written column parsers and padders or to SimpleDateFormat. Static helpers
 * convert to and from a yyyyMMddHHmmss string, optionally followed by three millisecond digits, in
 * which an all-zero string stands for a null Date; two more static helpers write month-first
 * layouts. Calendars for the instance methods and the DB helpers are clones of two shared
 * templates, one UTC and one in the default zone, and those templates are only ever cloned.
 */
package com.pridevia.rfp.message.field.custom.util;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeFormatter {

 /**
  * Codes stored in selectedFormat; FIX_OTHER_FORMAT marks a custom pattern and is only reachable
  * through the String constructor.
  */
 public static final int FIX_OTHER_FORMAT     = 0;
 public static final int FIX_TIMEONLY_FORMAT  = 1;
 public static final int FIX_DATEONLY_FORMAT  = 2;
 public static final int FIX_TIMESTAMP_FORMAT = 3;

 
 /**
  * Prefix used to left-pad single-digit fields to two characters, e.g. month 7 becomes "07".
  */
 public static final String ZERO = "0";

 /**
  * One of the four format codes; fixed by the constructor and read by every public parse and
  * format method to choose its path.
  */
 private int    selectedFormat;
 /**
  * Pattern text matching selectedFormat; only parseOther and formatOther hand it to
  * SimpleDateFormat, while the built-in layouts are handled field by field.
  */
 private String selectedPattern;

 private static final String FIX_TIMEONLY_PATTERN  = "HH:mm:ss";
 private static final String FIX_DATEONLY_PATTERN  = "yyyyMMdd";
 private static final String FIX_TIMESTAMP_PATTERN = "yyyyMMdd-HH:mm:ss";

 /**
  * Templates cloned per call; cDefaultCalendar takes the default zone and locale in effect when
  * the class is loaded.
  */
 private static TimeZone cUTCTimeZone        = TimeZone.getTimeZone("UTC");
 private static Calendar cUTCCalendar        = Calendar.getInstance(cUTCTimeZone);
 private static Calendar cDefaultCalendar    = Calendar.getInstance();

 /**
  * Accepts only the three built-in codes; FIX_OTHER_FORMAT (0) or any other value throws, since a
  * custom format needs a pattern and must come through the String constructor.
  */
 public DateTimeFormatter(int pSelectedFormat)throws IllegalArgumentException {
  switch (pSelectedFormat) {
   case FIX_TIMEONLY_FORMAT:
    this.selectedFormat = pSelectedFormat;
    this.selectedPattern = FIX_TIMEONLY_PATTERN;
    break;
   case FIX_DATEONLY_FORMAT:
    this.selectedFormat = pSelectedFormat;
    this.selectedPattern = FIX_DATEONLY_PATTERN;
    break;
   case FIX_TIMESTAMP_FORMAT:
    this.selectedFormat = pSelectedFormat;
    this.selectedPattern = FIX_TIMESTAMP_PATTERN;
    break;
   default:
    throw new IllegalArgumentException("Invalid format.  To specify custom format use init (String pattern)");
  }

 }

 /**
  * Text equal to a built-in pattern maps to its code, so "HH:mm:ss" behaves exactly like the
  * FIX_TIMEONLY_FORMAT instance and uses the column parsers; any other text is kept as a custom
  * pattern.
  */
 public DateTimeFormatter(String pattern)throws Exception {

  if (pattern.equals(FIX_TIMEONLY_PATTERN)) {
   this.selectedFormat = FIX_TIMEONLY_FORMAT;
   this.selectedPattern = FIX_TIMEONLY_PATTERN;
  }
  else if (pattern.equals(FIX_DATEONLY_PATTERN)) {
   this.selectedFormat = FIX_DATEONLY_FORMAT;
   this.selectedPattern = FIX_DATEONLY_PATTERN;
  }
  else if (pattern.equals(FIX_TIMESTAMP_PATTERN)) {
   this.selectedFormat = FIX_TIMESTAMP_FORMAT;
   this.selectedPattern = FIX_TIMESTAMP_PATTERN;
  }
  else {
   // SimpleDateFormat rejects a malformed pattern with IllegalArgumentException; catching it here
   // turns that into a checked Exception naming the pattern, and no instance is built.
   try {
    // Building the format validates the custom pattern
    Format formatTemp = new SimpleDateFormat (pattern);
    ( (SimpleDateFormat) formatTemp).getCalendar();
    this.selectedFormat = DateTimeFormatter.FIX_OTHER_FORMAT;
    this.selectedPattern = pattern;
   }
   catch (Exception e) {
    throw new Exception("Invalid pattern specified: " + pattern);
   }
  }

 }

 public int getFormatAsInt() {
  return this.selectedFormat;
 }

 public String getFormatAsString() {
  return this.selectedPattern;
 }

 /**
  * Built-in layouts read fields in the zone captured by cDefaultCalendar at class load, while a
  * custom pattern uses the default zone current when parseOther builds its SimpleDateFormat.
  */
 public Date parse(String dateTimeString)throws ParseException {
  switch (getFormatAsInt()) {
   case FIX_OTHER_FORMAT:
    return parseOther(dateTimeString, false);
   case FIX_TIMEONLY_FORMAT:
    return parseTime(dateTimeString, false);
   case FIX_DATEONLY_FORMAT:
    return parseDate(dateTimeString, false);
   case FIX_TIMESTAMP_FORMAT:
    return parseDateTime(dateTimeString, false);
   default:
    return null;
  }

 }

 /**
  * Same dispatch as parse, but every path reads the fields as UTC.
  */
 public Date parseUTC(String dateTimeString)throws ParseException {
  switch (getFormatAsInt()) {
   case FIX_OTHER_FORMAT:
    return parseOther(dateTimeString, true);
   case FIX_TIMEONLY_FORMAT:
    return parseTime(dateTimeString, true);
   case FIX_DATEONLY_FORMAT:
    return parseDate(dateTimeString, true);
   case FIX_TIMESTAMP_FORMAT:
    return parseDateTime(dateTimeString, true);
   default:
    return null;
  }

 }

 /**
  * Built-in layouts are padded by hand here rather than through SimpleDateFormat.
  */
 public String format(Date dateToFormat)throws ParseException {
  switch (getFormatAsInt()) {
   case FIX_OTHER_FORMAT:
    return formatOther(dateToFormat, false);
   case FIX_TIMEONLY_FORMAT:
    return formatTime(dateToFormat, false);
   case FIX_DATEONLY_FORMAT:
    return formatDate(dateToFormat, false);
   case FIX_TIMESTAMP_FORMAT:
    return formatDateTime(dateToFormat, false);
   default:
    return null;
  }

 }

 /**
  * UTC counterpart of format; of the four paths only formatOther actually throws.
  */
 public String formatUTC(Date dateToFormat)throws ParseException {
  switch (getFormatAsInt()) {
   case FIX_OTHER_FORMAT:
    return formatOther(dateToFormat, true);
   case FIX_TIMEONLY_FORMAT:
    return formatTime(dateToFormat, true);
   case FIX_DATEONLY_FORMAT:
    return formatDate(dateToFormat, true);
   case FIX_TIMESTAMP_FORMAT:
    return formatDateTime(dateToFormat, true);
   default:
    return null;
  }

 }

 /**
  * These public wrappers only fix the zone flag of the private converters: plain names use the
  * default-zone template, UTC names the UTC template.
  */
 public static Date convertDBStringToDate(String dbDateTime, boolean millisec) {
  return convertDBStringToDate(dbDateTime, millisec, false);
 }

 public static Date convertDBStringToDateUTC(String dbDateTime, boolean millisec) {
  return convertDBStringToDate(dbDateTime, millisec, true);
 }

 public static String convertDBDateToString(Date dateToConvert, boolean millisec) {
  return convertDBDateToString(dateToConvert, millisec, false);
 }

 public static String convertDBDateToStringUTC(Date dateToConvert, boolean millisec) {
  return convertDBDateToString(dateToConvert, millisec, true);
 }

 /**
  * Reads fixed columns: year 0-4, month 4-6, day 6-8. A field starting with a space keeps only its
  * second character because Integer.parseInt rejects a leading space, so " 3" in the month columns
  * gives 3, stored as Calendar month 2 since Calendar months start at zero. Short text or
  * non-digits end in a ParseException at offset 0.
  */
 private Date parseDate(String myText, boolean UTC)throws ParseException {
  int year = 0, month = 0, day = 0;

  try {
   year = Integer.parseInt(myText.substring(0, 4));
   month = Integer.parseInt(myText.substring(4, 6).charAt(0) == ' ' ? "" + myText.substring(4, 6).charAt(1) : myText.substring(4, 6)) - 1;
   day = Integer.parseInt(myText.substring(6, 8).charAt(0) == ' ' ? "" + myText.substring(6, 8).charAt(1) : myText.substring(6, 8));
  }
  catch (Exception e) {
   throw new ParseException("Unable to parse Date: " + myText, 0);
  }

  Calendar cal = getCalendarInstance(UTC);
  // clear() drops the template's time of day and milliseconds, so the result is midnight of that
  // day in the chosen zone.
  cal.clear();
  cal.set(Calendar.YEAR, year);
  cal.set(Calendar.MONTH, month);
  cal.set(Calendar.DATE, day);
  return cal.getTime();
 }

 /**
  * Reads hours at columns 0-2, minutes at 3-5 and seconds at 6-8; the characters at columns 2 and
  * 5 are never inspected, so any separator passes.
  */
 private Date parseTime(String myText, boolean UTC)throws ParseException {
  int hours = 0, minutes = 0, second = 0;

  try {
   hours = Integer.parseInt(myText.substring(0, 2).charAt(0) == ' ' ? "" + myText.substring(0, 2).charAt(1) : myText.substring(0, 2));
   minutes = Integer.parseInt(myText.substring(3, 5).charAt(0) == ' ' ? "" + myText.substring(3, 5).charAt(1) : myText.substring(3, 5));
   second = Integer.parseInt(myText.substring(6, 8).charAt(0) == ' ' ? "" + myText.substring(6, 8).charAt(1) : myText.substring(6, 8));
  }
  catch (Exception e) {
   throw new ParseException("Undable to parse Time: " + myText, 0);
  }

  Calendar cal = getCalendarInstance(UTC);
  // The date part comes from the current moment in the chosen zone, so the same text parsed on
  // different days yields different Dates; milliseconds are zeroed so they do not carry over from
  // now.
  cal.setTime(new Date());
  cal.set(Calendar.HOUR_OF_DAY, hours);
  cal.set(Calendar.MINUTE, minutes);
  cal.set(Calendar.SECOND, second);
  cal.set(Calendar.MILLISECOND, 0);
  
  return cal.getTime();
 }

 /**
  * Returns a copy so callers can set fields without altering the shared template.
  */
 private static Calendar getCalendarInstance(boolean UTC) {
  return (UTC ? (Calendar) cUTCCalendar.clone() : (Calendar) cDefaultCalendar.clone());
 }

 /**
  * Same column scheme stretched over the 17-character timestamp: date in 0-8, hours 9-11, minutes
  * 12-14, seconds 15-17, with columns 8, 11 and 14 unchecked. Unlike parseDate, month keeps its
  * 1-based value here and is reduced by one only in cal.set.
  */
 private Date parseDateTime(String myText, boolean UTC)throws ParseException {
  int year = 0, month = 0, day = 0, hours = 0, minutes = 0, second = 0;

  try {
   year = Integer.parseInt(myText.substring(0, 4));
   month = Integer.parseInt(myText.substring(4, 6).charAt(0) == ' ' ? "" + myText.substring(4, 6).charAt(1) : myText.substring(4, 6));
   day = Integer.parseInt(myText.substring(6, 8).charAt(0) == ' ' ? "" + myText.substring(6, 8).charAt(1) : myText.substring(6, 8));
   hours = Integer.parseInt(myText.substring(9, 11).charAt(0) == ' ' ? "" + myText.substring(9, 11).charAt(1) : myText.substring(9, 11));
   minutes = Integer.parseInt(myText.substring(12, 14).charAt(0) == ' ' ? "" + myText.substring(12, 14).charAt(1) : myText.substring(12, 14));
   second = Integer.parseInt(myText.substring(15, 17).charAt(0) == ' ' ? "" + myText.substring(15, 17).charAt(1) : myText.substring(15, 17));
  }
  catch (Exception e) {
   throw new ParseException("Unable to parse Date: " + myText, 0);
  }

  Calendar cal = getCalendarInstance(UTC);
  // clear() zeroes milliseconds, which the six-argument set leaves untouched.
  cal.clear();
  cal.set(year, month - 1, day, hours, minutes, second);
  return cal.getTime();
 }

 /**
  * Builds a new SimpleDateFormat per call from the custom pattern; any failure is rethrown as a
  * ParseException at offset 0 carrying the text.
  */
 private Date parseOther(String myText, boolean UTC)throws ParseException {
  SimpleDateFormat sdf = new SimpleDateFormat(this.selectedPattern);

  if (UTC)
   sdf.setTimeZone(cUTCTimeZone);

  Date myDate = null;
  try {
   myDate = sdf.parse(myText);
  }
  catch (Exception e) {
   throw new ParseException("Unable to format date: " + myText, 0);
  }
  return myDate;
 }

 /**
  * Month is Calendar month plus one, so index 0 becomes "1" and then "01"; month and day are
  * padded, the year is written as Integer.toString gives it.
  */
 private String formatDate(Date dateToFormat, boolean UTC) {
  String yearStr = "", monthStr = "", dayStr = "";

  Calendar cal = getCalendarInstance(UTC);
  cal.setTime(dateToFormat);

  yearStr = Integer.toString(cal.get(Calendar.YEAR));
  monthStr = Integer.toString(cal.get(Calendar.MONTH) + 1);
  dayStr = Integer.toString(cal.get(Calendar.DATE));

  String myDateTimeString = yearStr + (monthStr.length() == 1 ? ZERO + monthStr : monthStr) + (dayStr.length() == 1 ? ZERO + dayStr : dayStr);

  return myDateTimeString;
 }

 /**
  * Only the time of day is written, e.g. 9 h 5 min 30 s gives "09:05:30"; the date part of the
  * input is dropped.
  */
 private String formatTime(Date dateToFormat, boolean UTC) {
  String hoursStr = "", minutesStr = "", secondStr = "";

  Calendar cal = getCalendarInstance(UTC);
  cal.setTime(dateToFormat);

  hoursStr = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
  minutesStr = Integer.toString(cal.get(Calendar.MINUTE));
  secondStr = Integer.toString(cal.get(Calendar.SECOND));

  String myDateTimeString = "";

  myDateTimeString = (hoursStr.length() == 1 ? ZERO + hoursStr : hoursStr) + ":" 
                   + (minutesStr.length() == 1 ? ZERO + minutesStr : minutesStr) + ":" 
                   + (secondStr.length() == 1 ? ZERO + secondStr : secondStr);

  return myDateTimeString;
 }

 /**
  * Joins the formatDate and formatTime layouts with a dash, giving the 17-character shape
  * parseDateTime reads back when the year has four digits.
  */
 private String formatDateTime(Date dateToFormat, boolean UTC) throws ParseException{
  String yearStr = "", monthStr = "", dayStr = "", hoursStr = "", minutesStr = "", secondStr = "";

  Calendar cal = getCalendarInstance(UTC);
  cal.setTime(dateToFormat);

  yearStr = Integer.toString(cal.get(Calendar.YEAR));
  monthStr = Integer.toString(cal.get(Calendar.MONTH) + 1);
  dayStr = Integer.toString(cal.get(Calendar.DATE));
  hoursStr = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
  minutesStr = Integer.toString(cal.get(Calendar.MINUTE));
  secondStr = Integer.toString(cal.get(Calendar.SECOND));

  monthStr = (monthStr.length() == 1 ? ZERO + monthStr : monthStr);
  dayStr = (dayStr.length() == 1 ? ZERO + dayStr : dayStr);
  hoursStr = (hoursStr.length() == 1 ? ZERO + hoursStr : hoursStr);
  minutesStr = (minutesStr.length() == 1 ? ZERO + minutesStr : minutesStr);
  secondStr = (secondStr.length() == 1 ? ZERO + secondStr : secondStr);

  String tempDateStr = yearStr + monthStr + dayStr;
  String tempTimeStr = hoursStr + ":" + minutesStr + ":" + secondStr;
  String myDateTimeString = tempDateStr + "-" + tempTimeStr;
  return myDateTimeString;
 }

 /**
  * Any exception from SimpleDateFormat is rethrown as ParseException naming the input Date.
  */
 private String formatOther(Date dateToFormat, boolean UTC)throws ParseException {
  SimpleDateFormat sdf = new SimpleDateFormat(this.selectedPattern);

  if (UTC)
   sdf.setTimeZone(cUTCTimeZone);

  String myDateTimeString = null;
  try {
   myDateTimeString = sdf.format(dateToFormat);
  }
  catch (Exception e) {
   throw new ParseException("Unable to format date: " + dateToFormat, 0);
  }
  return myDateTimeString;
 }

 /**
  * An all-zero string, 17 digits with millisec and 14 without, maps to null, mirroring
  * convertDBDateToString. Only the first 14 characters are parsed, so millisecond digits are
  * ignored; malformed input surfaces as an unchecked exception from substring or parseInt.
  */
 private static Date convertDBStringToDate(String dbDateTime, boolean millisec, boolean UTC) {
  if (dbDateTime.equals(millisec == true ? "00000000000000000" : "00000000000000"))
   return null;

  int year = Integer.parseInt(dbDateTime.substring(0, 4));
  int month = Integer.parseInt(dbDateTime.substring(4, 6));
  int day = Integer.parseInt(dbDateTime.substring(6, 8));
  int hours = Integer.parseInt(dbDateTime.substring(8, 10));
  int minutes = Integer.parseInt(dbDateTime.substring(10, 12));
  int second = Integer.parseInt(dbDateTime.substring(12, 14));

  Calendar cal = getCalendarInstance(UTC);
  cal.set(year, month - 1, day, hours, minutes, second);
  // The clone still holds the template's creation instant and set(year, ...) leaves its
  // milliseconds alone, so zeroing them keeps the result on a whole second.
  cal.set(Calendar.MILLISECOND, 0);
  return cal.getTime();
 }

 /**
  * Every field after the year is padded to two digits; with millisec the string ends in "000", so
  * real milliseconds are never recorded. A null Date becomes the all-zero string of matching
  * length that convertDBStringToDate turns back into null.
  */
 private static String convertDBDateToString(Date dateToConvert, boolean millisec, boolean UTC) {
  String yearStr = "", monthStr = "", dayStr = "", hoursStr = "", minutesStr = "", secondStr = "";
  String myDateTimeString = "";

  if (dateToConvert == null)
   return (millisec == true ? "00000000000000000" : "00000000000000");

  Calendar cal = getCalendarInstance(UTC);
  cal.setTime(dateToConvert);

  yearStr = Integer.toString(cal.get(Calendar.YEAR));
  monthStr = Integer.toString(cal.get(Calendar.MONTH) + 1);
  dayStr = Integer.toString(cal.get(Calendar.DATE));
  hoursStr = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
  minutesStr = Integer.toString(cal.get(Calendar.MINUTE));
  secondStr = Integer.toString(cal.get(Calendar.SECOND));

  myDateTimeString = yearStr + (monthStr.length() == 1 ? ZERO + monthStr : monthStr) + (dayStr.length() == 1 ? ZERO + dayStr : dayStr)
                  + (hoursStr.length() == 1 ? ZERO + hoursStr : hoursStr) + (minutesStr.length() == 1 ? ZERO + minutesStr : minutesStr) + (secondStr.length() == 1 ? ZERO + secondStr : secondStr);

  myDateTimeString += (millisec == true ? "000" : "");
  return myDateTimeString;
 }
 
 // Month, day and year first, then hours, minutes and seconds, without separators
 public static String formatDASDate(Date dateToFormat) {
   String yearStr = "", monthStr = "", dayStr = "", hoursStr = "", minutesStr = "", secondStr = "";
   String myDateTimeString = "";

   // A null Date yields 14 zeros, the width of the output for a four-digit year.
   if (dateToFormat == null)
    return "00000000000000";

   // Always the default-zone template; this layout has no UTC variant.
   Calendar cal = (Calendar)cDefaultCalendar.clone();
   cal.setTime(dateToFormat);

   yearStr = Integer.toString(cal.get(Calendar.YEAR));
   monthStr = Integer.toString(cal.get(Calendar.MONTH) + 1);
   dayStr = Integer.toString(cal.get(Calendar.DATE));
   hoursStr = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
   minutesStr = Integer.toString(cal.get(Calendar.MINUTE));
   secondStr = Integer.toString(cal.get(Calendar.SECOND));

   myDateTimeString = 
     (monthStr.length() == 1 ? ZERO + monthStr : monthStr) + 
     (dayStr.length() == 1 ? ZERO + dayStr : dayStr) + yearStr + 
     (hoursStr.length() == 1 ? ZERO + hoursStr : hoursStr) + 
     (minutesStr.length() == 1 ? ZERO + minutesStr : minutesStr) + 
     (secondStr.length() == 1 ? ZERO + secondStr : secondStr);

   return myDateTimeString;
 }
 
 /**
  * Writes MM/dd/yyyy HH:mm:ss in the zone named by timeZone, with month, day, hour, minute and
  * second padded to two digits. TimeZone.getTimeZone falls back to GMT for an unrecognised ID
  * rather than failing, and a fresh Calendar is made per call instead of cloning a template.
  */
 public static String formatDefault(Date dateToFormat, String timeZone) {
   String yearStr = "", monthStr = "", dayStr = "", hoursStr = "", minutesStr = "", secondStr = "";

   Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
   cal.setTime(dateToFormat);

   yearStr = Integer.toString(cal.get(Calendar.YEAR));
   monthStr = Integer.toString(cal.get(Calendar.MONTH) + 1);
   dayStr = Integer.toString(cal.get(Calendar.DATE));
   hoursStr = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
   minutesStr = Integer.toString(cal.get(Calendar.MINUTE));
   secondStr = Integer.toString(cal.get(Calendar.SECOND));

   monthStr = (monthStr.length() == 1 ? ZERO + monthStr : monthStr);
   dayStr = (dayStr.length() == 1 ? ZERO + dayStr : dayStr);
   hoursStr = (hoursStr.length() == 1 ? ZERO + hoursStr : hoursStr);
   minutesStr = (minutesStr.length() == 1 ? ZERO + minutesStr : minutesStr);
   secondStr = (secondStr.length() == 1 ? ZERO + secondStr : secondStr);

   String tempDateStr = monthStr + "/" + dayStr + "/" + yearStr;
   String tempTimeStr = hoursStr + ":" + minutesStr + ":" + secondStr;

   return tempDateStr + " " + tempTimeStr;
 }

}
