package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.DriversLicenseReadingUseCase;
import io.nordario.app.verification.nfc.icchipreading.driverslicense.ReadingDriversLicenseViaNfcViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body for ReadingDriversLicenseViaNfcViewModel. The second argument is never
 * read.
 */
public final class ReadingDriversLicenseViaNfcViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        // Here the reading use case comes before ProcessManagementUseCase, matching this
        // constructor rather than the sibling factories. Each lookup uses the unqualified binding.
        return (new ReadingDriversLicenseViaNfcViewModel(
                (Application) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class),
                        (Qualifier) null, (Function0) null),
                (DriversLicenseReadingUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(DriversLicenseReadingUseCase.class),
                        (Qualifier) null, (Function0) null),
                (ProcessManagementUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        (Qualifier) null, (Function0) null))

        );
    }
}
