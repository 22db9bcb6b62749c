package com.sydalio.android;

/**
 * One translated string: the published value, and in draft mode the draft, the local override and
 * the fallback of the string.
 */
public class TranslationEntry {
    public String value;
    public String draftValue;
    public String overrideValue;
    public String fallbackValue;

    public TranslationEntry(String value) {
        this.value = value;
    }
}
