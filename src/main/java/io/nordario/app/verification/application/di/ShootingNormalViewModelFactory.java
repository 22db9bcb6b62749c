/*
 * Builds a ShootingNormalViewModel for Koin by casting invoke's first argument to a scope and
 * resolving the Application and four use cases from it: process management, data hash
 * registration, shooting image and temporary shooting data. Unlike the photo factory in the same
 * package, it takes the temporary shooting data use case instead of the ID document shooting one.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.RegisterDataHashUseCase;
import io.nordario.app.domain.usecase.ShootingDataTempUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ShootingNormalViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // The shooting image use case comes before the temporary shooting data use case here,
        // following the constructor's parameter order.
        return (new ShootingNormalViewModel(
                (Application) koinScope.get(Reflection.getOrCreateKotlinClass(Application.class),
                        null, null),
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null),
                (RegisterDataHashUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(RegisterDataHashUseCase.class),
                        null, null),

                (ShootingImageUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ShootingImageUseCase.class),
                        null, null),
                (ShootingDataTempUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ShootingDataTempUseCase.class),
                        null, null))

        );

    }
}
