/*
 * Lazily yields the FragmentActivity that hosts the stored SelectIdentityFragment.
 */
package io.nordario.app.verification.selectidentity;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class SelectIdentityFragmentActivityProvider implements Function0<FragmentActivity> {
    public final SelectIdentityFragment fragment;

    public SelectIdentityFragmentActivityProvider(SelectIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        return this.fragment.requireActivity();
    }
}
