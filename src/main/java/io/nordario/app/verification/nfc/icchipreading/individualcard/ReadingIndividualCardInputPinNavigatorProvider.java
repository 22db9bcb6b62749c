/*
 * Resolves a Navigator from the Koin scope of a ReadingIndividualCardInputPinFragment when
 * invoked, forwarding a caller-supplied parameters function to the lookup.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ReadingIndividualCardInputPinNavigatorProvider implements Function0<Navigator> {
    public final ReadingIndividualCardInputPinFragment fragment;
    /**
     * Untyped Function0 handed to Koin unchanged; Koin calls it to build the definition
     * parameters.
     */
    public final Function0 parameters;

    public ReadingIndividualCardInputPinNavigatorProvider(ReadingIndividualCardInputPinFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {

        // Unqualified lookup (null qualifier) by Kotlin class; the cast can only fail if the
        // scope's definition yields a different type.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment)
                .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
    }
}
