/*
 * Supplies Koin with a ReadingDriversLicenseViaNfcViewModel. The first invoke argument is cast to
 * a Koin scope, and the Application, the driver's licence reading use case and the process
 * management use case are fetched from it by Kotlin class. They are passed in that exact order,
 * which matches the constructor's parameters.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.DriversLicenseReadingUseCase;
import io.nordario.app.verification.nfc.icchipreading.driverslicense.ReadingDriversLicenseViaNfcViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ReadingDriversLicenseViaNfcViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // The null qualifier and null parameters ask Koin for the default, unnamed binding of each
        // type.
        return (new ReadingDriversLicenseViaNfcViewModel(
                (Application) koinScope.get(Reflection.getOrCreateKotlinClass(Application.class),
                        null, null),
                (DriversLicenseReadingUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(DriversLicenseReadingUseCase.class),
                        null, null),
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null))

        );
    }
}
