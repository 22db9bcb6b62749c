/*
 * Holds the signature, verifying parameter and hash strings, with a hashCode that mixes all three
 * through HashUtils.combineHash.
 */
package io.nordario.app.domain.model.nfc.icchipreading

import io.nordario.app.domain.model.HashUtils

data class VerifyingParams(val signature: String, val verifyingParams: String, val hash: String) {
    override fun hashCode(): Int {
        var result = signature.hashCode() * 31
        result = HashUtils.combineHash(verifyingParams, result, 31)
        return hash.hashCode() + result
    }
}
