/*
 * Supplies the activity hosting a TutorialTisJpkiReadingFragment, read when invoke runs rather
 * than when the provider is built.
 */
package io.nordario.app.verification.tutorial.jpki.tis;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class FragmentActivityProvider implements Function0<FragmentActivity> {
    public final TutorialTisJpkiReadingFragment fragment;

    @Override // kotlin.jvm.functions.Function0
    public final FragmentActivity invoke() {
        // Throws IllegalStateException if the fragment is not attached at that moment.
        return this.fragment.requireActivity();
    }

    public FragmentActivityProvider(TutorialTisJpkiReadingFragment fragment) {
        this.fragment = fragment;
    }
}
