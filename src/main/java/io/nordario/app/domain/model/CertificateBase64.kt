/*
 * Decodes a Base64 string into an X.509 certificate and checks that the current time lies within
 * its validity period.
 */
package io.nordario.app.domain.model

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * 証明書 Base64
 */
data class CertificateBase64(val value: String) {
    /**
     * 証明書の有効性を検証
     */
    @Throws(CertificateException::class)
    fun checkValidity() {
        try {
            val certificateDecodedByBase64 = Base64.decode(value, Base64.DEFAULT)

            val certificateFactory = CertificateFactory.getInstance("X.509")
            val cert = certificateFactory.generateCertificate(
                ByteArrayInputStream(certificateDecodedByBase64)
            ) as X509Certificate
            cert.checkValidity()
        } catch (e: CertificateExpiredException) {
            // Only expiry becomes the app's NFC certificate error; a not-yet-valid or unparseable
            // certificate propagates unchanged.
            throw AppError.NfcInvalidCertificateError()
        }
    }
}
