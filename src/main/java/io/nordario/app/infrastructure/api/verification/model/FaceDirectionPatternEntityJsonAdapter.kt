/*
 * Converts FaceDirectionPatternEntity to and from a JSON object with one key, face_direction,
 * whose string value becomes a FaceDirectionEntity. Reading skips unknown keys and builds the
 * entity only after the object closes. Writing emits only that key, through the same enum adapter
 * used for reading.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FaceDirectionPatternEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FaceDirectionPatternEntity>() {
    /**
     * JSON uses face_direction while the Kotlin property is faceDirection, so the error calls
     * below pass both names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("face_direction")

    private val faceDirectionEntityAdapter: JsonAdapter<FaceDirectionEntity> = moshi.adapter(
        FaceDirectionEntity::class.java,
        emptySet(),
        "faceDirection",
    )

    override fun fromJson(reader: JsonReader): FaceDirectionPatternEntity {
        var _faceDirectionEntityValue: FaceDirectionEntity? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val selectedName: Int = reader.selectName(this.options)
            when (selectedName) {
                // A JSON null here throws instead of leaving the field unset.
                0 -> _faceDirectionEntityValue = faceDirectionEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("faceDirection", "face_direction", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Only a missing face_direction key leaves this null at this point.
        return FaceDirectionPatternEntity(_faceDirectionEntityValue ?: throw
                Util.missingProperty(
                "faceDirection",
                "face_direction",
                reader,
                ))
    }

    override fun toJson(writer: JsonWriter, value_: FaceDirectionPatternEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("face_direction")

        faceDirectionEntityAdapter.toJson(writer, value_.faceDirection)

        writer.endObject()
    }

    /**
     * Capacity 48 equals the length of the appended text.
     */
    override fun toString(): String =
        buildString(48) { append("GeneratedJsonAdapter(FaceDirectionPatternEntity)") }
}
