/*
 * Builds a TutorialItrustJpkiReadingViewModel for Koin from two use cases resolved by class out of
 * the scope given as invoke's first argument, with no Application.
 */
package io.nordario.app.verification.application.di;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.SubmitNordarioJpkiUseCase;
import io.nordario.app.verification.tutorial.jpki.itrust.TutorialItrustJpkiReadingViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class TutorialItrustJpkiReadingViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // SubmitNordarioJpkiUseCase comes before process management here, the reverse of the
        // sibling factories, because that is this constructor's parameter order.
        return (new TutorialItrustJpkiReadingViewModel(
                (SubmitNordarioJpkiUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(SubmitNordarioJpkiUseCase.class),
                        null, null),
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null))

        );

    }
}
