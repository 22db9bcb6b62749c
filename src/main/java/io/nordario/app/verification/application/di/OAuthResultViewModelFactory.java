package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.OAuthUseCase;
import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.verification.oauth.OAuthResultViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body that builds a new OAuthResultViewModel from the scope it runs on. The
 * second argument is never read, so parameters passed at injection time have no effect.
 */
public final class OAuthResultViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        // Arguments follow the constructor's order. Each is looked up by type with no qualifier,
        // so only the unqualified binding is used.
        return (new OAuthResultViewModel(
                (Application) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class),
                        (Qualifier) null, (Function0) null),
                (ProcessManagementUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        (Qualifier) null, (Function0) null),

                (OAuthUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(OAuthUseCase.class),
                        (Qualifier) null, (Function0) null
                ))

        );


    }
}
