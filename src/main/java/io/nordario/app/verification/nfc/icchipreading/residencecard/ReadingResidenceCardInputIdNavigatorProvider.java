/*
 * Resolves a Navigator from the Koin scope of a ReadingResidenceCardInputIdFragment when invoked,
 * forwarding a caller-supplied parameters function.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ReadingResidenceCardInputIdNavigatorProvider implements Function0<Navigator> {
    public final ReadingResidenceCardInputIdFragment fragment;
    /**
     * Untyped Function0 passed to Koin unchanged; Koin calls it to build the definition
     * parameters.
     */
    public final Function0 parameters;

    public ReadingResidenceCardInputIdNavigatorProvider(ReadingResidenceCardInputIdFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {

        // Lookup by Kotlin class with no qualifier; the cast fails only if the scope's definition
        // produces a different type.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment)
                .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
    }
}
