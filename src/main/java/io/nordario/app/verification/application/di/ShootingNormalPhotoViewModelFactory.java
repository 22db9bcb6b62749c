/*
 * Produces a ShootingNormalPhotoViewModel for Koin. invoke casts its first argument to a scope,
 * fetches the Application and the process management, data hash registration, ID document shooting
 * and shooting image use cases from it, and hands them to the constructor in that order. It needs
 * the same five dependencies, in the same order, as the front/back confirm factory.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.RegisterDataHashUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCase;
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalPhotoViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ShootingNormalPhotoViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // Each lookup uses a null qualifier and null parameters, so Koin returns its default
        // definition for that type; a missing one throws Koin's lookup exception.
        return (new ShootingNormalPhotoViewModel(
                (Application) koinScope.get(Reflection.getOrCreateKotlinClass(Application.class),
                        null, null),
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null),
                (RegisterDataHashUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(RegisterDataHashUseCase.class),
                        null, null),
                (IdDocumentShootingUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(IdDocumentShootingUseCase.class),
                        null, null),

                (ShootingImageUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ShootingImageUseCase.class),
                        null, null))

        );


    }
}
