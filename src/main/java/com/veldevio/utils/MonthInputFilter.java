/*
 * Keeps month input within 1 to 12 while typing, allowing one leading zero.
 */
package com.veldevio.utils;

/**
 * Month field: 1 to 12.
 */
public class MonthInputFilter extends RangeInputFilter {
    public MonthInputFilter() {
        super(1, 12);
    }
}
