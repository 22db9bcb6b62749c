/*
 * Converts between a JSON object and SelfieShootingTextPatternEntity, whose only key "texts" holds
 * an array of strings. The list adapter is looked up once for each adapter instance from a
 * parameterized List<String> type. Reading and writing both hand the array to it, and reading
 * skips unknown keys.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SelfieShootingTextPatternEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SelfieShootingTextPatternEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("texts")

    /**
     * Building the type with Types.newParameterizedType keeps String as the element type, which a
     * plain List class would lose to erasure.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "texts")

    override fun fromJson(reader: JsonReader): SelfieShootingTextPatternEntity {
        var texts: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws, while an empty array [] is accepted and gives an empty
                // list.
                0 -> texts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("texts", "texts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "texts" never appeared, the error is raised here, after endObject has consumed the
        // object.
        return SelfieShootingTextPatternEntity(
            texts = texts ?: throw Util.missingProperty("texts", "texts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SelfieShootingTextPatternEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("texts")
        listOfStringAdapter.toJson(writer, value_.texts)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("SelfieShootingTextPatternEntity").append(')')
    }
}
