/*
 * Resolves a VerificationObserver from the Koin scope of a ReadingIndividualCardInputPinFragment
 * when invoked, passing along a caller-supplied parameters function.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ReadingIndividualCardInputPinSessionProvider implements Function0<VerificationObserver> {
    public final ReadingIndividualCardInputPinFragment fragment;
    /**
     * Untyped Function0 given to Koin as is; Koin calls it to obtain the definition parameters.
     */
    public final Function0 parameters;

    public ReadingIndividualCardInputPinSessionProvider(ReadingIndividualCardInputPinFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final VerificationObserver invoke() {

        // Lookup by Kotlin class with a null qualifier; the cast fails only if the scope's
        // definition returns another type.
        return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(fragment)
                .get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, parameters);
    }
}
