package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.domain.usecase.ProcessManagementUseCase;
import io.nordario.app.domain.usecase.nfc.SubmitNordarioTisJpkiUseCase;
import io.nordario.app.verification.nfc.jpki.tis.TisJpkiReadingInputSignerPinViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body for TisJpkiReadingInputSignerPinViewModel. The second argument is ignored,
 * so injection-time parameters have no effect.
 */
public final class TisJpkiReadingInputSignerPinViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        // Dependencies are resolved by type without a qualifier and passed in constructor order.
        // If any of the three has no binding, Koin throws and no view model is created.
        return (new TisJpkiReadingInputSignerPinViewModel(
                (Application) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class),
                        (Qualifier) null, (Function0) null),
                (ProcessManagementUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ProcessManagementUseCase.class),
                        (Qualifier) null, (Function0) null),
                (SubmitNordarioTisJpkiUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(SubmitNordarioTisJpkiUseCase.class),
                        (Qualifier) null, (Function0) null))
        );
    }
}
