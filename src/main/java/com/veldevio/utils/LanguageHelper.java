/*
 * Answers whether the app's current language matches a given code, with one shortcut method per
 * supported code that delegates to isLanguage.
 */
package com.veldevio.utils;

import com.pridevia.localization.Localizer;

public class LanguageHelper {

    public static boolean isGr() {
        return LanguageHelper.isLanguage("GR");
    }

    public static boolean isPl() {
        return LanguageHelper.isLanguage("PL");
    }

    public static boolean isDe() {
        return LanguageHelper.isLanguage("DE");
    }

    public static boolean isIt() {
        return LanguageHelper.isLanguage("IT");
    }

    public static boolean isCz() {
        return LanguageHelper.isLanguage("CZ");
    }

    public static boolean isEs() {
        return LanguageHelper.isLanguage("ES");
    }

    public static boolean isPt() {
        return LanguageHelper.isLanguage("PT");
    }

    /**
     * The code is read from Localizer on every call, so results follow a language switch at once;
     * the match ignores case, so "gr" and "GR" both succeed.
     */
    public static boolean isLanguage(String language) {
        return Localizer.getCurrentLanguageCode().equalsIgnoreCase(language);
    }
}
