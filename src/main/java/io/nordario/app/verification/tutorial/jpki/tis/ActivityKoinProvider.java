/*
 * Resolves a NordarioMenuProvider on demand for a TutorialTisJpkiReadingActivity. It looks the
 * provider up by Kotlin class in the activity's Koin scope and forwards the stored parameters
 * supplier to the definition.
 */
package io.nordario.app.verification.tutorial.jpki.tis;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Supplies NordarioMenuProvider from the activity's Koin scope, with no qualifier.
 */
public final class ActivityKoinProvider implements Function0<NordarioMenuProvider> {
    public final TutorialTisJpkiReadingActivity activity;
    public final Function0 parameters;

    @Override // kotlin.jvm.functions.Function0
    public final NordarioMenuProvider invoke() {
        // Nothing is cached here, so each invoke repeats the scope lookup, and the activity's
        // scope must exist at call time.
        return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, this.parameters);
    }

    public ActivityKoinProvider(TutorialTisJpkiReadingActivity activity, Function0 parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }
}
