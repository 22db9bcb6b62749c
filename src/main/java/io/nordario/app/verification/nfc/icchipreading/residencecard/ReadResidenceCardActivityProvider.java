/*
 * Supplies the activity hosting a ReadResidenceCardViaNfcFragment as a Kotlin Function0, deferring
 * the lookup until invoke.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class ReadResidenceCardActivityProvider implements Function0<FragmentActivity> {
    public final ReadResidenceCardViaNfcFragment fragment;

    public ReadResidenceCardActivityProvider(ReadResidenceCardViaNfcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached when
        // invoked.
        return this.fragment.requireActivity();
    }
}
