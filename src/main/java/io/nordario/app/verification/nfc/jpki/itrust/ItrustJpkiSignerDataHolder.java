/*
 * Mutable holder for three pieces of signer data: personal information, a signature pair and an
 * ItrustEkycMyNumber. Each field starts null until written through its setter or directly, and
 * nothing enforces the order in which they are filled.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import io.nordario.app.domain.model.JpkiPersonalInformation;
import io.nordario.app.domain.model.SignatureBase64Pair;
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycMyNumber;

public final class ItrustJpkiSignerDataHolder {

    /**
     * Public field, so it can also be assigned without the setter.
     */
    public JpkiPersonalInformation personalInformation;

    public SignatureBase64Pair signature;

    public ItrustEkycMyNumber myNumber;

    public final void setPersonalInformation(JpkiPersonalInformation personalInformation) {
        this.personalInformation = personalInformation;
    }

    public final void setSignature(SignatureBase64Pair signature) {
        this.signature = signature;
    }

    public final void setMyNumber(ItrustEkycMyNumber myNumber) {
        this.myNumber = myNumber;
    }
}
