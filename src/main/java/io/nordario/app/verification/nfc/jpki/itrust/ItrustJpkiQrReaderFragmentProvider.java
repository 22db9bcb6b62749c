/*
 * Returns the ItrustJpkiQrReaderFragment it was built with each time it is invoked.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import kotlin.jvm.functions.Function0;

public final class ItrustJpkiQrReaderFragmentProvider implements Function0<ItrustJpkiQrReaderFragment> {
    public final ItrustJpkiQrReaderFragment fragment;

    public ItrustJpkiQrReaderFragmentProvider(ItrustJpkiQrReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItrustJpkiQrReaderFragment invoke() {
        // The same instance every call; no lookup or copy is made.
        return this.fragment;
    }
}
