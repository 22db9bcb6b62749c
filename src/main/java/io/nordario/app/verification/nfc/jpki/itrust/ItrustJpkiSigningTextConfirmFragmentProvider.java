/*
 * Returns the ItrustJpkiSigningTextConfirmFragment it was built with whenever it is invoked.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import kotlin.jvm.functions.Function0;

public final class ItrustJpkiSigningTextConfirmFragmentProvider implements Function0<ItrustJpkiSigningTextConfirmFragment> {
    public final ItrustJpkiSigningTextConfirmFragment fragment;

    public ItrustJpkiSigningTextConfirmFragmentProvider(ItrustJpkiSigningTextConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItrustJpkiSigningTextConfirmFragment invoke() {
        // The same instance on every call, with no lookup made.
        return this.fragment;
    }
}
