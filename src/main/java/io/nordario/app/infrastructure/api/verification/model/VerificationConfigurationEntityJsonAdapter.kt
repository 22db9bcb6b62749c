/*
 * Reads and writes VerificationConfigurationEntity as a JSON object with two required keys,
 * background_color_code and font_color_code. fromJson reads both strings through one shared string
 * adapter, ignores other keys, and builds the entity only after the whole object is read. toJson
 * writes both keys back in table order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerificationConfigurationEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerificationConfigurationEntity>() {
  /**
   * This order sets the indices used below: 0 is background_color_code and 1 is font_color_code.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("background_color_code",
      "font_color_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "backgroundColorCode")

  override fun toString(): String {
    return ("GeneratedJsonAdapter(VerificationConfigurationEntity)")
  }

  override fun fromJson(reader: JsonReader): VerificationConfigurationEntity? {
    var backgroundColorCode: String? = null
    var fontColorCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is an error here, while the string's contents are passed through
        // unchanged.
        0 -> backgroundColorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "backgroundColorCode", "background_color_code", reader)

        1 -> fontColorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "fontColorCode", "font_color_code", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"background_color_code":"x"} reaches this point with fontColorCode null and
    // throws missingProperty naming font_color_code.
    return VerificationConfigurationEntity(
        backgroundColorCode = backgroundColorCode ?: throw
            Util.missingProperty("backgroundColorCode", "background_color_code", reader),
        fontColorCode = fontColorCode ?: throw
            Util.missingProperty("fontColorCode", "font_color_code", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: VerificationConfigurationEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("background_color_code")
    stringAdapter.toJson(writer, value_.backgroundColorCode)
    writer.name("font_color_code")
    stringAdapter.toJson(writer, value_.fontColorCode)
    writer.endObject()
  }
}
