package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.RegisterDataHashUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCase;
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalPhotoViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body for ShootingNormalPhotoViewModel. The second argument is never read.
 */
public final class ShootingNormalPhotoViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        // Takes the same five types in the same order as the front/back confirm factory, with no
        // ShootingDataTempUseCase. Every lookup uses the unqualified binding for its type.
        return (new ShootingNormalPhotoViewModel(
                (Application) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class),
                        (Qualifier) null, (Function0) null),
                (ProcessManagementUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        (Qualifier) null, (Function0) null),
                (RegisterDataHashUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(RegisterDataHashUseCase.class),
                        (Qualifier) null, (Function0) null),
                (IdDocumentShootingUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(IdDocumentShootingUseCase.class),
                        (Qualifier) null, (Function0) null),

                (ShootingImageUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ShootingImageUseCase.class),
                        (Qualifier) null, (Function0) null))

        );


    }
}
