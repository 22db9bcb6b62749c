/*
 * Converts WritableTextPatternResponseEntity, a single required string under the key
 * writable_text, to and from JSON. fromJson reads that one key, skips any other, and throws when
 * the value is null or the key never appears. toJson writes back exactly that one key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WritableTextPatternResponseEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<WritableTextPatternResponseEntity>() {
  public override fun fromJson(reader: JsonReader): WritableTextPatternResponseEntity {
    var writableText: kotlin.String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // Errors name both forms, the property writableText and the JSON key writable_text, so
            // a message leads to the field from either the Kotlin or the JSON side.
            writableText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("writableText",
                "writable_text", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WritableTextPatternResponseEntity(
      writableText = writableText ?: throw Util.missingProperty("writableText", "writable_text",
          reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: WritableTextPatternResponseEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("writable_text")
    stringAdapter.toJson(writer, value.writableText)
    writer.endObject()
  }

  /**
   * 55 = 21 + 33 for the class name + 1.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("WritableTextPatternResponseEntity")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("writable_text")

  private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
      setOf(), "writableText")
}
