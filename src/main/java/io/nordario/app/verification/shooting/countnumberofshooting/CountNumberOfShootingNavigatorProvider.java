/*
 * Resolves a Navigator from the CountNumberOfShootingFragment's Koin scope on every invoke, with
 * no qualifier.
 */
package io.nordario.app.verification.shooting.countnumberofshooting;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class CountNumberOfShootingNavigatorProvider implements Function0<Navigator> {
    public final CountNumberOfShootingFragment fragment;
    public final Function0 initializer;

    public CountNumberOfShootingNavigatorProvider(CountNumberOfShootingFragment fragment, Function0 initializer) {
        this.fragment = fragment;
        this.initializer = initializer;
    }

    @Override
    public final Navigator invoke() {
        // The initializer becomes Koin's parameters supplier; nothing is cached here, so each call
        // performs a fresh scope lookup.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(
                Reflection.getOrCreateKotlinClass(Navigator.class), null, this.initializer);
    }
}
