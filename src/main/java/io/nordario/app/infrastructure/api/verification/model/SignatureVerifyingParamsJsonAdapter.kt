/*
 * Converts between a JSON object and SignatureVerifyingParams, which has three required string
 * keys. fromJson fills three nullable locals in whatever order the keys arrive, skipping unknown
 * keys. It then checks each local before constructing the object. toJson writes the keys in a
 * fixed order: signature, verifying_params, hash.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignatureVerifyingParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SignatureVerifyingParams>() {
    /**
     * The indexes 0, 1 and 2 in fromJson follow this order, so adding or reordering names means
     * changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("signature", "verifying_params", "hash")

    /**
     * One string adapter serves all three fields. The "signature" name passed here labels the
     * lookup and is not a key filter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "signature")

    override fun fromJson(reader: JsonReader): SignatureVerifyingParams {
        var signature: String? = null
        var verifyingParams: String? = null
        var hash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature", "signature",
                    reader)
                // Each error names both the Kotlin property and its JSON key, for example
                // verifyingParams together with verifying_params.
                1 -> verifyingParams = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verifyingParams",
                    "verifying_params", reader)
                2 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so an object that lacks every key is reported as
        // missing signature.
        return SignatureVerifyingParams(
            signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
            verifyingParams = verifyingParams ?: throw Util.missingProperty("verifyingParams", "verifying_params",
                reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignatureVerifyingParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)

        writer.name("verifying_params")
        stringAdapter.toJson(writer, value_.verifyingParams)

        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)

        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SignatureVerifyingParams").append(')')
    }
}
