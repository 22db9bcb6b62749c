/*
 * Wraps an AllCompleteForSDKFragment as a no-argument function. Every invoke returns the same
 * fragment that was given to the constructor and never builds a new one.
 */
package io.nordario.app.verification.allcomplete;

import kotlin.jvm.functions.Function0;

public final class FragmentProvider implements Function0<AllCompleteForSDKFragment> {
    public final AllCompleteForSDKFragment fragment;

    public FragmentProvider(AllCompleteForSDKFragment allCompleteForSDKFragment) {
        this.fragment = allCompleteForSDKFragment;
    }

    @Override
    public final AllCompleteForSDKFragment invoke() {
        return this.fragment;
    }
}
