/*
 * Creates a TutorialViewModel for Koin by casting invoke's first argument to a scope and resolving
 * five use cases from it by class: process management, ID document shooting, selfie shooting,
 * residence card IC chip reading and individual number document shooting. No Application is
 * requested. The results feed the constructor in that order, and every call makes a new view
 * model.
 */
package io.nordario.app.verification.application.di;

import io.nordario.app.domain.usecase.IndividualNumberDocumentShootingUseCase;
import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.ResidenceCardIcChipReadingUseCase;
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCase;
import io.nordario.app.domain.usecase.normal.SelfieShootingUseCase;
import io.nordario.app.verification.tutorial.TutorialViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class TutorialViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // If any of the five types has no Koin definition, the lookup throws and no view model is
        // built.
        return (new TutorialViewModel(
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null),
                (IdDocumentShootingUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(IdDocumentShootingUseCase.class),
                        null, null),
                (SelfieShootingUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(SelfieShootingUseCase.class),
                        null, null),
                (ResidenceCardIcChipReadingUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ResidenceCardIcChipReadingUseCase.class),
                        null, null),
                (IndividualNumberDocumentShootingUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(IndividualNumberDocumentShootingUseCase.class),
                        null, null))

        );

    }
}
