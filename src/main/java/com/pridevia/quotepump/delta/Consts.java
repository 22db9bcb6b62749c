/*
 * Holds package-wide integer constants for the delta codec, inherited by CodecBase: a BITS_* value
 * heads each group of small codes for scale, time, volume, open, high and close.
 */
package com.pridevia.quotepump.delta;

class Consts
{
    static final int BITS_SCALE = 15;
    /**
     * Codes are distinct within a group but repeat across groups, so a code means something only
     * alongside its field.
     */
    static final int SCALE_COPY = 0;
    static final int SCALE_VERBATIM = 1;
    
    static final int BITS_TIME = 13;
    static final int TIME_COPY_DELTA = 1;
    static final int TIME_DELTA_THOUSANDS = 2;
    static final int TIME_DELTA_60_THOUSANDS = 3;
    static final int TIME_DELTA = 0;
    
    static final int BITS_VOLUME = 1;
    static final int VOLUME_COPY = 1;
    static final int VOLUME_PLUS_1 = 2;
    static final int VOLUME_MINUS_1 = 3;
    static final int VOLUME_DELTA = 0;
    
    static final int BITS_OPEN = 10;
    static final int OPEN_COPY_CLOSE = 1;
    static final int OPEN_CLOSE_PLUS_1 = 2;
    static final int OPEN_CLOSE_MINUS_1 = 3;
    static final int OPEN_DELTA_CLOSE = 4;
    static final int OPEN_COPY_PREV_OPEN = 5;
    static final int OPEN_DELTA_PREV_OPEN = 6;
    /**
     * Open codes run 0 through 6, as do the close codes below; the other groups stop at 3 or
     * lower.
     */
    static final int OPEN_VERBATIM = 0;
    
    static final int BITS_HIGH = 5;
    static final int HIGH_COPY_OPEN = 0;
    static final int HIGH_COPY_CLOSE = 1;
    static final int HIGH_DELTA_OPEN = 2;
    static final int HIGH_DELTA_CLOSE = 3;
    
    static final int BITS_LOW = 3;
    static final int CLOSE_DELTA_OPEN = 0;
    static final int CLOSE_COPY_OPEN = 1;
    static final int CLOSE_COPY_PREV_CLOSE = 2;
    static final int CLOSE_OPEN_PLUS_1 = 3;
    static final int CLOSE_OPEN_MINUS_1 = 4;
    static final int CLOSE_OPEN_PLUS_2 = 5;
    static final int CLOSE_OPEN_MINUS_2 = 6;
    
    static final int BITS_CLOSE = 7;
}
