/*
 * Wraps an SDKProcessFlowFragment as a no-argument function that returns the same instance it was
 * built with on every invoke.
 */
package io.nordario.sdk.view.navigator;

import kotlin.jvm.functions.Function0;

public final class FlowFragmentProvider implements Function0 {
    public final SDKProcessFlowFragment fragment;

    public FlowFragmentProvider(SDKProcessFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
