package com.veldevio.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets into a numeric field only what keeps it a number that can still become one in [min, max]
 * as it is typed (a leading zero included), e.g. a day of the month.
 */
public class RangeInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public RangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        for (int i = 0; i < result.length(); i++) {
            if (!Character.isDigit(result.charAt(i))) {
                return "";
            }
        }
        int value;
        try {
            value = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            return "";
        }
        // A first "0" may still become "01"; a value above the range never fits.
        if (value > max || (value < min && !(value == 0 && result.length() == 1))) {
            return "";
        }
        return null;
    }
}
