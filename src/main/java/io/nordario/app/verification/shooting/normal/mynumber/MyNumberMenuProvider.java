/*
 * Function0 that the My Number camera activity can hold so that its NordarioMenuProvider is
 * obtained only when invoked. Each invoke repeats the scope lookup.
 */
package io.nordario.app.verification.shooting.normal.mynumber;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Resolves the NordarioMenuProvider from the activity's Koin scope on each call. Parameters
 * are forwarded and no qualifier is used.
 */
public final class MyNumberMenuProvider implements Function0<NordarioMenuProvider> {
    /**
     * Activity whose Koin scope is searched, kept for the provider's lifetime.
     */
    public final ShootingNormalCameraMyNumberActivity activity;
    /**
     * Koin parameter supplier that is passed to get as is and not called here.
     */
    public final Function0 parameters;

    public MyNumberMenuProvider(ShootingNormalCameraMyNumberActivity activity,
                                 Function0 parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }

    @Override
    public final NordarioMenuProvider invoke() {
        return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(activity)
                .get(
                        Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class),
                        null,
                        parameters
                );
    }
}
