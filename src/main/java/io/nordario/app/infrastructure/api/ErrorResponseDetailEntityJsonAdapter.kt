/*
 * Reads and writes ErrorResponseDetailEntity with Moshi's streaming JsonReader and JsonWriter, and
 * hands the list to an adapter for List<ErrorResponseParameterEntity>. error_parameters is
 * required and must be non-null, and any other key is skipped.
 */
package io.nordario.app.infrastructure.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ErrorResponseDetailEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponseDetailEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error_parameters")

    private val listOfErrorResponseParameterEntityAdapter: JsonAdapter<List<ErrorResponseParameterEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ErrorResponseParameterEntity::class.java), emptySet(),
            "errorParameters")

    /**
     * If error_parameters appears twice, the last value wins. An explicit null throws
     * unexpectedNull at once, while a missing key throws missingProperty only after the whole
     * object has been consumed.
     */
    override fun fromJson(reader: JsonReader): ErrorResponseDetailEntity? {
        var errorParameters: List<ErrorResponseParameterEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errorParameters = listOfErrorResponseParameterEntityAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("errorParameters", "error_parameters", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorResponseDetailEntity(
            errorParameters = errorParameters ?: throw Util.missingProperty("errorParameters", "error_parameters", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponseDetailEntity?) {
        // A null value is rejected rather than written as JSON null; wrapping with nullSafe()
        // covers that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error_parameters")
        listOfErrorResponseParameterEntityAdapter.toJson(writer, value.errorParameters)
        writer.endObject()
    }

    /**
     * The capacity 47 equals the length of the appended text.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(ErrorResponseDetailEntity)") }
}
