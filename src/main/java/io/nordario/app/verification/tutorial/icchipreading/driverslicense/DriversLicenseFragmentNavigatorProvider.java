/*
 * Deferred lookup of Navigator in the reading fragment's Koin scope, obtained through the Android
 * scope extension; each invoke resolves again with no qualifier and forwards the stored parameters
 * supplier.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class DriversLicenseFragmentNavigatorProvider implements Function0<Navigator> {
    public final TutorialDriversLicenseReadingFragment fragment;
    public final Function0 parameters;

    public DriversLicenseFragmentNavigatorProvider(TutorialDriversLicenseReadingFragment tutorialDriversLicenseReadingFragment, Function0 parameters) {
        this.fragment = tutorialDriversLicenseReadingFragment;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Navigator invoke() {
        // Unlike the tutorial fragment's provider, this lookup has no fallback to the root scope.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parameters);
    }
}
