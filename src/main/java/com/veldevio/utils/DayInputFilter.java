package com.veldevio.utils;

/**
 * Day of the month field: 1 to 31.
 */
public class DayInputFilter extends RangeInputFilter {
    public DayInputFilter() {
        super(1, 31);
    }
}
