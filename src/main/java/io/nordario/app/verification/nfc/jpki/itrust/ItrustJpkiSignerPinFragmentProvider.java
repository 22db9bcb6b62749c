/*
 * Returns the ItrustJpkiReadingInputSignerPinFragment it was built with each time it is invoked.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import kotlin.jvm.functions.Function0;

public final class ItrustJpkiSignerPinFragmentProvider implements Function0<ItrustJpkiReadingInputSignerPinFragment> {
    public final ItrustJpkiReadingInputSignerPinFragment fragment;

    public ItrustJpkiSignerPinFragmentProvider(ItrustJpkiReadingInputSignerPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItrustJpkiReadingInputSignerPinFragment invoke() {
        // Always the same instance that was passed to the constructor.
        return this.fragment;
    }
}
