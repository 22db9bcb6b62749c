package io.nordario.app.verification.nfc.icchipreading.individualcard;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the host activity on demand; throws IllegalStateException if invoked while the fragment
 * is detached.
 */
public final class ReadingIndividualCardInputPinActivityProvider implements Function0 {
    public final ReadingIndividualCardInputPinFragment fragment;

    public ReadingIndividualCardInputPinActivityProvider(ReadingIndividualCardInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity();
    }
}
