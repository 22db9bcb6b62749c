/*
 * Builds a ReadIndividualCardViaNfcViewModel from the Koin scope it receives, supplying the
 * Application, the IndividualCardReadingUseCase and the ProcessManagementUseCase.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.IndividualCardReadingUseCase;
import io.nordario.app.verification.nfc.icchipreading.individualcard.ReadIndividualCardViaNfcViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ReadIndividualCardViaNfcViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // The receiver is cast to Scope, so this definition must be invoked by Koin with a scope
        // as receiver.
        Scope koinScope = (Scope) receiver;
        // Here the card-reading use case comes second, before process management.
        return new ReadIndividualCardViaNfcViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(IndividualCardReadingUseCase.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class), null, null));
    }
}
