package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.RegisterDataHashUseCase;
import io.nordario.app.domain.usecase.ShootingDataTempUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body for ShootingNormalViewModel. The second argument is never read.
 */
public final class ShootingNormalViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        // Five dependencies are resolved by type, with no qualifier and no parameters, and passed
        // in the constructor's order. Any reordering here must follow the constructor. This is the
        // only shooting factory shown that also passes ShootingDataTempUseCase.
        return (new ShootingNormalViewModel(
                (Application) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class),
                        (Qualifier) null, (Function0) null),
                (ProcessManagementUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        (Qualifier) null, (Function0) null),
                (RegisterDataHashUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(RegisterDataHashUseCase.class),
                        (Qualifier) null, (Function0) null),

                (ShootingImageUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ShootingImageUseCase.class),
                        (Qualifier) null, (Function0) null),
                (ShootingDataTempUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ShootingDataTempUseCase.class),
                        (Qualifier) null, (Function0) null))

        );

    }
}
