/*
 * Converts DetectedTimeEntity to and from a JSON object with three array keys: front, back and
 * thickness. One list-of-Double adapter serves all three fields. Reading accepts the keys in any
 * order, skips unknown keys, and rejects a JSON null for any of the three. It also requires all
 * three keys to be present. Writing emits all three in the fixed order front, back, thickness.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DetectedTimeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<DetectedTimeEntity>() {
    /**
     * The order here fixes the indices 0, 1 and 2 matched in fromJson, so reordering these names
     * means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("front", "back", "thickness")

    /**
     * Double::class.javaObjectType asks for boxed Double elements, since a List type argument must
     * be boxed.
     */
    private val listOfDoubleAdapter: JsonAdapter<List<Double>> = moshi.adapter<List<Double>>(
        Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
        emptySet(),
        "front",
    )

    override fun fromJson(reader: JsonReader): DetectedTimeEntity {
        var _listOfDoubleValue0: List<Double>? = null
        var _listOfDoubleValue1: List<Double>? = null
        var _listOfDoubleValue2: List<Double>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // For example, the key back gives 1 and an unlisted key gives -1; a key seen twice
            // keeps its last list.
            val selectedName: Int = reader.selectName(this.options)
            when (selectedName) {
                0 -> _listOfDoubleValue0 = listOfDoubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("front", "front", reader)
                1 -> _listOfDoubleValue1 = listOfDoubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("back", "back", reader)
                2 -> _listOfDoubleValue2 = listOfDoubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("thickness", "thickness", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The arguments are checked left to right, so when several keys are missing the error
        // names front first, then back.
        return DetectedTimeEntity(_listOfDoubleValue0 ?: throw Util.missingProperty(
            "front",
            "front",
            reader,
        ), _listOfDoubleValue1 ?: throw Util.missingProperty(
            "back",
            "back",
            reader,
        ), _listOfDoubleValue2 ?: throw Util.missingProperty(
            "thickness",
            "thickness",
            reader,
        ))
    }

    override fun toJson(writer: JsonWriter, value_: DetectedTimeEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("front")

        listOfDoubleAdapter.toJson(writer, value_.front)
        writer.name("back")

        listOfDoubleAdapter.toJson(writer, value_.back)
        writer.name("thickness")

        listOfDoubleAdapter.toJson(writer, value_.thickness)

        writer.endObject()
    }

    /**
     * Capacity 40 equals the length of the appended text.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(DetectedTimeEntity)") }
}
