/*
 * Builds a ShootingNormalCameraMyNumberActivityViewModel and gives it the ProcessManagementUseCase
 * resolved from the Koin scope passed as receiver.
 */
package io.nordario.app.verification.application.di;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.verification.shooting.normal.mynumber.ShootingNormalCameraMyNumberActivityViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ShootingNormalCameraMyNumberActivityViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // The receiver must be a Koin Scope, or the cast throws ClassCastException before any
        // lookup.
        Scope koinScope = (Scope) receiver;
        return new ShootingNormalCameraMyNumberActivityViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class), null, null));
    }
}
