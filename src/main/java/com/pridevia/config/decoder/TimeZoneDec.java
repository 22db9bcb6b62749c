/*
 * Decodes a config string into a java.util.TimeZone; an unrecognized ID yields GMT rather than
 * failing.
 */
package com.pridevia.config.decoder;

import com.pridevia.config.Decoder;

import java.util.TimeZone;

public class TimeZoneDec extends Decoder {

    @Override
    public Object decode(String value) {
        return TimeZone.getTimeZone(value);
    }

    @Override
    protected Class getClazz() {
        return TimeZone.class;
    }
}
