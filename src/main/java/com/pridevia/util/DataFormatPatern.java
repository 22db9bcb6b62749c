package com.pridevia.util;

/**
 * The older name of {@link DataFormatPattern} that some callers still use.
 */
public final class DataFormatPatern {

    private DataFormatPatern() {
    }

    /** the number format pattern for the given count of decimal places */
    public static String generatePatern(int decimal) {
        return DataFormatPattern.generatePattern(decimal);
    }
}
