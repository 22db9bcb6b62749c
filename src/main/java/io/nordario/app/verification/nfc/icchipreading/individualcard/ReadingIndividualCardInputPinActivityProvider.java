/*
 * Supplies the activity hosting a ReadingIndividualCardInputPinFragment as a Kotlin Function0, so
 * the lookup waits until invoke is called.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class ReadingIndividualCardInputPinActivityProvider implements Function0<FragmentActivity> {
    public final ReadingIndividualCardInputPinFragment fragment;

    public ReadingIndividualCardInputPinActivityProvider(ReadingIndividualCardInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException if the fragment is detached at call time.
        return this.fragment.requireActivity();
    }
}
