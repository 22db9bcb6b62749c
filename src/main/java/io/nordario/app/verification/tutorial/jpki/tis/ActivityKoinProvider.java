package io.nordario.app.verification.tutorial.jpki.tis;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Supplies NordarioMenuProvider from the activity's Koin scope, with no qualifier.
 */
public final class ActivityKoinProvider implements Function0<NordarioMenuProvider> {
    public final TutorialTisJpkiReadingActivity component;
    public final Function0 parameters;

    @Override // kotlin.jvm.functions.Function0
    public final NordarioMenuProvider invoke() {
        TutorialTisJpkiReadingActivity activity = this.component;
        Function0 params = this.parameters;
        // The parameters function is passed through unchanged. Each invoke does a fresh lookup,
        // and nothing is cached here.
        return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(activity).get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, params);
    }

    public ActivityKoinProvider(TutorialTisJpkiReadingActivity activity, Function0 parameters) {
        this.component = activity;
        this.parameters = parameters;
    }
}
