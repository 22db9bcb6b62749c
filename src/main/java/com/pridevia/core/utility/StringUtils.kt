/*
 * Small text helpers for Base64, percent-encoding and SHA-384 hex digests, each converting strings
 * as UTF-8.
 */
package com.pridevia.core.utility

import java.net.URLDecoder
import java.net.URLEncoder
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.io.encoding.Base64

@OptIn(kotlin.io.encoding.ExperimentalEncodingApi::class)
fun decodeBase64(encodedString: String): String {
    return kotlin.io.encoding.Base64.decode(encodedString).toString(Charsets.UTF_8)
}

@OptIn(kotlin.io.encoding.ExperimentalEncodingApi::class)
fun encodeToBase64(input: String): String {
    return Base64.encode(input.toByteArray())
}

/**
 * URLDecoder also turns + into a space, so form-encoded and %20-encoded spaces both decode.
 */
fun decodeURIComponent(encodedString: String): String {
    return try {
        URLDecoder.decode(encodedString, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        encodedString
    }
}

/**
 * Matches JavaScript's encodeURIComponent: URLEncoder form-encodes, then + becomes %20 and ! ' ( )
 * ~ are unescaped. A literal + in the input is already %2B and stays so. Example: a b!~ encodes to
 * a+b%21%7E, then becomes a%20b!~.
 */
fun encodeURIComponent(s: String): String {
    return try {
        var encoded = URLEncoder.encode(s, "UTF-8")
        encoded = encoded.replace("\\+".toRegex(), "%20")
        encoded = encoded.replace("\\%21".toRegex(), "!")
        encoded = encoded.replace("\\%27".toRegex(), "'")
        encoded = encoded.replace("\\%28".toRegex(), "(")
        encoded = encoded.replace("\\%29".toRegex(), ")")
        encoded = encoded.replace("\\%7E".toRegex(), "~")
        encoded
    } catch (e: UnsupportedEncodingException) {
        s
    }
}

@Throws(NoSuchAlgorithmException::class)
fun sha384Encode(input: String): String {
    val bytes = MessageDigest.getInstance("SHA-384").digest(input.toByteArray())
    // SHA-384 yields 48 bytes, written as 96 lowercase hex characters; %02x keeps the leading zero
    // of small bytes.
    return bytes.joinToString("") { "%02x".format(it) }
}
