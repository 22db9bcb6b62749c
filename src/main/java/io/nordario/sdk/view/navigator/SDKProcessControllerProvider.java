/*
 * Looks up SDKEventManager in the Koin scope bound to the fragment on every invoke, with no
 * qualifier or parameters, so the result comes from the fragment's scope.
 */
package io.nordario.sdk.view.navigator;

import io.nordario.sdk.SDKEventManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SDKProcessControllerProvider implements Function0 {

    public final SDKProcessFlowFragment fragment;

    public SDKProcessControllerProvider(SDKProcessFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
    }
}
