/*
 * Converts VerificationSubmissionCompletionResponse to and from JSON by hand, with one boolean
 * field. fromJson walks the object's keys, keeps the matched value in a local and builds the
 * response only after the object closes. toJson writes the same single key back.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [VerificationSubmissionCompletionResponse] 用の Moshi JSON アダプター。
 */
class VerificationSubmissionCompletionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationSubmissionCompletionResponse>() {

    /**
     * fromJson's when uses index 0 for this key, and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("for_nordario_id_card_issuance")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "forNordarioIdIssuance"
    )

    override fun fromJson(reader: JsonReader): VerificationSubmissionCompletionResponse? {
        // Stays null until the key is read, so a missing key reaches the missingProperty check
        // below.
        var forNordarioIdIssuance: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> forNordarioIdIssuance = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "forNordarioIdIssuance", "for_nordario_id_card_issuance", reader
                        )
                -1 -> {
                    // Unknown keys are skipped. For example,
                    // {"for_nordario_id_card_issuance":true,"extra":1} still gives true.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A repeated key leaves the last value read. If no value was read, an error is thrown
        // instead of defaulting to false.
        return VerificationSubmissionCompletionResponse(
            forNordarioIdIssuance = forNordarioIdIssuance
                ?: throw Util.missingProperty(
                    "forNordarioIdIssuance", "for_nordario_id_card_issuance", reader
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerificationSubmissionCompletionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("for_nordario_id_card_issuance")
        booleanAdapter.toJson(writer, value_.forNordarioIdIssuance)
        writer.endObject()
    }

    /**
     * 62 is the exact length of the built string: 21 for the prefix, 40 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("VerificationSubmissionCompletionResponse").append(')')
    }
}
