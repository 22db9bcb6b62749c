/*
 * Builds display/value string pairs, with the display text either looked up through Localizer or
 * given directly.
 */
package com.veldevio.onboarding;

import com.pridevia.localization.Localizer;

public class StringPair extends ItemPair<String, String> {

    public StringPair(String display, String value) {
        super(display, value);
    }

    public static StringPair createLocalizedPair(String key, String value) {
        // Only the display side is localized, looked up by key with value passed as the second
        // argument; the value itself stays unchanged.
        return new StringPair(Localizer.getValue(key, value), value);
    }

    /**
     * The value doubles as the lookup key.
     */
    public static StringPair createLocalizedPair(String value) {
        return new StringPair(Localizer.getValue(value, value), value);
    }

    public static StringPair createPair(String display, String value) {
        return new StringPair(display, value);
    }

    public static StringPair createPair(String value) {
        return new StringPair(value, value);
    }
}
