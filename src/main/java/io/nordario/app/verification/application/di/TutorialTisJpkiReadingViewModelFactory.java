/*
 * Builds a TutorialTisJpkiReadingViewModel from the receiving Koin scope, passing the
 * SubmitNordarioTisJpkiUseCase first and the ProcessManagementUseCase second.
 */
package io.nordario.app.verification.application.di;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.SubmitNordarioTisJpkiUseCase;
import io.nordario.app.verification.tutorial.jpki.tis.TutorialTisJpkiReadingViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class TutorialTisJpkiReadingViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope koinScope = (Scope) receiver;
        // Both lookups use no qualifier or parameters. The submit use case is resolved first, so
        // if its binding is missing the call fails before process management is looked up.
        return new TutorialTisJpkiReadingViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(SubmitNordarioTisJpkiUseCase.class), null, null),
                koinScope.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class), null, null));
    }
}
