/*
 * Resolves a VerificationObserver from the Koin scope of an
 * ItrustJpkiReadingInputSignerPinFragment when invoked, passing a caller-supplied parameters
 * function to Koin.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ItrustJpkiSignerPinSessionProvider implements Function0<VerificationObserver> {
    public final ItrustJpkiReadingInputSignerPinFragment fragment;
    /**
     * Untyped Function0 forwarded as is; Koin calls it for definition parameters.
     */
    public final Function0 parameters;

    public ItrustJpkiSignerPinSessionProvider(ItrustJpkiReadingInputSignerPinFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final VerificationObserver invoke() {

        // Unqualified lookup by Kotlin class; the cast fails only if the scope's definition
        // produces a different type.
        return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(fragment)
                .get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, parameters);
    }
}
