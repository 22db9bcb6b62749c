/*
 * Resolves a VerificationObserver from the fragment's Koin scope on each invoke, handing
 * parametersProvider to Koin as the definition's parameters.
 */
package io.nordario.sdk.view.navigator;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class NavigationViewModelProvider implements Function0 {

    public final SDKProcessFlowFragment fragment;
    /**
     * Passed to Koin's get as it is; this class never invokes it itself.
     */
    public final Function0 parametersProvider;

    public NavigationViewModelProvider(SDKProcessFlowFragment fragment, Function0 parametersProvider) {
        this.fragment = fragment;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, this.parametersProvider);
    }
}
