/*
 * Static conversions between byte arrays and base64 text, and from a Calendar to an XML dateTime
 * string carrying its zone offset.
 */
package com.pridevia.util;

import java.util.Base64;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The XML schema text forms used in requests: base64Binary and dateTime.
 */
public class DatatypeConverterHelper {
    private DatatypeConverterHelper() {
    }

    public static String printBase64Binary(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] parseBase64Binary(String text) {
        // The MIME decoder skips line breaks and other characters outside the base64 alphabet, and
        // trim drops surrounding whitespace, so wrapped text still decodes.
        return Base64.getMimeDecoder().decode(text.trim());
    }

    /**
     * yyyy-MM-ddTHH:mm:ss.SSS followed by Z for UTC or the +hh:mm offset of the calendar's zone.
     */
    public static String printDateTime(Calendar c) {
        StringBuilder sb = new StringBuilder(29);
        // Calendar.MONTH counts from 0, hence the +1.
        sb.append(String.format("%04d-%02d-%02dT%02d:%02d:%02d.%03d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
                c.get(Calendar.MILLISECOND)));
        TimeZone tz = c.getTimeZone();
        // The offset is taken at the calendar's own instant, so daylight saving is included; it is
        // in minutes, e.g. -330 is written as "-05:30".
        int offset = tz.getOffset(c.getTimeInMillis()) / 60000;
        if (offset == 0) {
            sb.append('Z');
        } else {
            sb.append(offset < 0 ? '-' : '+');
            offset = Math.abs(offset);
            sb.append(String.format("%02d:%02d", offset / 60, offset % 60));
        }
        return sb.toString();
    }
}
