/*
 * Returns the SHA-256 digest of an email's bytes as 64 lowercase hex characters, or an empty
 * string on any exception.
 */
package com.pridevia.tradeinterceptormobile.utils

import java.security.MessageDigest

object HashUtils {
    fun hashEmail(email: String): String {
        return try {
            MessageDigest.getInstance("SHA-256")
                .digest(email.toByteArray())
                .joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
