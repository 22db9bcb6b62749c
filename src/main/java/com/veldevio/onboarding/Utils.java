/*
 * Static onboarding helpers: two-letter country checks for two country types, first-letter
 * capitalization, a numeric test, a whole-year difference between dates and a blank-string test.
 * The country checks that guard against null return false for it. The CountryHelper variants
 * compare getIso, and the model variants compare getCode2.
 */
package com.veldevio.onboarding;

import com.pridevia.veldevio.model.Country;
import com.pridevia.util.CountryHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static boolean isJapan(CountryHelper.Country country) {
        // Matches "JP" case-sensitively, unlike most checks here, so "jp" gives false.
        return country != null && country.getIso().equals("JP");
    }

    public static boolean isJapan(Country country) {
        return country != null && country.getCode2().equals("JP");
    }

    public static boolean isZa(CountryHelper.Country country) {
        return country != null && country.getIso().equalsIgnoreCase("ZA");
    }

    public static boolean isZa(Country country) {
        return country != null && country.getCode2().equalsIgnoreCase("ZA");
    }

    public static boolean isNetherlands(CountryHelper.Country country) {
        return country != null && country.getIso().equalsIgnoreCase("NL");
    }

    public static boolean isNetherlands(Country country) {
        return country != null && country.getCode2().equalsIgnoreCase("NL");
    }

    public static boolean isAu(CountryHelper.Country country) {
        return country != null && country.getIso().equalsIgnoreCase("AU");
    }

    public static boolean isAu(Country country) {
        return country != null && country.getCode2().equalsIgnoreCase("AU");
    }

    public static boolean isCn(CountryHelper.Country country) {
        return country != null && country.getIso().equalsIgnoreCase("CN");
    }

    public static boolean isCn(Country country) {
        return country != null && country.getCode2().equalsIgnoreCase("CN");
    }

    public static boolean isHk(CountryHelper.Country country) {
        return country != null && country.getIso().equalsIgnoreCase("HK");
    }

    public static boolean isHk(Country country) {
        return country != null && country.getCode2().equalsIgnoreCase("HK");
    }

    public static boolean isSg(CountryHelper.Country country) {
        return country != null && country.getIso().equalsIgnoreCase("SG");
    }

    public static boolean isTw(CountryHelper.Country country) {
        return country != null && country.getIso().equalsIgnoreCase("TW");
    }

    public static boolean isNz(CountryHelper.Country country) {
        return country != null && country.getIso().equalsIgnoreCase("NZ");
    }

    public static boolean isNz(Country country) {
        return country != null && country.getCode2().equalsIgnoreCase("NZ");
    }

    /**
     * No null guard here or in isSouthAfrica, so the caller must pass a non-null country. This AU
     * match is case-sensitive.
     */
    public static boolean isAustralia(Country country) {
        return country.getCode2().equals("AU");
    }
    public static boolean isSouthAfrica(Country country) {
        return country.getCode2().equalsIgnoreCase("ZA");
    }
    public static String capitalize(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        // Only the first character is uppercased, using English rules, and the rest is left as is:
        // "abc DEF" becomes "Abc DEF". Null or empty input is returned unchanged.
        return text.substring(0, 1).toUpperCase(Locale.ENGLISH) + text.substring(1);
    }

    /**
     * True only for text that parses as a long: "123" and "-5" pass, while "1.5", " 12", null and
     * "9223372036854775808" (past Long.MAX_VALUE) fail.
     */
    public static boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Counts completed years, as for an age: the calendar-year gap drops by one when last's month
     * and day fall before first's. Example: first on month 6 day 15 and last twenty years later on
     * month 6 day 14 gives 20 - 1 = 19, while day 15 gives 20.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DAY_OF_MONTH) > b.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        return diff;
    }

    public static Calendar getCalendar(Date date) {
        // Uses the default time zone and locale, so the fields getDiffYears reads follow the
        // device settings.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static boolean isNullOrEmpty(String str) {
        // Strings made only of whitespace count as empty.
        return str == null || str.trim().isEmpty();
    }

}
