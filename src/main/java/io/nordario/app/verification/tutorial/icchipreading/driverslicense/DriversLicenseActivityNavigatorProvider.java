/*
 * Deferred lookup of ActivityNavigator in the Koin scope of the driver's-license reading activity;
 * each invoke repeats the lookup with no qualifier and passes the stored parameters supplier to
 * the definition.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense;

import io.nordario.app.verification.ActivityNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class DriversLicenseActivityNavigatorProvider implements Function0<ActivityNavigator> {
    public final TutorialDriversLicenseReadingActivity activity;
    public final Function0 parameters;

    public DriversLicenseActivityNavigatorProvider(TutorialDriversLicenseReadingActivity tutorialDriversLicenseReadingActivity, Function0 parameters) {
        this.activity = tutorialDriversLicenseReadingActivity;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ActivityNavigator invoke() {
        // Whether repeated invokes yield one instance depends on how the Koin definition is
        // declared.
        return (ActivityNavigator) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(ActivityNavigator.class), null, this.parameters);
    }
}
