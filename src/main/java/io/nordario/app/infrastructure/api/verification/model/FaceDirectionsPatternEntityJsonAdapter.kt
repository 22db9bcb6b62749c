/*
 * Converts FaceDirectionsPatternEntity to and from a JSON object whose one key, face_directions,
 * holds an array of directions. A list adapter built from the FaceDirectionEntity element type
 * reads and writes the whole array in one call. Reading skips unknown keys, rejects a JSON null
 * and requires the key. Writing emits that key every time it is given a non-null value.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FaceDirectionsPatternEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FaceDirectionsPatternEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("face_directions")

    /**
     * The parameterized List type lets Moshi choose its collection adapter, which hands each
     * element to the FaceDirectionEntity adapter.
     */
    private val listOfFaceDirectionEntityAdapter: JsonAdapter<List<FaceDirectionEntity>> =
        moshi.adapter<List<FaceDirectionEntity>>(
            Types.newParameterizedType(List::class.java, FaceDirectionEntity::class.java),
            emptySet(),
            "faceDirections",
        )

    override fun fromJson(reader: JsonReader): FaceDirectionsPatternEntity {
        var _listOfFaceDirectionEntityValue0: List<FaceDirectionEntity>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val selectedName: Int = reader.selectName(this.options)
            when (selectedName) {
                // An empty array gives an empty list and passes; only a JSON null throws. A
                // repeated key keeps the last array.
                0 -> _listOfFaceDirectionEntityValue0 = listOfFaceDirectionEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("faceDirections", "face_directions", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Null here means the key never appeared.
        return FaceDirectionsPatternEntity(_listOfFaceDirectionEntityValue0 ?: throw
                Util.missingProperty(
                "faceDirections",
                "face_directions",
                reader,
                ))
    }

    override fun toJson(writer: JsonWriter, value_: FaceDirectionsPatternEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("face_directions")

        listOfFaceDirectionEntityAdapter.toJson(writer, value_.faceDirections)

        writer.endObject()
    }

    /**
     * Capacity 49 equals the length of the appended text.
     */
    override fun toString(): String =
        buildString(49) { append("GeneratedJsonAdapter(FaceDirectionsPatternEntity)") }
}
