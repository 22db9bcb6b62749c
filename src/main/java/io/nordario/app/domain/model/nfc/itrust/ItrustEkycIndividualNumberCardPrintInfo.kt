/*
 * Value object pairing a card's expiry date and raw data with the parameters used to verify its
 * signature.
 */
package io.nordario.app.domain.model.nfc.itrust

import io.nordario.app.domain.model.nfc.icchipreading.VerifyingParams

data class ItrustEkycIndividualNumberCardPrintInfo(
    val expireDate: String,
    val rawData: String,
    val signatureVerifyingParams: VerifyingParams,
) {
    /**
     * Folds all three fields with multiplier 31, the same fields the generated equals compares, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = expireDate.hashCode()
        result = 31 * result + rawData.hashCode()
        result = 31 * result + signatureVerifyingParams.hashCode()
        return result
    }
}
