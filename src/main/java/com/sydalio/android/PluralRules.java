/*
 * Picks the plural form a quantity takes in the current language and lists the suffix under which
 * each form is stored. getPluralRule reads the language from the given ALDeviceUtil, falling back
 * to "en" when it is null, and branches by language family. getPluralForms maps every PluralRule
 * to its lowercase name, so ONE gives "one".
 */
package com.sydalio.android;

import java.util.HashMap;

/**
 * Plural form of a quantity in the current language, after the common rules of each language
 * family, and the suffixes under which the forms of a plural are stored (key[one], key[other]...).
 */
public final class PluralRules {

    private PluralRules() {
    }

    public static Sydalio.PluralRule getPluralRule(ALDeviceUtil deviceUtil, int quantity) {
        String language = deviceUtil != null ? deviceUtil.getCurrentLanguage() : "en";
        // The sign is dropped, so -3 takes the same form as 3.
        int n = Math.abs(quantity);
        switch (language) {
            case "ja":
            case "zh":
            case "ko":
            case "th":
            case "vi":
            case "id":
            case "ms":
                return Sydalio.PluralRule.OTHER;
            case "fr":
            case "pt":
                return n <= 1 ? Sydalio.PluralRule.ONE : Sydalio.PluralRule.OTHER;
            case "ru":
            case "uk":
            case "pl": {
                int mod10 = n % 10;
                int mod100 = n % 100;
                // Russian and Ukrainian end in 1 but not in 11, so 21 gives ONE and 11 does not;
                // Polish is left out here.
                if (mod10 == 1 && mod100 != 11 && !"pl".equals(language)) {
                    return Sydalio.PluralRule.ONE;
                }
                // For Polish only 1 itself is ONE, so 21 falls through to MANY.
                if ("pl".equals(language) && n == 1) {
                    return Sydalio.PluralRule.ONE;
                }
                // Endings 2 to 4 outside 12 to 14 give FEW: 22 is FEW, 12 is MANY.
                if (mod10 >= 2 && mod10 <= 4 && (mod100 < 12 || mod100 > 14)) {
                    return Sydalio.PluralRule.FEW;
                }
                return Sydalio.PluralRule.MANY;
            }
            case "ar":
                if (n == 0) return Sydalio.PluralRule.ZERO;
                if (n == 1) return Sydalio.PluralRule.ONE;
                if (n == 2) return Sydalio.PluralRule.TWO;
                // The test works on the last two digits: 105 gives FEW, 111 gives MANY, and 100
                // falls through to OTHER.
                if (n % 100 >= 3 && n % 100 <= 10) return Sydalio.PluralRule.FEW;
                if (n % 100 >= 11) return Sydalio.PluralRule.MANY;
                return Sydalio.PluralRule.OTHER;
            default:
                return n == 1 ? Sydalio.PluralRule.ONE : Sydalio.PluralRule.OTHER;
        }
    }

    public static HashMap<Sydalio.PluralRule, String> getPluralForms() {
        HashMap<Sydalio.PluralRule, String> forms = new HashMap<>();
        for (Sydalio.PluralRule rule : Sydalio.PluralRule.values()) {
            forms.put(rule, rule.name().toLowerCase());
        }
        return forms;
    }
}
