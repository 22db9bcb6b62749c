/*
 * Carries a number string with optional Base64 hash, signature and verifying-parameter values, in
 * an "all" set and a plain set.
 */
package io.nordario.app.domain.model.nfc.itrust

data class ItrustEkycMyNumber(
    val myNumber: String,
    val allHashDataBase64: String?,
    val allSignatureBase64: String?,
    val allVerifyingParamsBase64: String?,
    val signatureBase64: String?,
    val hashDataBase64: String?,
    val verifyingParamsBase64: String?,
) {
    /**
     * Null optional fields add 0 instead of throwing; each step multiplies the running total by 31
     * first, so field order changes the result.
     */
    override fun hashCode(): Int {
        var result = myNumber.hashCode()
        result = 31 * result + (allHashDataBase64?.hashCode() ?: 0)
        result = 31 * result + (allSignatureBase64?.hashCode() ?: 0)
        result = 31 * result + (allVerifyingParamsBase64?.hashCode() ?: 0)
        result = 31 * result + (signatureBase64?.hashCode() ?: 0)
        result = 31 * result + (hashDataBase64?.hashCode() ?: 0)
        result = 31 * result + (verifyingParamsBase64?.hashCode() ?: 0)
        return result
    }
}
