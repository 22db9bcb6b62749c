/*
 * Builds an ItrustJpkiReadingInputSignerPinViewModel from the Koin scope that invokes it,
 * resolving the Application and then the ProcessManagementUseCase by type.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiReadingInputSignerPinViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ItrustJpkiReadingInputSignerPinViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope koinScope = (Scope) receiver;
        // Neither lookup uses a qualifier or parameters, so the default binding of each type is
        // taken.
        return new ItrustJpkiReadingInputSignerPinViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class), null, null));
    }
}
