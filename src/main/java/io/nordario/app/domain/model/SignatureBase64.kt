package io.nordario.app.domain.model

/**
 * 署名 Base64
 */
data class SignatureBase64(val value: String)
