package com.veldevio.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Year field: digits only (the length and the date itself are checked elsewhere).
 */
public class YearInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
