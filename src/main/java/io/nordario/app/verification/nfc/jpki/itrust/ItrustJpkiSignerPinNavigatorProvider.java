/*
 * Resolves a Navigator from the Koin scope of an ItrustJpkiReadingInputSignerPinFragment when
 * invoked, forwarding a caller-supplied parameters function.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ItrustJpkiSignerPinNavigatorProvider implements Function0<Navigator> {
    public final ItrustJpkiReadingInputSignerPinFragment fragment;
    /**
     * Untyped Function0 given to Koin unchanged, which calls it for the definition parameters.
     */
    public final Function0 parameters;

    public ItrustJpkiSignerPinNavigatorProvider(ItrustJpkiReadingInputSignerPinFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {

        // Lookup by Kotlin class with no qualifier; the cast only fails if the definition returns
        // another type.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment)
                .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
    }
}
