/*
 * Encode byte arrays and public keys as Base64, hex or PEM text, and convert between Android Uri
 * and java.net.URI.
 */
package io.nordario.app.library.common.extension

import android.net.Uri
import android.util.Base64
import java.net.URI
import java.security.PublicKey

fun ByteArray.toBase64(): String {
    return Base64.encodeToString(this, Base64.DEFAULT)
}

fun ByteArray.toBase64NoWrap(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP)
}

/**
 * Writes two uppercase digits per byte: -1 becomes FF and 10 becomes 0A.
 */
fun ByteArray.toHex(): String {
    return joinToString("") { "%02X".format(it) }
}

fun PublicKey.toBase64(): String {
    return this.encoded.toBase64()
}

/**
 * DEFAULT Base64 ends with a newline, so the footer starts on its own line.
 */
fun PublicKey.toPEM(): String {
    return "-----BEGIN PUBLIC KEY-----\n" + this.toBase64() + "-----END PUBLIC KEY-----"
}

fun Uri.toURI(): URI? {
    val uriString = toString()
    return try {
        URI.create(uriString)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun URI.toUri(): Uri = Uri.parse(toString())
