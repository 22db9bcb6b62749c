package com.pridevia.tradeinterceptormobile.utils;

/**
 * For adapters whose rows hold localized texts; the owning view calls applyLocalization when its own
 * texts change.
 */
public interface LocalizedAdapter {
    void applyLocalization();
}
