/*
 * Supplies Koin with a StopVerificationViewModel whose only dependency, the Application, is
 * resolved by class from the scope passed as invoke's first argument.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.verification.stop.StopVerificationViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class StopVerificationViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object scope, Object it) {
        Scope koinScope = (Scope) scope;

        // A new instance is created on every invoke call.
        return (new StopVerificationViewModel(
                (Application) koinScope.get(Reflection.getOrCreateKotlinClass(Application.class),
                        null, null))

        );

    }
}
