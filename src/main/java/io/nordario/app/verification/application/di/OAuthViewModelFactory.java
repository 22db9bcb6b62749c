/*
 * Builds an OAuthViewModel from the receiving Koin scope, resolving the Application,
 * ProcessManagementUseCase and OAuthUseCase by type without qualifiers.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.OAuthUseCase;
import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.verification.oauth.OAuthViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class OAuthViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope koinScope = (Scope) receiver;
        // The argument order matches the constructor: Application first, then process management,
        // then OAuth. A missing binding for any of them makes Koin fail the lookup before the view
        // model is created.
        return new OAuthViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(OAuthUseCase.class), null, null));
    }
}
