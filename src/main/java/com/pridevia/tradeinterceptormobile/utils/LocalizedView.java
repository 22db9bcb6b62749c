package com.pridevia.tradeinterceptormobile.utils;

/**
 * For views that set their texts from the Localizer; the host calls applyLocalization when the view
 * is shown and when the language changes.
 */
public interface LocalizedView {
    void applyLocalization();
}
