/*
 * Looks up the Navigator in the passport fragment's Koin scope each time invoke runs. It uses no
 * qualifier and forwards the stored parameter supplier to Koin.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class PassportNavigatorProvider implements Function0<Navigator> {
    public final ShootingNormalCameraPassportFragment fragment;
    /**
     * Koin parameter supplier, passed to get as is and never called here.
     */
    public final Function0 parameters;

    public PassportNavigatorProvider(ShootingNormalCameraPassportFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parameters);
    }
}
