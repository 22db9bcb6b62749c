/*
 * Builds DecimalFormat patterns for a count of decimal places, plain or grouped. Counts 0 to 5
 * come from fixed strings, negative counts give "#", and larger counts append one "0" per place
 * after a fixed prefix.
 */
package com.pridevia.util;

/**
 * Contains number format patterns generator.
 */
public class DataFormatPattern {

    /**
     * Generates number format for given count of decimal places.
     * @param decimal count of decimal places
     * @return string represented pattern.
     */
    public static String generatePattern(int decimal) {
        switch (decimal) {
            case 0:
                return "#";

            case 1:
                return "##0.0";

            case 2:
                return "##0.00";

            case 3:
                return "##0.000";

            case 4:
                return "##0.0000";

            case 5:
                return "##0.00000";

            default:
                break;
        }

        // Only negatives reach this test false-free; counts above 5 fall through to the loop
        // below.
        if (decimal < 0) {
            return "#";
        }

        // For 7 this gives "######0.0000000", with a longer integer part than the fixed "##0."
        // cases use.
        StringBuilder sb = new StringBuilder("######0.");
        for (int i = 0; i < decimal; i++) {
            sb.append("0");
        }

        return sb.toString();
    }

    /**
     * Same mapping as generatePattern but with a comma grouping separator in each pattern except
     * the negative case.
     */
    public static String generateGroupedPattern(int decimal) {
        switch (decimal) {
            case 0:
                return "#,###";

            case 1:
                return "#,##0.0";

            case 2:
                return "#,##0.00";

            case 3:
                return "#,##0.000";

            case 4:
                return "#,##0.0000";

            case 5:
                return "#,##0.00000";

            default:
                break;
        }

        // A negative count gives "#" with no grouping separator, unlike the "#,###" returned for
        // 0.
        if (decimal < 0) {
            return "#";
        }

        // For 6 this gives "#,##0.000000".
        StringBuilder sb = new StringBuilder("#,##0.");
        for (int i = 0; i < decimal; i++) {
            sb.append("0");
        }

        return sb.toString();
    }
}
