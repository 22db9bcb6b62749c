/*
 * Supplies the activity hosting a ReadIndividualCardViaNfcFragment as a Kotlin Function0, so the
 * lookup is deferred until invoke is called.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class ReadIndividualCardViaNfcActivityProvider implements Function0<FragmentActivity> {
    public final ReadIndividualCardViaNfcFragment fragment;

    public ReadIndividualCardViaNfcActivityProvider(ReadIndividualCardViaNfcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached when this
        // runs.
        return this.fragment.requireActivity();
    }
}
