/*
 * Builds, once at class initialisation, a table from each BackType ordinal to a fixed case number:
 * PopBackStack 1, SuperOnBackPressed 2, BackToTutorial 3.
 */
package io.nordario.app.verification.tutorial.jpki.tis;

import io.nordario.app.verification.tutorial.BackType;

// Maps BackType ordinals to switch case indices.
public abstract class BackTypeOrdinalMap {
    public static final int[] $SwitchMap$io$nordario$app$verification$tutorial$BackType;

    static {
        int[] mapping = new int[BackType.values().length];
        // Each entry has its own try, so a constant missing from the runtime enum leaves its slot
        // at 0 instead of failing initialisation.
        try {
            mapping[BackType.PopBackStack.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BackType.SuperOnBackPressed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BackType.BackToTutorial.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$verification$tutorial$BackType = mapping;
    }
}
