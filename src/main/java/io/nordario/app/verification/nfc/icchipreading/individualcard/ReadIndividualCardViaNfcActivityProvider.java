package io.nordario.app.verification.nfc.icchipreading.individualcard;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the host activity lazily; invoking it while the fragment is detached throws
 * IllegalStateException.
 */
public final class ReadIndividualCardViaNfcActivityProvider implements Function0 {
    public final ReadIndividualCardViaNfcFragment fragment;

    public ReadIndividualCardViaNfcActivityProvider(ReadIndividualCardViaNfcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity();
    }
}
