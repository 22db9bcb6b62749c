/*
 * Deferred lookup of ActivityNavigator in the tutorial activity's Koin scope, repeated on each
 * invoke with no qualifier.
 */
package io.nordario.app.verification.tutorial;

import io.nordario.app.verification.ActivityNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class TutorialActivityNavigatorProvider implements Function0<ActivityNavigator> {
    public final TutorialActivity activity;
    public final Function0 parameters;

    public TutorialActivityNavigatorProvider(TutorialActivity tutorialActivity, Function0 parameters) {
        this.activity = tutorialActivity;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ActivityNavigator invoke() {
        // Koin keys definitions by KClass, hence the Reflection conversion; the stored parameters
        // supplier goes to the definition unchanged.
        return (ActivityNavigator) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(ActivityNavigator.class), null, this.parameters);
    }
}
