/*
 * Builds a ShootingFallbackViewModel from the receiving Koin scope with five dependencies resolved
 * by type in constructor order. They are the Application and the process-management, data-hash
 * registration, temporary shooting data and shooting image use cases.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.RegisterDataHashUseCase;
import io.nordario.app.domain.usecase.ShootingDataTempUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.verification.shooting.fallback.ShootingFallbackViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ShootingFallbackViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope koinScope = (Scope) receiver;
        // Each lookup passes no qualifier and no parameters, so the default binding of each type
        // is taken. If any type has no binding, Koin fails and no view model is built.
        return new ShootingFallbackViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(RegisterDataHashUseCase.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ShootingDataTempUseCase.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ShootingImageUseCase.class), null, null));
    }
}
