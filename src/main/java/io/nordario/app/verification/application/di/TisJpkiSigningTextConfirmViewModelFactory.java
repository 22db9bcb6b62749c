package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.verification.nfc.jpki.tis.TisJpkiSigningTextConfirmViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin definition body that builds a new TisJpkiSigningTextConfirmViewModel on each call. It needs
 * only the scope's Application and ignores the second argument.
 */
public final class TisJpkiSigningTextConfirmViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope $this$viewModel = (Scope) scope;

        return (new TisJpkiSigningTextConfirmViewModel(
                (Application) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class),
                        (Qualifier) null, (Function0) null))
        );
    }
}
