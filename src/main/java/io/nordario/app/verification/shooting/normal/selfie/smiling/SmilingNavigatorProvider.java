/*
 * Resolves a Navigator from the Koin scope tied to the smiling-selfie fragment. The stored
 * parameters function is forwarded so the definition can read injection parameters.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SmilingNavigatorProvider implements Function0<Navigator> {
    public final ShootingNormalCameraSelfieSmilingFragment fragment;
    public final Function0 parameters;

    public SmilingNavigatorProvider(final ShootingNormalCameraSelfieSmilingFragment fragment, final Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {
        // Each invoke repeats the unqualified lookup, and the cast fails with ClassCastException
        // if the resolved object is not a Navigator.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
    }
}
