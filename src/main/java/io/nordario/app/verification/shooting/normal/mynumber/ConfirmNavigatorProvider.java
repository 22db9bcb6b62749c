package io.nordario.app.verification.shooting.normal.mynumber;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.scope.Scope;

/**
 * Resolves the Navigator from the confirm fragment's Koin scope on each call. Parameters are
 * forwarded and the default, unqualified binding is used.
 */
public final class ConfirmNavigatorProvider implements Function0<Navigator> {
    public final ShootingNormalCameraMyNumberConfirmFragment fragment;
    public final Function0 parameters;

    public ConfirmNavigatorProvider(ShootingNormalCameraMyNumberConfirmFragment $receiver,
                                    Function0 function0) {
        this.fragment = $receiver;
        this.parameters = function0;
    }

    @Override
    public final Navigator invoke() {
        Scope koinScope = AndroidKoinScopeExtKt.getKoinScope(this.fragment);
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(Navigator.class);
        Scope scope = koinScope;
        Object obj = scope.get(orCreateKotlinClass, null, this.parameters);
        return (Navigator) obj;
    }
}
