/*
 * Builds a ReadingIndividualCardInputPinViewModel whose sole dependency, the Application, is
 * resolved from the Koin scope passed in as receiver.
 */
package io.nordario.app.verification.application.di;

import android.app.Application;

import io.nordario.app.verification.nfc.icchipreading.individualcard.ReadingIndividualCardInputPinViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ReadingIndividualCardInputPinViewModelFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope koinScope = (Scope) receiver;
        // Only the Application is looked up, with no qualifier, so whichever Application Koin
        // binds by default is used.
        return new ReadingIndividualCardInputPinViewModel(
                koinScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
