package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase;
import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.RegisterDataHashUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.domain.usecase.normal.SelfieShootingUseCase;
import io.nordario.app.verification.shooting.normal.selfie.ShootingNormalSelfieViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body for ShootingNormalSelfieViewModel. The second argument is never read.
 */
public final class ShootingNormalSelfieViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        // Six dependencies are passed in constructor order, each the unqualified binding for its
        // type. Arguments are evaluated left to right, so earlier lookups have already run when a
        // later missing binding throws.
        return (new ShootingNormalSelfieViewModel(
                (Application) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class),
                        (Qualifier) null, (Function0) null),
                (ProcessManagementUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        (Qualifier) null, (Function0) null),
                (SelfieShootingUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(SelfieShootingUseCase.class),
                        (Qualifier) null, (Function0) null),
                (RegisterDataHashUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(RegisterDataHashUseCase.class),
                        (Qualifier) null, (Function0) null),
                (IdentificationSubmissionsUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(IdentificationSubmissionsUseCase.class),
                        (Qualifier) null, (Function0) null),
                (ShootingImageUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ShootingImageUseCase.class),
                        (Qualifier) null, (Function0) null))

        );


    }
}
