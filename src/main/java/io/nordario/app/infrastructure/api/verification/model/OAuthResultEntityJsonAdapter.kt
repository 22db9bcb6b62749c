/*
 * Converts OAuthResultEntity to and from a JSON object with one optional key, result, whose value
 * goes through the OAuthResultEntity.Value adapter from Moshi. This adapter does no null or
 * missing-property checks. A missing result key leaves value null, and unknown keys are skipped.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OAuthResultEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthResultEntity>() {
    private val options = JsonReader.Options.of("result")

    private val valueAdapter: JsonAdapter<OAuthResultEntity.Value> =
        moshi.adapter(OAuthResultEntity.Value::class.java, emptySet(), "value")

    /**
     * The capacity 39 is the length of "GeneratedJsonAdapter(OAuthResultEntity)": 21 + 17 + 1.
     */
    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("OAuthResultEntity").append(')') }

    override fun fromJson(reader: JsonReader): OAuthResultEntity {
        reader.beginObject()
        var value: OAuthResultEntity.Value? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Whatever the Value adapter returns is stored without a check. If the key is
                // repeated, the last value is kept.
                0 -> value = valueAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OAuthResultEntity(value = value)
    }

    override fun toJson(writer: JsonWriter, value: OAuthResultEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result"); valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
