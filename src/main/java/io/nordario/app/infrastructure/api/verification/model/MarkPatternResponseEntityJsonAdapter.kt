/*
 * Maps MarkPatternResponseEntity to and from a JSON object whose single known key, marks, holds an
 * integer array. The array is decoded by a List<Int> adapter from Moshi. Other keys are skipped.
 * The object must contain marks with a non-null value, or fromJson throws.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MarkPatternResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MarkPatternResponseEntity>() {
    private val options = JsonReader.Options.of("marks")

    /**
     * Int::class.javaObjectType gives java.lang.Integer, because the element type of a
     * parameterized List must be boxed.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "marks")

    /**
     * The capacity 47 is 21 + 25 + 1, the exact length of the resulting text.
     */
    override fun toString(): String =
        buildString(47) { append("GeneratedJsonAdapter(").append("MarkPatternResponseEntity").append(')') }

    override fun fromJson(reader: JsonReader): MarkPatternResponseEntity {
        reader.beginObject()
        var marks: List<Int>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate marks key replaces the earlier list. An empty array is
                // accepted as an empty list.
                0 -> marks = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("marks", "marks", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MarkPatternResponseEntity(
            marks = marks ?: throw Util.missingProperty("marks", "marks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MarkPatternResponseEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marks")
        listOfIntAdapter.toJson(writer, value.marks)
        writer.endObject()
    }
}
