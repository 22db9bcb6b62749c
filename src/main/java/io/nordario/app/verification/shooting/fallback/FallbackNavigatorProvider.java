/*
 * Resolves a Navigator from the Koin scope of the fallback fragment each time it is invoked, with
 * no qualifier and the stored parameters function. Whether calls share an instance depends on how
 * Navigator is declared in Koin.
 */
package io.nordario.app.verification.shooting.fallback;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class FallbackNavigatorProvider implements Function0<Navigator> {
    public final ShootingFallBackFragment fragment;
    public final Function0 parameters;

    public FallbackNavigatorProvider(ShootingFallBackFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment).get(
                Reflection.getOrCreateKotlinClass(Navigator.class),
                null,
                parameters);
    }
}
