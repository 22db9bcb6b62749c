/*
 * Builds an OAuthResultViewModel for a Koin definition. invoke treats its first argument as the
 * Koin scope, resolves the Application and two use cases from it by Kotlin class, and passes them
 * in constructor order. Each call yields a new view model.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.OAuthUseCase;
import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.verification.oauth.OAuthResultViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class OAuthResultViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // Java evaluates the three lookups left to right, so a missing definition raises Koin's
        // lookup exception before any view model is built.
        return (new OAuthResultViewModel(
                (Application) koinScope.get(Reflection.getOrCreateKotlinClass(Application.class),
                        null, null),
                (ProcessManagementUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        null, null),

                (OAuthUseCase) koinScope.get(Reflection.getOrCreateKotlinClass(OAuthUseCase.class),
                        null, null
                ))

        );


    }
}
