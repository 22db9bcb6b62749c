/*
 * Creates a ShootingNormalSelfieViewModel for Koin from six dependencies resolved out of the scope
 * given as invoke's first argument: the Application plus the process management, selfie shooting,
 * data hash registration, identification submissions and shooting image use cases. Unlike the
 * photo and front/back factories, it takes the selfie use case in third place and adds
 * identification submissions, with no ID document use case.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase;
import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.RegisterDataHashUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.domain.usecase.normal.SelfieShootingUseCase;
import io.nordario.app.verification.shooting.normal.selfie.ShootingNormalSelfieViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ShootingNormalSelfieViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // Arguments are evaluated left to right, so if the fifth lookup fails, the first four have
        // already been resolved and no view model is returned.
        return (new ShootingNormalSelfieViewModel(
                (Application) koinScope.get(Reflection.getOrCreateKotlinClass(Application.class),
                        null, null),
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null),
                (SelfieShootingUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(SelfieShootingUseCase.class),
                        null, null),
                (RegisterDataHashUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(RegisterDataHashUseCase.class),
                        null, null),
                (IdentificationSubmissionsUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(IdentificationSubmissionsUseCase.class),
                        null, null),
                (ShootingImageUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ShootingImageUseCase.class),
                        null, null))

        );


    }
}
