package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.RegisterDataHashUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCase;
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalFrontBackConfirmViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body for ShootingNormalFrontBackConfirmViewModel. The second argument is never
 * read.
 */
public final class ShootingNormalFrontBackConfirmViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        // All five lookups run before the constructor, so a missing binding throws before any view
        // model exists. The types and their order match ShootingNormalPhotoViewModelFactory, and
        // each is resolved without a qualifier.
        return  new ShootingNormalFrontBackConfirmViewModel(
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


                ;
    }
}
