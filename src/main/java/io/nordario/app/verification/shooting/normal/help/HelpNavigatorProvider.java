/*
 * Resolves the Navigator from the help dialog fragment's Koin scope each time invoke is called. It
 * uses no qualifier, so the unqualified Navigator binding in that scope is the one returned.
 */
package io.nordario.app.verification.shooting.normal.help;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class HelpNavigatorProvider implements Function0<Navigator> {
    public final ShootingNormalHelpDialogFragment fragment;
    /**
     * Parameter supplier that is handed unchanged to Koin's get.
     */
    public final Function0 parameters;

    public HelpNavigatorProvider(ShootingNormalHelpDialogFragment fragment,
                                 Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment)
                .get(
                        Reflection.getOrCreateKotlinClass(Navigator.class),
                        null,
                        parameters
                );
    }
}
