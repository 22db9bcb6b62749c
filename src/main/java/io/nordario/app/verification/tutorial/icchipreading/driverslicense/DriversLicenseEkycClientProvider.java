/*
 * Deferred lookup of ItrustEkycClient in the reading activity's Koin scope, resolved again on each
 * invoke with no qualifier and the stored parameters supplier.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense;

import io.nordario.app.component.nfc.itrust.ItrustEkycClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class DriversLicenseEkycClientProvider implements Function0<ItrustEkycClient> {
    public final TutorialDriversLicenseReadingActivity activity;
    public final Function0 parameters;

    public DriversLicenseEkycClientProvider(TutorialDriversLicenseReadingActivity tutorialDriversLicenseReadingActivity, Function0 parameters) {
        this.activity = tutorialDriversLicenseReadingActivity;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ItrustEkycClient invoke() {
        // The KClass conversion gives Koin its lookup key; a missing definition surfaces as an
        // exception from Koin, not as null.
        return (ItrustEkycClient) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(ItrustEkycClient.class), null, this.parameters);
    }
}
