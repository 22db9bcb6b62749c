/*
 * Converts a frame's four corner points between FramePointEntity and a JSON object keyed top_left,
 * top_right, bottom_left and bottom_right. One PointEntity adapter from the Moshi instance handles
 * the value of every corner. fromJson puts each corner in a nullable local and builds the entity
 * only after the object is closed, so all four corners must be present and non-null. toJson writes
 * the four keys in a fixed order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FramePointEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FramePointEntity>() {
    /**
     * The order here sets the indexes that selectName returns, 0 for top_left through 3 for
     * bottom_right, and these must match the when branches in fromJson. Reordering one without the
     * other would swap corners.
     */
    private val options = JsonReader.Options.of("top_left", "top_right", "bottom_left", "bottom_right")

    private val pointEntityAdapter: JsonAdapter<PointEntity> = moshi.adapter(PointEntity::class.java, emptySet(), "topLeft")

    /**
     * The capacity 38 is the exact length of "GeneratedJsonAdapter(FramePointEntity)": 21 + 16 +
     * 1.
     */
    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(").append("FramePointEntity").append(')') }

    override fun fromJson(reader: JsonReader): FramePointEntity {
        reader.beginObject()
        var topLeft: PointEntity? = null
        var topRight: PointEntity? = null
        var bottomLeft: PointEntity? = null
        var bottomRight: PointEntity? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier corner. A JSON null under a known key throws
            // here at once, before the missing-property check is reached.
            when (reader.selectName(options)) {
                0 -> topLeft = pointEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topLeft", "top_left", reader)
                1 -> topRight = pointEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topRight", "top_right", reader)
                2 -> bottomLeft = pointEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomLeft", "bottom_left", reader)
                3 -> bottomRight = pointEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomRight", "bottom_right", reader)
                -1 -> {
                    // A key that matches no option (selectName returns -1) is skipped along with
                    // its value, so extra fields do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return FramePointEntity(
            topLeft = topLeft ?: throw Util.missingProperty("topLeft", "top_left", reader),
            topRight = topRight ?: throw Util.missingProperty("topRight", "top_right", reader),
            bottomLeft = bottomLeft ?: throw Util.missingProperty("bottomLeft", "bottom_left", reader),
            bottomRight = bottomRight ?: throw Util.missingProperty("bottomRight", "bottom_right", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FramePointEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("top_left"); pointEntityAdapter.toJson(writer, value.topLeft)
        writer.name("top_right"); pointEntityAdapter.toJson(writer, value.topRight)
        writer.name("bottom_left"); pointEntityAdapter.toJson(writer, value.bottomLeft)
        writer.name("bottom_right"); pointEntityAdapter.toJson(writer, value.bottomRight)
        writer.endObject()
    }
}
