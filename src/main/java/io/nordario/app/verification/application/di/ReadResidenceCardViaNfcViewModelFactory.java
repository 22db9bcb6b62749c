/*
 * Builds a ReadResidenceCardViaNfcViewModel from the Koin scope it receives, supplying the
 * Application, the ProcessManagementUseCase and the ResidenceCardIcChipReadingUseCase.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.ResidenceCardIcChipReadingUseCase;
import io.nordario.app.verification.nfc.icchipreading.residencecard.ReadResidenceCardViaNfcViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ReadResidenceCardViaNfcViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope koinScope = (Scope) receiver;
        // Process management is resolved before the chip-reading use case, matching the
        // constructor's parameter order. Each lookup is independent, so the order only decides
        // which lookup fails first.
        return new ReadResidenceCardViaNfcViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ResidenceCardIcChipReadingUseCase.class), null, null));
    }
}
