/*
 * Turns an amount and an ISO currency code into display text, with the symbol placed before or
 * after the number. The symbol comes from a fixed table first, then from java.util.Currency for
 * the user's locale, and finally from the code itself. update() must run before formatting,
 * because it fills the two static DecimalFormats that the three-argument format picks from.
 * Placement is decided once from the platform's default currency pattern and cached.
 */
package com.pridevia.core.utility;

import com.pridevia.localization.Localizer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class CurrencyFormatter {

    /**
     * Entries here win over the platform symbol, so for example CAD shows "$" in every locale.
     */
    private static Map<String, String> hardcodedSymbols = new HashMap<>();
    static {
        //Hardcoded symbols returned instead of the platform's currency symbol
        hardcodedSymbols.put("AUD", "$");
        hardcodedSymbols.put("CAD", "$");
        hardcodedSymbols.put("NZD", "$");
        hardcodedSymbols.put("USD", "$");
        hardcodedSymbols.put("ZAR", "R");
        hardcodedSymbols.put("EUR", "€");
        hardcodedSymbols.put("GBP", "£");
        hardcodedSymbols.put("SGD", "$");
        hardcodedSymbols.put("JPY", "¥");
        hardcodedSymbols.put("CNY", "¥");
        hardcodedSymbols.put("BGN", "лв");
        hardcodedSymbols.put("CHF", "₣");
    }

    private static DecimalFormat decimalFormat;
    private static DecimalFormat noDigitDecimalsFormatter;
    /**
     * This is created once at class load with the default locale and used only to decide symbol
     * placement, never to format numbers.
     */
    private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    /**
     * Call this again after the user's locale changes; the formatters are otherwise kept from the
     * last call.
     */
    public static void update() {
        decimalFormat = Localizer.getDecimalFormat(2);
        noDigitDecimalsFormatter = Localizer.getDecimalFormat(0);
    }

    public static String format(double value, String currencyCode) {
        return format(value, currencyCode, false);
    }

    /**
     * An unknown code such as "XYZ" makes Currency.getInstance throw. The exception is swallowed,
     * and the code itself becomes the symbol.
     */
    public static String getCurrencySymbol(String currencyCode) {
        String symbol = hardcodedSymbols.get(currencyCode);

        if (symbol == null) {
            try {
                Currency curr = Currency.getInstance(currencyCode);
                if (curr != null) symbol = curr.getSymbol(Localizer.getUserLocale());
            } catch (Exception ignored) {
            }
            if (symbol == null) symbol = currencyCode;  //If we get here, fall back on the ISO code
        }
        return symbol;
    }

    public static String format(double value, String currencyCode, boolean shortForm, DecimalFormat formatter) {
        try {
            String symbol = getCurrencySymbol(currencyCode);

            // Multi-character symbols, such as "лв" or an ISO fallback, keep the sign inside the
            // formatted amount and are separated by a space. Single-character symbols pull the
            // sign to the front: -5 in USD, left-placed, becomes "-" + "$" + " " + the formatted
            // 5.
            if (symbol.length() > 1) {
                final String amount = getFormattedValue(value, currencyCode, formatter);
                return isLeft(currencyFormat) ? Localizer.format("%s %s", symbol, amount) : Localizer.format("%s %s", amount, symbol);
            } else {
                // Short form swaps the formatter for Localizer.formatShort, which gets the
                // absolute value.
                final String negative = value < 0 ? "-" : "";
                if (isLeft(currencyFormat)) {
                    return shortForm ? Localizer.format("%s%s %s", negative, symbol, Localizer.formatShort(Math.abs(value)))
                            : Localizer.format("%s%s %s", negative, symbol, getFormattedValue(Math.abs(value), currencyCode, formatter));
                } else {
                    return shortForm ? Localizer.format("%s%s %s", negative, Localizer.formatShort(Math.abs(value)), symbol)
                            : Localizer.format("%s%s %s", negative, getFormattedValue(Math.abs(value), currencyCode, formatter), symbol);
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Printing to 15 decimals first rounds away binary noise, so 2.9999999999999996 becomes
     * "3.000000000000000" and floors to 3, not 2. NaN skips this, since BigDecimal cannot parse
     * it. Through format, the value arrives as an absolute value, so -1.5 floors to 1 and shows as
     * "-¥ 1".
     */
    static String getFormattedValue(double value, String currencyCode, DecimalFormat decimalFormat) {
        if (currencyCode.equals("JPY")) {
            if (!Double.isNaN(value)) {
                // JPY amounts are floored to whole units
                final String input = Localizer.formatInvariant("%.15f", value);
                final BigDecimal rounded = new BigDecimal(input).setScale(0, RoundingMode.FLOOR);
                return decimalFormat.format(rounded.doubleValue());
            } else {
                return decimalFormat.format(value);
            }
        } else {
            return decimalFormat.format(value);
        }
    }

    public static String format(double value, String currencyCode, boolean shortForm) {
        // JPY gets the zero-decimal formatter, and every other code gets the two-decimal one.
        return format(value, currencyCode, shortForm, currencyCode.equals("JPY") ? noDigitDecimalsFormatter : decimalFormat);
    }

    private static Boolean isLeftCache = null;
    private static boolean isLeft(NumberFormat format) {
        if (isLeftCache != null) return isLeftCache;
        final String pattern = format instanceof DecimalFormat ? ((DecimalFormat) format).toLocalizedPattern() : "";
        // A '¤' at index 0 or absent means the symbol goes left. With "¤#,##0.00" the symbol goes
        // left; with "#,##0.00 ¤" the index is 9, so it goes right.
        if (pattern.indexOf('¤') > 0) {
            isLeftCache = Boolean.FALSE;
        } else {
            isLeftCache = Boolean.TRUE;
        }
        return isLeftCache;
    }
}
