/*
 * Builds an AllCompleteForSDKViewModel from the Koin scope passed as receiver. It resolves five
 * dependencies by type: the Application, then the store-submission, fetch-submission,
 * process-management and shooting-image use cases.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.FetchSubmissionInformationForSDKUseCase;
import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.ShootingImageUseCase;
import io.nordario.app.domain.usecase.StoreSubmissionInformationUseCase;
import io.nordario.app.verification.allcomplete.AllCompleteForSDKViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class AllCompleteForSDKViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // The cast requires the receiver to be a Koin Scope. Anything else throws
        // ClassCastException before any lookup.
        Scope koinScope = (Scope) receiver;
        // Lookups run left to right with no qualifier or parameters, so the first missing binding
        // stops construction.
        return new AllCompleteForSDKViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(StoreSubmissionInformationUseCase.class),
                        null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(FetchSubmissionInformationForSDKUseCase.class),
                        null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ShootingImageUseCase.class), null, null));
    }
}
