/*
 * Creates a TisJpkiReadingInputSignerPinViewModel for Koin. invoke casts its first argument to a
 * scope, resolves the Application, the process management use case and
 * SubmitNordarioTisJpkiUseCase from it by class, and passes them to the constructor in that order.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.SubmitNordarioTisJpkiUseCase;
import io.nordario.app.verification.nfc.jpki.tis.TisJpkiReadingInputSignerPinViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class TisJpkiReadingInputSignerPinViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // A null qualifier and null parameters select each type's default Koin binding.
        return (new TisJpkiReadingInputSignerPinViewModel(
                (Application) koinScope.get(Reflection.getOrCreateKotlinClass(Application.class),
                        null, null),
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null),
                (SubmitNordarioTisJpkiUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(SubmitNordarioTisJpkiUseCase.class),
                        null, null))
        );
    }
}
