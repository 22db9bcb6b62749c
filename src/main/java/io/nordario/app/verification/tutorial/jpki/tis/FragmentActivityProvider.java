package io.nordario.app.verification.tutorial.jpki.tis;

import kotlin.jvm.functions.Function0;

public final class FragmentActivityProvider implements Function0 {
    public final TutorialTisJpkiReadingFragment fragment;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return this.fragment.requireActivity();
    }

    public FragmentActivityProvider(TutorialTisJpkiReadingFragment fragment) {
        this.fragment = fragment;
    }
}
