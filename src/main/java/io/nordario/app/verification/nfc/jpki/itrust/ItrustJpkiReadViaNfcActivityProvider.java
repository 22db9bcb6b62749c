/*
 * Supplies the activity hosting an ItrustJpkiReadViaNfcFragment as a Kotlin Function0, deferring
 * the lookup until invoke.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class ItrustJpkiReadViaNfcActivityProvider implements Function0<FragmentActivity> {
    public final ItrustJpkiReadViaNfcFragment fragment;

    public ItrustJpkiReadViaNfcActivityProvider(ItrustJpkiReadViaNfcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException if the fragment is detached at that moment.
        return this.fragment.requireActivity();
    }
}
