/*
 * Looks up a Navigator in the Koin scope tied to the fragment each time invoke runs, passing along
 * the supplied parameters function.
 */
package io.nordario.sdk.view.navigator;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class NavigatorProvider2 implements Function0 {

    public final SDKProcessFlowFragment fragment;
    public final Function0 parametersProvider;

    public NavigatorProvider2(SDKProcessFlowFragment fragment, Function0 parametersProvider) {
        this.fragment = fragment;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final Object invoke() {
        // No qualifier is given, so the unqualified Navigator binding in that scope is the one
        // resolved.
        return AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parametersProvider);
    }
}
