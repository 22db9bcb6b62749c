/*
 * Converts between a JSON object and StartNordarioSelfieShootingEntity, whose only key is the
 * boolean "fallback". fromJson loops over the object's entries, keeping the last "fallback" and
 * skipping all other keys. It fails if no "fallback" was found. toJson writes an object with that
 * one key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartNordarioSelfieShootingEntityJsonAdapter(moshi: Moshi) : JsonAdapter<StartNordarioSelfieShootingEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fallback")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "fallback")

    override fun fromJson(reader: JsonReader): StartNordarioSelfieShootingEntity {
        var fallback: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails rather than becoming false. Input such as {"fallback": true,
                // "fallback": false} gives false, because later keys overwrite earlier ones.
                0 -> fallback = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fallback", "fallback", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartNordarioSelfieShootingEntity(
            fallback = fallback ?: throw Util.missingProperty("fallback", "fallback", reader)
        )
    }

    /**
     * The check throws before beginObject, so nothing is written to the writer for a null entity.
     */
    override fun toJson(writer: JsonWriter, value_: StartNordarioSelfieShootingEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fallback")
        booleanAdapter.toJson(writer, value_.fallback)
        writer.endObject()
    }

    /**
     * The capacity of 56 leaves room for the 55 characters appended: 21 + 33 + 1.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("StartNordarioSelfieShootingEntity").append(')')
    }
}
