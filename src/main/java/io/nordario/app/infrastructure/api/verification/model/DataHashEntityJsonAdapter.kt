/*
 * Converts DataHashEntity to and from a JSON object holding one key, value. Reading scans each key
 * once, keeps the string for value, skips any other key with its whole value, and builds the
 * entity only after the object closes; writing emits that one key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataHashEntityJsonAdapter(moshi: Moshi) : JsonAdapter<DataHashEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "value",
    )

    override fun fromJson(reader: JsonReader): DataHashEntity {
        var _stringValue: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Index 0 means the value key and -1 means any other key; a repeated value key
            // overwrites the earlier string.
            val selectedName: Int = reader.selectName(this.options)
            when (selectedName) {
                0 -> _stringValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // This is still null only when no value key appeared, and that case throws here.
        return DataHashEntity(_stringValue ?: throw Util.missingProperty(
            "value__",
            "value",
            reader,
        ))
    }

    override fun toJson(writer: JsonWriter, value_: DataHashEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("value")

        stringAdapter.toJson(writer, value_.value)

        writer.endObject()
    }

    /**
     * Capacity 36 equals the length of the appended text.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(DataHashEntity)") }
}
