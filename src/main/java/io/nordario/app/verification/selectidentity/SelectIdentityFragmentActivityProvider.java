package io.nordario.app.verification.selectidentity;

import kotlin.jvm.functions.Function0;

public final class SelectIdentityFragmentActivityProvider implements Function0 {
    public final SelectIdentityFragment fragment;

    public SelectIdentityFragmentActivityProvider(SelectIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return this.fragment.requireActivity();
    }
}
