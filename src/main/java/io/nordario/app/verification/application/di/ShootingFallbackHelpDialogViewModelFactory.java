/*
 * Creates a ShootingFallbackHelpDialogViewModel from two use cases resolved out of the Koin scope
 * passed as invoke's first argument; unlike most sibling factories, it asks for no Application.
 */
package io.nordario.app.verification.application.di;

import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase;
import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.verification.shooting.fallback.help.ShootingFallbackHelpDialogViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ShootingFallbackHelpDialogViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // Process management comes first and identification submissions second, matching the
        // constructor's parameter order; both are looked up without a qualifier.
        return (new ShootingFallbackHelpDialogViewModel(
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null),
                (IdentificationSubmissionsUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(IdentificationSubmissionsUseCase.class),
                        null, null))

        );

    }
}
