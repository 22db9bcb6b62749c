/*
 * Returns the ReadingResidenceCardInputIdFragment it was built with whenever invoked.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard;

import kotlin.jvm.functions.Function0;

/**
 * Raw Function0: invoke returns Object, so callers cast it back to the fragment type.
 */
public final class ReadingResidenceCardInputIdFragmentProvider implements Function0 {
    public final ReadingResidenceCardInputIdFragment fragment;

    public ReadingResidenceCardInputIdFragmentProvider(ReadingResidenceCardInputIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
