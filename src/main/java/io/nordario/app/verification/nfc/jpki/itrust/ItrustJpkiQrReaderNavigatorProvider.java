/*
 * Resolves a Navigator from the Koin scope of an ItrustJpkiQrReaderFragment when invoked,
 * forwarding a caller-supplied parameters function.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ItrustJpkiQrReaderNavigatorProvider implements Function0<Navigator> {
    public final ItrustJpkiQrReaderFragment fragment;
    /**
     * Untyped Function0 passed through to Koin, which calls it to build definition parameters.
     */
    public final Function0 parameters;

    public ItrustJpkiQrReaderNavigatorProvider(ItrustJpkiQrReaderFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {

        // Lookup by Kotlin class with a null qualifier; the cast only fails if the definition
        // yields another type.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment)
                .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
    }
}
