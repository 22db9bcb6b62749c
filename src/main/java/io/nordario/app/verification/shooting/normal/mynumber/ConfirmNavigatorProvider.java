/*
 * Looks up the Navigator in the My Number confirm fragment's Koin scope on each invoke. It uses no
 * qualifier and forwards the stored parameter supplier.
 */
package io.nordario.app.verification.shooting.normal.mynumber;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ConfirmNavigatorProvider implements Function0<Navigator> {
    public final ShootingNormalCameraMyNumberConfirmFragment fragment;
    /**
     * Koin parameter supplier, forwarded without being called here.
     */
    public final Function0 parameters;

    public ConfirmNavigatorProvider(ShootingNormalCameraMyNumberConfirmFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parameters);
    }
}
