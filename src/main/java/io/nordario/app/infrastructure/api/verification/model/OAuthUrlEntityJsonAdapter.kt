/*
 * Maps OAuthUrlEntity to and from a JSON object whose only known key, authurl, is bound to the
 * Kotlin property url. fromJson skips other keys and throws if authurl is missing or null. toJson
 * writes that single key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthUrlEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthUrlEntity>() {
    private val options = JsonReader.Options.of("authurl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * The capacity 36 is 21 + 14 + 1, the length of "GeneratedJsonAdapter(OAuthUrlEntity)".
     */
    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(").append("OAuthUrlEntity").append(')') }

    override fun fromJson(reader: JsonReader): OAuthUrlEntity {
        reader.beginObject()
        var url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once. A missing key is caught only after endObject.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "authurl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OAuthUrlEntity(url = url ?: throw Util.missingProperty("url", "authurl", reader))
    }

    override fun toJson(writer: JsonWriter, value: OAuthUrlEntity?) {
        // A bare null value throws NullPointerException. Writing null requires nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authurl"); stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
