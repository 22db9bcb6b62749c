package io.nordario.app.verification.tutorial;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Deferred lookup of NordarioMenuProvider in the tutorial activity's Koin scope. Each invoke
 * repeats the lookup, and no qualifier is passed.
 */
public final class TutorialActivityMenuProvider implements Function0<NordarioMenuProvider> {
    public final TutorialActivity activity;
    public final Function0 parameters;

    public TutorialActivityMenuProvider(TutorialActivity tutorialActivity, Function0 parameters) {
        this.activity = tutorialActivity;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final NordarioMenuProvider invoke() {
        return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, this.parameters);
    }
}
