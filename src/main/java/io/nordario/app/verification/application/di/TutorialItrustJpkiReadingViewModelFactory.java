package io.nordario.app.verification.application.di;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.SubmitNordarioJpkiUseCase;
import io.nordario.app.verification.tutorial.jpki.itrust.TutorialItrustJpkiReadingViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body for TutorialItrustJpkiReadingViewModel. The second argument is ignored.
 */
public final class TutorialItrustJpkiReadingViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        // The submit use case comes first and ProcessManagementUseCase second, matching this
        // constructor. Both use the unqualified binding for their type.
        return (new TutorialItrustJpkiReadingViewModel(
                (SubmitNordarioJpkiUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(SubmitNordarioJpkiUseCase.class),
                        (Qualifier) null, (Function0) null),
                (ProcessManagementUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        (Qualifier) null, (Function0) null))

        );

    }
}
