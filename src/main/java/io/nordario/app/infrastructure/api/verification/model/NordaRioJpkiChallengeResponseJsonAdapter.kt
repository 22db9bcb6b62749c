/*
 * Converts between a JSON object and NordaRioJpkiChallengeResponse, reading and writing only the
 * "value" key. fromJson walks the object's entries, keeps the last "value" seen and skips every
 * other key along with its value. It then builds the response. toJson writes an object with that
 * one key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NordaRioJpkiChallengeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NordaRioJpkiChallengeResponse>() {
    /**
     * selectName returns the position of a matched name in this list, so 0 means "value" and -1
     * means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): NordaRioJpkiChallengeResponse {
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, and a later duplicate "value"
                // overwrites an earlier one.
                0 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is reported only here, after endObject has consumed the whole object.
        return NordaRioJpkiChallengeResponse(
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NordaRioJpkiChallengeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * The capacity of 52 covers the 51 characters appended: 21 for the prefix, 29 for the class
     * name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("NordaRioJpkiChallengeResponse").append(')')
    }
}
