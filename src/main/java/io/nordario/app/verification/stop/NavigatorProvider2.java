/*
 * Resolves a Navigator from Koin each time it is invoked, forwarding the stored parameter supplier
 * to the lookup. If the fragment is a KoinScopeComponent, its own scope is used. Otherwise the
 * root scope of the Koin instance held by KoinHolder answers.
 */
package io.nordario.app.verification.stop;

import androidx.annotation.Nullable;

import io.nordario.app.verification.Navigator;
import io.nordario.app.verification.application.KoinHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.parameter.ParametersHolder;

public final class NavigatorProvider2 implements Function0<Navigator> {
    public final StopVerificationFragment fragment;
    public final Function0<? extends ParametersHolder> parameters;

    public NavigatorProvider2(
            @Nullable StopVerificationFragment fragment,
            @Nullable Function0<? extends ParametersHolder> parameters
    ) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {
        // A null fragment fails this instanceof test, so it reaches the root-scope lookup instead
        // of throwing.
        if ((Object) fragment instanceof KoinScopeComponent) {
            return (Navigator) (((KoinScopeComponent) (Object) fragment).getScope()).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
        }
        return (Navigator) KoinHolder.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
    }
}
