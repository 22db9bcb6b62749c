/*
 * Pairs a signature with a certificate value; unlike several sibling models, it is not
 * Serializable.
 */
package io.nordario.app.domain.model

data class SignatureBase64Pair(
    val signature: SignatureBase64,
    val certificate: CertificateBase64
)
