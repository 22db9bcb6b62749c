/*
 * Reads and writes a Signature as a JSON object with three required strings: signature,
 * verifying_params and hash. One String adapter handles all three. The JSON key signature fills
 * the property value, which is why its errors carry the label value__. fromJson accepts any key
 * order and skips unknown keys; it rejects explicit nulls as they are read and absent keys after
 * the object closes. toJson emits the keys in a fixed order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.nordario.app.infrastructure.api.MoshiAdapters
import io.nordario.app.infrastructure.api.verification.model.ReadingDriversLicenseRequestParameter.Signature

class ReadingDriversLicenseRequestParameter_SignatureJsonAdapter(moshi: Moshi) :
    JsonAdapter<Signature>() {
    /**
     * Index 0, the JSON key "signature", feeds the property value rather than a property of the
     * same name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("signature", "verifying_params", "hash")
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(moshi, String::class.java, "value", "adapter(...)")

    override fun fromJson(reader: JsonReader): Signature {
        reader.beginObject()

        var value: String? = null
        var verifyingParams: String? = null
        var hash: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null for any of the three keys throws at once, for example {"hash": null},
                // instead of waiting for the missing-key checks.
                0 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "signature", reader)
                1 -> verifyingParams = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("verifyingParams", "verifying_params", reader)
                2 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checks run in the order signature, verifying_params, hash, so only the first missing key
        // is reported.
        val localValue = value ?: throw Util.missingProperty("value__", "signature", reader)
        val localVerifyingParams = verifyingParams ?: throw Util.missingProperty("verifyingParams", "verifying_params", reader)
        val localHash = hash ?: throw Util.missingProperty("hash", "hash", reader)

        // All three arguments are Strings passed by position, so their order must follow the
        // Signature constructor's parameters.
        return Signature(localValue, localVerifyingParams, localHash)
    }

    override fun toJson(writer: JsonWriter, value: Signature?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("signature")
        // value.value is the Signature's value property, written back under the JSON key
        // "signature".
        stringAdapter.toJson(writer, value.value)
        writer.name("verifying_params")
        stringAdapter.toJson(writer, value.verifyingParams)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is 69 = 21 + 47 + 1, the exact length of the resulting string.
        return buildString(69) {
            append("GeneratedJsonAdapter(")
            append("ReadingDriversLicenseRequestParameter.Signature")
            append(')')
        }
    }
}
