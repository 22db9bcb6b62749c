/*
 * Reads and writes ErrorResponseEntity as a JSON object with a required string message and an
 * optional detail object, which the detail entity's adapter handles. Unknown keys are skipped on
 * read.
 */
package io.nordario.app.infrastructure.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponseEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "detail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableErrorResponseDetailEntityAdapter: JsonAdapter<ErrorResponseDetailEntity?> =
        moshi.adapter(ErrorResponseDetailEntity::class.java, emptySet(), "detail")

    override fun fromJson(reader: JsonReader): ErrorResponseEntity? {
        var message: String? = null
        var detail: ErrorResponseDetailEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null message throws unexpectedNull immediately; a missing one throws
                // missingProperty once the object has been read.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                // Both an explicit null and a missing detail key leave detail null; only message
                // is checked after the loop.
                1 -> detail = nullableErrorResponseDetailEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorResponseEntity(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            detail = detail)
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponseEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        // The detail key is written even when value.detail is null, which leaves the null to the
        // detail adapter.
        writer.name("detail")
        nullableErrorResponseDetailEntityAdapter.toJson(writer, value.detail)
        writer.endObject()
    }

    /**
     * The capacity 41 equals the length of the appended text.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ErrorResponseEntity)") }
}
