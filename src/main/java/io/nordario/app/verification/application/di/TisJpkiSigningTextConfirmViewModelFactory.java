/*
 * Gives Koin a fresh TisJpkiSigningTextConfirmViewModel on each invoke call, built from the
 * Application fetched out of the scope passed as the first argument.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.verification.nfc.jpki.tis.TisJpkiSigningTextConfirmViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class TisJpkiSigningTextConfirmViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        // The cast throws ClassCastException if the first argument is not a Koin Scope.
        Scope koinScope = (Scope) scope;

        return (new TisJpkiSigningTextConfirmViewModel(
                (Application) koinScope.get(Reflection.getOrCreateKotlinClass(Application.class),
                        null, null))
        );
    }
}
