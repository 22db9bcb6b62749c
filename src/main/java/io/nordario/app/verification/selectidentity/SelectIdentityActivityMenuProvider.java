package io.nordario.app.verification.selectidentity;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Looks up NordarioMenuProvider in the activity's Koin scope on every invoke, with no
 * qualifier. The initializer is handed to Koin as the parameters supplier.
 */
public final class SelectIdentityActivityMenuProvider implements Function0<NordarioMenuProvider> {
    public final SelectIdentityActivity activity;
    public final Function0 initializer;

    public SelectIdentityActivityMenuProvider(SelectIdentityActivity activity, Function0 initializer) {
        this.activity = activity;
        this.initializer = initializer;
    }

    @Override
    public final NordarioMenuProvider invoke() {
        return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(
                Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, this.initializer);
    }
}
