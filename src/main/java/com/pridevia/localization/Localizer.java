/*
 * Holds process-wide localization state in static fields: the current language short name, a
 * key-to-string table, a cache of number formatters and per-country date patterns. load maps a
 * short name onto a SupportedLanguages constant, falling back to English. It then calls init,
 * which clears the table, records the state, stores the short name for SYDALIO and rebuilds the
 * formatters for precisions 0 to 5. getValue resolves keys by state: from the parsed table, from
 * the host object's SydalioLocalizer, or by returning the caller's default. The number, date and
 * format helpers switch to US symbols whenever the device language is Arabic or the current code
 * is AR-SA, and several switch tables translate between short names, lowercase codes and external
 * ids.
 */
package com.pridevia.localization;

import android.util.SparseArray;

import com.pridevia.androidlog.Logger;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.DataFormatPattern;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * All members except the constructor and updateGroupSeparator are static, so every caller shares
 * one language setting and one formatter cache.
 */
public class Localizer {
    /**
     * Only SYDALIO is ever selected by load. Until then the state stays EMBEDDED with an empty
     * map, so getValue returns its default.
     */
    public enum State {
        /**
         * In this state getValue reads the table filled by loadResources and returns the default
         * when the key is absent.
         */
        EMBEDDED,
        /**
         * In this state getValue ignores the table and returns the caller's default for every key.
         */
        SERVRSIDE,
        /**
         * In this state strings come from the host object, and literal backslash-n sequences in
         * them become newlines.
         */
        SYDALIO,
    }

    /**
     * Each resource line is split at the first occurrence of this text, so "A = b = c" gives key A
     * and value "b = c", while a line such as "A=b" has no separator and is skipped.
     */
    private static final String SEPARATOR = " = ";

    /**
     * Read by getValue on every lookup and replaced only inside init.
     */
    private static State state = State.EMBEDDED;

    /**
     * Cleared by every init call, so a new load drops strings parsed for the previous language;
     * loadResources itself only adds entries and never clears.
     */
    private static Map<String, String> resources = new HashMap<String, String>();

    /**
     * Stored and returned exactly as given, and null until setUserLocale is called; no other
     * method in this class reads it.
     */
    private static Locale userLocale;

    /**
     * The four Japanese patterns differ only in the time part: none, HH:mm on the same line, HH:mm
     * after a line break, and HH:mm:ss.
     */
    public static String JP_DATE_FORMAT = "yyyy年MM月dd日";

    public static String JP_DATE_TIME_FORMAT = "yyyy年MM月dd日 HH:mm";

    public static String JP_DATE_TIME_NEWLINE_FORMAT = "yyyy年MM月dd日\nHH:mm";

    public static String JP_DATE_TIME_FULL_FORMAT = "yyyy年MM月dd日 HH:mm:ss";

    /**
     * Holds a SupportedLanguages short name such as EN or AR-SA; the tag, id and RFP accessors
     * fall back to English when it matches no constant, while getTFBOLanguage returns an empty
     * string instead.
     */
    private static String currentLanguageCode = SupportedLanguages.English.getShortName();

    /**
     * Immutable pair passed to init; within this class only the language field is read, as the
     * short name to store and as the suffix of the resource file name.
     */
    public static class LocalizationData {
        private final String language;

        private final String languageDisplayName;

        public LocalizationData(String language, String languageDisplayName) {
            super();
            this.language = language;
            this.languageDisplayName = languageDisplayName;
        }

        public String getLanguage() {
            return language;
        }

        public String getLanguageDisplayName() {
            return languageDisplayName;
        }
    }

    /**
     * Implemented by the host object. getValue uses it only in SYDALIO state, and only if
     * ApplicationHost.currentHost implements it.
     */
    public static interface SydalioLocalizer {
        /**
         * Returning null makes getValue fall back to the caller's default.
         */
        public String getSydalioString(String key);
    }

    /**
     * isSupportedLan, load and getLanguageByShortName match short names with case-sensitive
     * equals, so a lowercase "en" is not recognised by them.
     */
    public enum SupportedLanguages implements LocalizedType {

        English {

            @Override
            public String getShortName() {
                return "EN";
            }

            @Override
            public int getTFBOLanguageId() {
                return 1;
            }

            @Override
            public String getRFPLanguageId() {
                return "en";
            }

            @Override
            public String getLanguageTag() {
                return "en-gb";
            }

            @Override
            public String getFullName() {
                return "English";
            }

            @Override
            public String toStringLocalized() {
                return getFullName();
            }
        },
        ChineseSimplified {

            @Override
            public String getShortName() {
                return "ZH-HANS";
            }

            @Override
            public int getTFBOLanguageId() {
                return 24;
            }

            @Override
            public String getRFPLanguageId() {
                return "cn";
            }

            @Override
            public String getLanguageTag() {
                return "zh-cn";
            }

            @Override
            public String getFullName() {
                return "Chinese simplified";
            }

            @Override
            public String toStringLocalized() {
                return "简体中文 (Chinese simplified)";
            }
        },
        ChineseTraditional {

            @Override
            public String getShortName() {
                return "ZH-HANT";
            }

            @Override
            public int getTFBOLanguageId() {
                return 25;
            }

            @Override
            public String getRFPLanguageId() {
                return "ct";
            }

            @Override
            public String getLanguageTag() {
                return "zh-cht";
            }

            @Override
            public String getFullName() {
                return "Chinese traditional";
            }

            @Override
            public String toStringLocalized() {
                return "繁體中文 (Chinese traditional)";
            }
        },
        German {

            @Override
            public String getShortName() {
                return "DE";
            }

            @Override
            public int getTFBOLanguageId() {
                return 43;
            }

            @Override
            public String getRFPLanguageId() {
                return "de";
            }

            @Override
            public String getLanguageTag() {
                return "de-de";
            }

            @Override
            public String getFullName() {
                return "German";
            }

            @Override
            public String toStringLocalized() {
                return "Deutsch (German)";
            }
        },
        Spanish {

            @Override
            public String getShortName() {
                return "ES";
            }

            @Override
            public int getTFBOLanguageId() {
                return 113;
            }

            @Override
            public String getRFPLanguageId() {
                return "es";
            }

            @Override
            public String getLanguageTag() {
                return "es-es";
            }

            @Override
            public String getFullName() {
                return "Spanish";
            }

            @Override
            public String toStringLocalized() {
                return "Español (Spanish)";
            }
        },
        Vietnamese {

            @Override
            public String getShortName() {
                return "VI";
            }

            @Override
            public int getTFBOLanguageId() {
                return 134;
            }

            @Override
            public String getRFPLanguageId() {
                return "vi";
            }

            @Override
            public String getLanguageTag() {
                return "vi-vn";
            }

            @Override
            public String getFullName() {
                return "Vietnamese";
            }

            @Override
            public String toStringLocalized() {
                return "Việt (Vietnamese)";
            }
        },
        Thai {

            @Override
            public String getShortName() {
                return "TH";
            }

            @Override
            public int getTFBOLanguageId() {
                return 122;
            }

            @Override
            public String getRFPLanguageId() {
                return "th";
            }

            @Override
            public String getLanguageTag() {
                return "th-th";
            }

            @Override
            public String getFullName() {
                return "Thai";
            }

            @Override
            public String toStringLocalized() {
                return "ไทย (Thai)";
            }
        },
        /**
         * Short name PT-BR carries the region while the RFP id pt does not; getTFBOLanguage
         * likewise returns plain pt, but getLanguageCodeByShortName returns pt-BR.
         */
        Portuguese {

            @Override
            public String getShortName() {
                return "PT-BR";
            }

            @Override
            public int getTFBOLanguageId() {
                return 93;
            }

            @Override
            public String getRFPLanguageId() {
                return "pt";
            }

            @Override
            public String getLanguageTag() {
                return "pt-br";
            }

            @Override
            public String getFullName() {
                return "Portuguese";
            }

            @Override
            public String toStringLocalized() {
                return "Português (Portuguese)";
            }
        },
        /**
         * The three Arabic ids take different forms: short name AR-SA, RFP id ar_sa with an
         * underscore, and language tag ar-ae.
         */
        Arabic {

            @Override
            public String getShortName() {
                return "AR-SA";
            }

            @Override
            public int getTFBOLanguageId() {
                return 7;
            }

            @Override
            public String getRFPLanguageId() {
                return "ar_sa";
            }

            @Override
            public String getLanguageTag() {
                return "ar-ae";
            }

            @Override
            public String getFullName() {
                return "Arabic";
            }

            @Override
            public String toStringLocalized() {
                return "العربية (Arabic)";
            }
        },
        Japanese {

            @Override
            public String getShortName() {
                return "JA";
            }

            @Override
            public int getTFBOLanguageId() {
                return 60;
            }

            @Override
            public String getRFPLanguageId() {
                return "ja";
            }

            @Override
            public String getLanguageTag() {
                return "ja-jp";
            }

            @Override
            public String getFullName() {
                return "Japanese";
            }

            @Override
            public String toStringLocalized() {
                return "日本語 (Japanese)";
            }
        },
        ;

        /**
         * Every constant overrides all of these abstract methods, so a new constant must supply
         * each one.
         */
        public abstract String getShortName();

        public abstract int getTFBOLanguageId();

        public abstract String getRFPLanguageId();

        public abstract String getLanguageTag();

        public abstract String getFullName();

        /**
         * Native name followed by the English name in parentheses, except English, which returns
         * its full name alone.
         */
        @Override
        public abstract String toStringLocalized();
    }

    /**
     * Joins section and key with an underscore, replaces spaces with underscores and upper-cases
     * the result; for example section "Main menu" and key "open file" give MAIN_MENU_OPEN_FILE. It
     * goes through format, so the Arabic locale check applies, and a null argument becomes the
     * text null, then NULL.
     */
    public static String toKey(String section, String key) {
        return format("%s_%s", section, key).replace(' ', '_').toUpperCase();
    }

    /**
     * Decides by language alone, except for Chinese, where country TW or HK selects Traditional
     * and any other country Simplified; a language matching none of the branches gives English.
     */
    public static String getShortNameByDeviceLanguage() {
        Locale def = Locale.getDefault();
        if (def.getLanguage().equalsIgnoreCase("zh")) {
            if (def.getCountry().equalsIgnoreCase("TW")
                    || def.getCountry().equalsIgnoreCase("HK"))
                return SupportedLanguages.ChineseTraditional.getShortName();
            else
                return SupportedLanguages.ChineseSimplified.getShortName();
        } else if (def.getLanguage().equalsIgnoreCase("de")) {
            return SupportedLanguages.German.getShortName();
        } else if (def.getLanguage().equalsIgnoreCase("es")) {
            return SupportedLanguages.Spanish.getShortName();
        } else if (def.getLanguage().equalsIgnoreCase("vi")) {
            return SupportedLanguages.Vietnamese.getShortName();
        } else if (def.getLanguage().equalsIgnoreCase("th")) {
            return SupportedLanguages.Thai.getShortName();
        } else if (def.getLanguage().equalsIgnoreCase("pt")) {
            return SupportedLanguages.Portuguese.getShortName();
        } else if (def.getLanguage().equalsIgnoreCase("ar")) {
            return SupportedLanguages.Arabic.getShortName();
        } else if (def.getLanguage().equalsIgnoreCase("ja")) {
            return SupportedLanguages.Japanese.getShortName();
        } else
            return SupportedLanguages.English.getShortName();
    }

    public static void setUserLocale(Locale userLocale) {
        Localizer.userLocale = userLocale;
    }

    public static Locale getUserLocale() {
        return userLocale;
    }

    /**
     * Case-sensitive match on short names; a null argument returns false because equals with null
     * is false.
     */
    public static boolean isSupportedLan(String lan) {
        for (SupportedLanguages language : SupportedLanguages.values()) {
            if (language.getShortName().equals(lan))
                return true;
        }
        return false;
    }

    public static void load(String lan) {
        // Kept when no constant's short name equals lan, which includes a null or lowercase lan.
        SupportedLanguages language = SupportedLanguages.English;
        for (SupportedLanguages l : SupportedLanguages.values()) {
            if (l.getShortName().equals(lan)) {
                language = l;
                break;
            }
        }

        // Every call enters SYDALIO, so no resource file is read on this path; the table is
        // cleared and the language code replaced.
        init(State.SYDALIO,
                new LocalizationData(language
                        .getShortName(), language.getFullName()));
    }

    public static void loadNetworkResources(final LocalizationData data) {
    }

    public static String getCurrentLanguageCode() {
        return currentLanguageCode;
    }

    /**
     * Changes only the code; unlike load it leaves the state, the table and the formatter cache
     * untouched.
     */
    public static void setCurrentLanguageCode(SupportedLanguages supportedLanguage) {
        currentLanguageCode = supportedLanguage.getShortName();
    }

    /**
     * These three accessors resolve the code through getLanguageByShortName, so an unknown code
     * yields the English values en-gb, en and 1.
     */
    public static String getCurrentLanguageTag() {
        return getLanguageByShortName(currentLanguageCode).getLanguageTag();
    }

    public static String getCurrentLanguageCodeForRFP() {
        return getLanguageByShortName(currentLanguageCode).getRFPLanguageId();
    }

    public static int getTFBOIdByCurrentLanguageCode() {
        return getLanguageByShortName(currentLanguageCode).getTFBOLanguageId();
    }

    /**
     * Maps an external language or country code to a short name, so the many Spanish-speaking
     * country codes all give ES; AR maps to ES while AE maps to AR-SA. Codes match exactly and
     * case-sensitively, unknown ones give an empty string, and a null code throws
     * NullPointerException because a switch on a String dereferences it.
     */
    public static String convertLanguageToTFBO(String code) {
        switch (code) {
            case "EN":
            case "GB":
                return "EN";
            case "CN":
                return "ZH-HANS";
            case "CT":
                return "ZH-HANT";
            case "DE":
                return "DE";
            case "ES":
            case "AR":
            case "CL":
            case "PE":
            case "CO":
            case "UY":
            case "DO":
            case "EC":
            case "BO":
            case "PY":
            case "HN":
            case "GT":
            case "AD":
            case "CR":
            case "PA":
            case "VE":
                return "ES";
            case "TH":
                return "TH";
            case "PT":
            case "BR":
                return "PT-BR";
            case "AE":
                return "AR-SA";
            case "JA":
                return "JA";
            case "VN":
                return "VI";
            default:
                return "";
        }
    }

    /**
     * Converts the current short name to a lowercase code; unlike getLanguageCodeByShortName it
     * drops the region for PT-BR and AR-SA, giving pt and ar. An unrecognised current code gives
     * an empty string rather than English.
     */
    public static String getTFBOLanguage() {
        switch (currentLanguageCode) {
            case "EN":
                return "en";
            case "ZH-HANS":
                return "zh-Hans";
            case "ZH-HANT":
                return "zh-Hant";
            case "DE":
                return "de";
            case "ES":
                return "es";
            case "TH":
                return "th";
            case "PT-BR":
                return "pt";
            case "AR-SA":
                return "ar";
            case "JA":
                return "ja";
            case "VI":
                return "vi";
            default:
                return "";
        }
    }

    /**
     * Inverse of getLangShortNameByLanguageCode for all ten short names, so converting any of them
     * there and back returns the input; anything else gives an empty string.
     */
    public static String getLanguageCodeByShortName(String shortName) {
        switch (shortName) {
            case "EN":
                return "en";
            case "ZH-HANS":
                return "zh-Hans";
            case "ZH-HANT":
                return "zh-Hant";
            case "DE":
                return "de";
            case "ES":
                return "es";
            case "TH":
                return "th";
            case "PT-BR":
                return "pt-BR";
            case "AR-SA":
                return "ar-SA";
            case "JA":
                return "ja";
            case "VI":
                return "vi";
            default:
                return "";
        }
    }

    /**
     * Matching is case-sensitive, so zh-hans or pt-br give an empty string.
     */
    public static String getLangShortNameByLanguageCode(String languageCode) {
        switch (languageCode) {
            case "en":
                return "EN";
            case "zh-Hans":
                return "ZH-HANS";
            case "zh-Hant":
                return "ZH-HANT";
            case "de":
                return "DE";
            case "es":
                return "ES";
            case "th":
                return "TH";
            case "pt-BR":
                return "PT-BR";
            case "ar-SA":
                return "AR-SA";
            case "ja":
                return "JA";
            case "vi":
                return "VI";
            default:
                return "";
        }
    }

    /**
     * Case-sensitive lookup that returns English for an unknown or null short name and so never
     * returns null.
     */
    public static SupportedLanguages getLanguageByShortName(String shortName) {
        for (SupportedLanguages language : SupportedLanguages.values()) {
            if (language.getShortName().equals(shortName))
                return language;
        }
        return SupportedLanguages.English;
    }

    /**
     * Clears the table first so no string from the previous language survives, stores the state
     * before the switch so getValue sees the new mode, and finishes by rebuilding the formatter
     * cache.
     */
    private static void init(State state, LocalizationData data) {
        if (resources != null) {
            resources.clear();
        }

        Localizer.state = state;
        switch (state) {
            case EMBEDDED:
                loadResources(data);
                break;
            case SERVRSIDE:
                loadNetworkResources(data);
                break;
            case SYDALIO:
                // Only the short name is recorded; strings are then fetched from the host on each
                // getValue call.
                currentLanguageCode = data.language;
                break;
            default:
                break;
        }
        // Runs after every switch, which also discards any separator set by updateGroupSeparator
        // and any cached formatter above precision 5.
        initFormatters();
    }

    /**
     * Formats with US symbols regardless of device language; any exception from the pattern or
     * arguments returns the raw pattern, so "%d" with a String argument returns "%d".
     */
    public static String formatInvariant(String pattern, Object... args) {
        try {
            return String.format(Locale.US, pattern, args);
        } catch (Throwable e) {
            return pattern;
        }
    }

    /**
     * Uses the device default symbols; the US variants fix symbols to Locale.US, giving a dot for
     * decimals and a comma for grouping.
     */
    public static DecimalFormat createFormatter(int digits) {
        return new DecimalFormat(DataFormatPattern.generatePattern(digits));
    }

    public static DecimalFormat createUSFormatter(int digits) {
        return new DecimalFormat(DataFormatPattern.generatePattern(digits),
                new DecimalFormatSymbols(Locale.US));
    }

    /**
     * The cached formatters are built from this grouped variant.
     */
    public static DecimalFormat createFormatterWithGrouping(int digits) {
        return new DecimalFormat(DataFormatPattern.generateGroupedPattern(digits));
    }

    public static DecimalFormat createUSFormatterWithGrouping(int digits) {
        return new DecimalFormat(DataFormatPattern.generateGroupedPattern(digits),
                new DecimalFormatSymbols(Locale.US));
    }

    /**
     * Indexed by precision; getDecimalFormat hands out these shared instances, so a symbol change
     * made to one by any caller, or by the Arabic check, is seen by every later user.
     */
    private static SparseArray<DecimalFormat> decimalFormats = new SparseArray<DecimalFormat>();

    private static void initFormatters() {
        decimalFormats.clear();
        // Precisions 0 through 5 are prebuilt; getDecimalFormat adds any other precision on first
        // use.
        for (int i = 0; i <= 5; i++) {
            decimalFormats.append(i, createFormatterWithGrouping(i));
        }
    }

    /**
     * Instance method acting on the static cache: true applies the device locale's full symbol
     * set, false keeps each formatter's current symbols but sets the grouping separator to a
     * space. Only formatters already cached change, and the next init replaces them with default
     * symbols again.
     */
    public void updateGroupSeparator(boolean userDevicePref) {
        for (int i = 0; i < decimalFormats.size(); i++) {
            DecimalFormat decimalFormat = decimalFormats.valueAt(i);

            DecimalFormatSymbols decimalFormatSymbols;
            if (userDevicePref) {
                decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
            } else {
                // getDecimalFormatSymbols returns a copy, so the edit takes effect only through
                // the setter below.
                decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
                decimalFormatSymbols.setGroupingSeparator(' ');
            }

            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }
    }

    /**
     * Same choice of symbols as getDecimalFormat but a new instance on each call, so changes to it
     * reach no other caller; a negative precision is passed on without clamping.
     */
    public static DecimalFormat getNonCachedDecimalFormat(int precision) {
        DecimalFormat decimalFormat = createFormatterWithGrouping(precision);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")
                || getCurrentLanguageCode().equalsIgnoreCase("AR-SA")) {
            decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        }
        return decimalFormat;
    }

    /**
     * Negative precision is clamped to 0, and a missing entry is created and cached; for example
     * precision 8 is built on the first call and served from the cache afterwards until the next
     * init.
     */
    public static DecimalFormat getDecimalFormat(int precision) {
        if (precision < 0)
            precision = 0;

        DecimalFormat decimalFormat = decimalFormats.get(precision);
        if (decimalFormat == null) {
            decimalFormat = createFormatterWithGrouping(precision);
            decimalFormats.append(precision, decimalFormat);
        }
        // Arabic falls back to US number symbols
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")
                || getCurrentLanguageCode().equalsIgnoreCase("AR-SA")) {
            // Applied to the cached instance itself, so it keeps US symbols even if the language
            // code later changes through setCurrentLanguageCode, until init rebuilds the cache.
            decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        }

        return decimalFormat;
    }

    /**
     * Builds a new instance on each call, with the device locale or, for Arabic, Locale.US, which
     * decides localized text such as month names.
     */
    public static SimpleDateFormat getDateFormat(String format) {
        Locale locale = Locale.getDefault();
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")
                || getCurrentLanguageCode().equalsIgnoreCase("AR-SA")) {
            locale = Locale.US;
        }
        return new SimpleDateFormat(format, locale);
    }

    /**
     * Like formatInvariant but with the device locale unless the Arabic check applies, so numeric
     * arguments use the device's separators; any exception returns the pattern unchanged.
     */
    public static String format(String pattern, Object... args) {
        Locale locale = Locale.getDefault();
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")
                || getCurrentLanguageCode().equalsIgnoreCase("AR-SA")) {
            locale = Locale.US;
        }
        try {
            return String.format(locale, pattern, args);
        } catch (Throwable t) {
            return pattern;
        }
    }

    /**
     * Precision matches getDecimalPrecisionByPrice: 0 when isSAFeed is true, 3 below 2.0 and 2
     * from 2.0 up; for example 1.999 gets three decimals and 2.0 gets two. Double.compare ranks
     * NaN above every number, so NaN gets 2.
     */
    public static DecimalFormat getDecimalFormatByPrice(double lastPrice) {
        if (ApplicationHost.isSAFeed())
            return getDecimalFormat(0);
        if (Double.compare(lastPrice, 2.0) < 0)
            return getDecimalFormat(3);
        else
            return getDecimalFormat(2);
    }

    /**
     * Returns the precision getDecimalFormatByPrice would use, with the same 2.0 threshold.
     */
    public static int getDecimalPrecisionByPrice(double lastPrice) {
        if (ApplicationHost.isSAFeed())
            return 0;
        if (Double.compare(lastPrice, 2.0) < 0)
            return 3;
        else
            return 2;
    }

    /**
     * Step size grows with price: 0.001 below 0.1, 0.005 from 0.1 to below 2.0, 0.01 from 2.0 up,
     * and 1 when isSAFeed is true; for example 0.05 gives 0.001 and 1.5 gives 0.005. Negative
     * prices fall in the first band, and NaN compares above every value, so it gets 0.01.
     */
    public static double getIncrementByPrice(double lastPrice) {
        if (ApplicationHost.isSAFeed())
            return 1;
        if (Double.compare(lastPrice, 0.1) < 0)
            return 0.001;
        else
            if (Double.compare(lastPrice, 2.0) < 0)
            return 0.005;

        return 0.01;
    }

    /**
     * Fixed 24-hour pattern with seconds and time zone, independent of the selected language.
     */
    public static String getTimePattern() {
        return "HH:mm:ss z";
    }

    /**
     * The key doubles as the default, so a missing string shows the key text itself.
     */
    public static String getValue(String key) {
        return getValue(key, key);
    }

    /**
     * Only SYDALIO strings have literal backslash-n replaced here, because EMBEDDED values were
     * already converted when parsed; a null from any source yields def.
     */
    public static String getValue(String key, final String def) {
        String value = null;
        switch (state) {
            case EMBEDDED:
                // An empty table returns def at once; a non-empty table without the key reaches
                // def through the null check below.
                if (resources.size() == 0)
                    return def;
                value = resources.get(key);
                break;
            case SERVRSIDE:
                value = def;
                break;
            case SYDALIO:
                // When the host object does not implement SydalioLocalizer, value stays null and
                // def is returned.
                if (ApplicationHost.currentHost instanceof SydalioLocalizer) {
                    value = ((SydalioLocalizer) ApplicationHost.currentHost)
                            .getSydalioString(key);
                }
                if (value != null)
                    value = value.replace("\\n", "\n");
            // SYDALIO falls through to this case, which only breaks, so the outcome matches an
            // explicit break.
            default:
                break;
        }
        if (value != null)
            return value;

        return def;
    }

    /**
     * Sets the current code, then reads lang_<code>.loc, resolved relative to this class's
     * package, as UTF-8 with one key = value pair per line. Entries are added without clearing, so
     * a repeated key keeps its last value, and a read error is logged while keeping the lines
     * already read.
     */
    public static void loadResources(LocalizationData data) {
        Localizer.currentLanguageCode = data.language;
        String fileName = formatInvariant("lang_%s.loc", new Object[] {
                data.language
        });

        try {
            String line = null;
            InputStream is = Localizer.class.getResourceAsStream(fileName);
            if (is == null)
                throw new IOException(fileName + "does not exist");

            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            while ((line = br.readLine()) != null) {
                if (line.startsWith("//") || line.startsWith("/*"))
                    continue;

                int index = line.indexOf(SEPARATOR);
                if (index == -1)
                    continue;

                // Key and value are trimmed, so "  TITLE = Hello world " gives key TITLE and value
                // "Hello world".
                String key = line.substring(0, index).trim();
                String value = line.substring(index + SEPARATOR.length()).trim();
                // Turns the two-character sequence backslash n into a real line break.
                if (value.contains("\\n"))
                    value = value.replace("\\n", "\n");
                resources.put(key, value);
            }
        } catch (IOException ex) {
            Logger.write(Logger.Condition.ERROR, "Localizer",
                    "Unable to parse localization resource");
            Logger.write(ex);
        }
    }

    /**
     * Thresholds for formatShort; floorEntry picks the largest one not above the number.
     */
    private static NavigableMap<Double, String> suffixes = new TreeMap<Double, String>();

    /**
     * Shared formatter with comma grouping and at most one fractional digit; once the Arabic check
     * switches it to US symbols it keeps them for all later calls.
     */
    private static DecimalFormat shortFormatter = new DecimalFormat("#,###.#");

    static {
        suffixes.put(1000., " K");
        suffixes.put(1000000., " M");
        suffixes.put(1000000000., " B");
        suffixes.put(1000000000000., " T");
    }

    /**
     * Negative numbers are formatted by magnitude with a leading minus. Below 1000 the number
     * prints with up to one decimal; otherwise it is divided by its threshold, so with default
     * symbols 1,234,567 divides to 1.234567 and returns 1.2 M. Rounding happens after the suffix
     * is chosen, so 999,990 gives 1,000 K.
     */
    public static String formatShort(double num) {
        if (num < 0)
            return "-" + formatShort(-num);

        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")
                || getCurrentLanguageCode().equalsIgnoreCase("AR-SA")) {
            shortFormatter.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        }
        if (num < 1000)
            return shortFormatter.format(num);

        // num is at least 1000 here, so an entry always exists; numbers of a thousand trillion and
        // more still use T, for example 5,000 T.
        Map.Entry<Double, String> e = suffixes.floorEntry(num);
        Double divideBy = e.getKey();
        String suffix = e.getValue();

        double truncated = num / divideBy;

        return shortFormatter.format(truncated) + suffix;
    }

    /**
     * Selects which pattern getDateFormat(DateFormat) returns from a country's table.
     */
    enum DateFormat {
        FULL, DATE, TIME, ;
    }

    /**
     * Maps a country code to its patterns, with the empty string as the fallback entry.
     */
    private static Map<String, Map<DateFormat, String>> appDateFormats = new LinkedHashMap<String, Map<DateFormat, String>>();

    // The per-country date format tables are registered when an instance is created
    public Localizer() {
        // Each construction replaces the two entries with fresh maps holding the same patterns, so
        // the content of the table does not change.
        LinkedHashMap<Localizer.DateFormat, String> dateFormat = new LinkedHashMap<Localizer.DateFormat, String>();
        dateFormat.put(DateFormat.FULL, "dd MM yyyy HH:mm");
        dateFormat.put(DateFormat.DATE, "dd MM yyyy");
        dateFormat.put(DateFormat.TIME, "HH:mm");
        // The empty key serves any country without a table of its own.
        appDateFormats.put("", dateFormat);
        dateFormat = new LinkedHashMap<Localizer.DateFormat, String>();
        dateFormat.put(DateFormat.FULL, "yyyy年MM月dd日 HH:mm");
        dateFormat.put(DateFormat.DATE, "yyyy年MM月dd日");
        dateFormat.put(DateFormat.TIME, "HH:mm");
        // The JP table uses the same patterns as JP_DATE_TIME_FORMAT and JP_DATE_FORMAT for FULL
        // and DATE.
        appDateFormats.put("JP", dateFormat);
    }

    /**
     * Looks up the country from ApplicationHost.getUserIso: JP with DATE gives the Japanese date
     * pattern, and any other or null code uses the fallback table, where DATE gives dd MM yyyy.
     * Needs a Localizer to have been constructed first, otherwise both lookups return null and
     * formats.get throws NullPointerException.
     */
    public static String getDateFormat(DateFormat dateFormat) {
        String countryCode = ApplicationHost.getUserIso();
        String result = "";
        Map<Localizer.DateFormat, String> formats = appDateFormats.get(countryCode);
        if (formats == null)
            formats = appDateFormats.get("");
        result = formats.get(dateFormat);
        return result != null ? result : "dd MM yyyy";
    }

    /**
     * Ignores case, so ja and JA both match; a null lan throws NullPointerException.
     */
    public static boolean isJapaneseLanguage(String lan) {
        return lan.equalsIgnoreCase(SupportedLanguages.Japanese
                .getShortName());
    }

    /**
     * True only for the two Chinese short names, compared ignoring case; a null lan throws
     * NullPointerException.
     */
    public static boolean isSeaLanguage(String lan) {
        return lan.equalsIgnoreCase(SupportedLanguages.ChineseSimplified
                .getShortName())
                || lan.equalsIgnoreCase(SupportedLanguages.ChineseTraditional
                .getShortName());
    }
}
