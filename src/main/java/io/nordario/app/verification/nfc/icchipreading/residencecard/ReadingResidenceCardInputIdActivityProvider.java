/*
 * Supplies the activity hosting a ReadingResidenceCardInputIdFragment when invoked.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard;

import kotlin.jvm.functions.Function0;

/**
 * Raw Function0, so invoke returns Object and callers must cast the result.
 */
public final class ReadingResidenceCardInputIdActivityProvider implements Function0 {
    public final ReadingResidenceCardInputIdFragment fragment;

    public ReadingResidenceCardInputIdActivityProvider(ReadingResidenceCardInputIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Throws IllegalStateException if the fragment is not attached.
        return this.fragment.requireActivity();
    }
}
