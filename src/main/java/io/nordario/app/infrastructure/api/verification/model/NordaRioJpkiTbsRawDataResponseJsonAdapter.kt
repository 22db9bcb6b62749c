/*
 * Converts between a JSON object and NordaRioJpkiTbsRawDataResponse using one optional string key,
 * "value". Reading skips unknown keys and accepts a "value" key that is absent or null. Writing
 * always names the key and passes the possibly null string to the string adapter.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NordaRioJpkiTbsRawDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NordaRioJpkiTbsRawDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): NordaRioJpkiTbsRawDataResponse {
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so a JSON null and an absent key both leave value
                // null and cannot be told apart afterwards.
                0 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NordaRioJpkiTbsRawDataResponse(
            value = value,
        )
    }

    override fun toJson(writer: JsonWriter, value_: NordaRioJpkiTbsRawDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        // Whether a null value appears as "value": null or is dropped along with its name depends
        // on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NordaRioJpkiTbsRawDataResponse").append(')')
    }
}
