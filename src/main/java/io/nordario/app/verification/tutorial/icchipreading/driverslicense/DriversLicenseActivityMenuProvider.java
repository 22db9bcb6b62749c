package io.nordario.app.verification.tutorial.icchipreading.driverslicense;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Deferred lookup of NordarioMenuProvider in the reading activity's Koin scope. Every invoke
 * repeats the lookup, and whether the same instance returns depends on the Koin definition.
 */
public final class DriversLicenseActivityMenuProvider implements Function0<NordarioMenuProvider> {
    public final TutorialDriversLicenseReadingActivity activity;
    public final Function0 parameters;

    public DriversLicenseActivityMenuProvider(TutorialDriversLicenseReadingActivity tutorialDriversLicenseReadingActivity, Function0 parameters) {
        this.activity = tutorialDriversLicenseReadingActivity;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final NordarioMenuProvider invoke() {
        return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, this.parameters);
    }
}
