/*
 * Converts ExternalCharacter to and from a JSON object with two integer keys, index and size, and
 * one string key, image. A single Int adapter decodes both integers and a String adapter decodes
 * image; both are obtained through MoshiAdapters.adapterFor at construction. fromJson collects the
 * three values in any key order, skipping unknown keys, and throws if any is null or missing.
 * toJson writes them in the order index, image, size.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.nordario.app.infrastructure.api.MoshiAdapters
import io.nordario.app.infrastructure.api.verification.model.ReadingDriversLicenseRequestParameter.ExternalCharacter

class ReadingDriversLicenseRequestParameter_ExternalCharacterJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExternalCharacter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("index", "image", "size")
    /**
     * Int::class.javaPrimitiveType is always defined for Int, so the !! does not throw, and the
     * adapter is requested for the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> = MoshiAdapters.adapterFor(moshi, Int::class.javaPrimitiveType!!, "index", "adapter(...)")
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(moshi, String::class.java, "image", "adapter(...)")

    override fun fromJson(reader: JsonReader): ExternalCharacter {
        reader.beginObject()

        // Nullable Int locals are used so that "not seen yet" can be told apart from any real
        // number, including 0.
        var index: Int? = null
        var image: String? = null
        var size: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                1 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                // size reuses intAdapter because it has the same type as index.
                2 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checks run in the order index, image, size, so a missing index is reported even if size
        // is also missing.
        val localIndex = index ?: throw Util.missingProperty("index", "index", reader)
        val localImage = image ?: throw Util.missingProperty("image", "image", reader)
        val localSize = size ?: throw Util.missingProperty("size", "size", reader)

        // Arguments are passed by position, and because index and size are both Int, the compiler
        // does not check their order here.
        return ExternalCharacter(localIndex, localImage, localSize)
    }

    override fun toJson(writer: JsonWriter, value: ExternalCharacter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is 77 = 21 + 55 + 1, the exact length of
        // "GeneratedJsonAdapter(ReadingDriversLicenseRequestParameter.ExternalCharacter)".
        return buildString(77) {
            append("GeneratedJsonAdapter(")
            append("ReadingDriversLicenseRequestParameter.ExternalCharacter")
            append(')')
        }
    }
}
