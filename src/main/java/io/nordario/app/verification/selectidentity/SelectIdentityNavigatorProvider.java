/*
 * Resolves a Navigator from the SelectIdentityFragment's Koin scope each time invoke runs, with no
 * qualifier; nothing is cached in this class.
 */
package io.nordario.app.verification.selectidentity;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SelectIdentityNavigatorProvider implements Function0<Navigator> {
    public final SelectIdentityFragment fragment;
    public final Function0 initializer;

    public SelectIdentityNavigatorProvider(SelectIdentityFragment fragment, Function0 initializer) {
        this.fragment = fragment;
        this.initializer = initializer;
    }

    @Override
    public final Navigator invoke() {
        // The initializer goes to Koin as the parameters supplier, so the Navigator definition can
        // receive construction arguments; each call performs a fresh scope lookup.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(
                Reflection.getOrCreateKotlinClass(Navigator.class), null, this.initializer);
    }
}
