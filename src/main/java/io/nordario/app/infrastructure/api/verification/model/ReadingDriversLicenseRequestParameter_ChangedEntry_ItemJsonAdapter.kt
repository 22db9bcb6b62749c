/*
 * Maps the JSON object {"value": ..., "external_characters": [...]} to ChangedEntry.Item and back.
 * Both keys are required: a null value throws while the key is read, and an absent key throws
 * after the object ends. The external_characters list is decoded element by element through the
 * list adapter Moshi builds for ExternalCharacter. Unknown keys are skipped, and output always
 * uses the same key order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ReadingDriversLicenseRequestParameter_ChangedEntry_ItemJsonAdapter(moshi: Moshi) :
  JsonAdapter<ReadingDriversLicenseRequestParameter.ChangedEntry.Item>() {
  /**
   * "value" gets index 0 and "external_characters" gets index 1, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "external_characters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val listOfExternalCharacterAdapter:
      JsonAdapter<List<ReadingDriversLicenseRequestParameter.ExternalCharacter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingDriversLicenseRequestParameter.ExternalCharacter::class.java), emptySet(),
      "externalCharacters")

  override fun fromJson(reader: JsonReader): ReadingDriversLicenseRequestParameter.ChangedEntry.Item = reader.run {
    var value: String? = null
    var externalCharacters: List<ReadingDriversLicenseRequestParameter.ExternalCharacter>? = null
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        // The error names the property "value__" while the JSON key is "value"; that label appears
        // only in the exception message.
        0 -> value =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        1 -> externalCharacters = listOfExternalCharacterAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("externalCharacters", "external_characters", reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // When both keys are missing, value is checked first and is the one reported.
    return@run ReadingDriversLicenseRequestParameter.ChangedEntry.Item(
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        externalCharacters = externalCharacters ?: throw Util.missingProperty("externalCharacters",
            "external_characters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReadingDriversLicenseRequestParameter.ChangedEntry.Item?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    // Here value is the Item parameter, so value.value is its string field, written under the
    // "value" key.
    stringAdapter.toJson(writer, value.value)
    writer.name("external_characters")
    listOfExternalCharacterAdapter.toJson(writer, value.externalCharacters)
    writer.endObject()
  }

  /**
   * The capacity is 77 = 21 + 55 + 1, the exact length of the resulting string.
   */
  override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("ReadingDriversLicenseRequestParameter.ChangedEntry.Item")
      append(')') }
}
