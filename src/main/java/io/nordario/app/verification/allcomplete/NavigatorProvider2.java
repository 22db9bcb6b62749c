/*
 * Resolves a Navigator from the Koin scope of the held fragment each time invoke runs, not when
 * the provider is constructed.
 */
package io.nordario.app.verification.allcomplete;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class NavigatorProvider2 implements Function0<Navigator> {
    public final AllCompleteForSDKFragment fragment;
    public final Function0 parameters;

    public NavigatorProvider2(AllCompleteForSDKFragment allCompleteForSDKFragment, Function0 parameters) {
        this.fragment = allCompleteForSDKFragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {
        // Looks up Navigator with no qualifier and hands the stored parameters function on to its
        // definition. The result is cast to Navigator.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parameters);
    }
}
