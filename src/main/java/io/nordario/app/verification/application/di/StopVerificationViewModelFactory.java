package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.verification.stop.StopVerificationViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body that builds a StopVerificationViewModel from the scope's Application alone.
 * The second argument is ignored.
 */
public final class StopVerificationViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        return (new StopVerificationViewModel(
                (Application) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class),
                        (Qualifier) null, (Function0) null))

        );

    }
}
