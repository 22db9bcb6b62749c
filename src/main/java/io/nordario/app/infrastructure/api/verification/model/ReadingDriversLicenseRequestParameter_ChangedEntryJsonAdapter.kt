/*
 * Reads and writes the ChangedEntry JSON object, whose three keys are all required lists. names
 * and addresses share one list-of-Item adapter, so each of their elements is decoded by the
 * adapter Moshi supplies for Item, while name_kanas is a list of strings. fromJson takes the keys
 * in any order, skips unknown ones and checks for missing keys only once the object is closed;
 * toJson writes the three keys in a fixed order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ReadingDriversLicenseRequestParameter_ChangedEntryJsonAdapter(moshi: Moshi) :
  JsonAdapter<ReadingDriversLicenseRequestParameter.ChangedEntry>() {
  /**
   * The index of each name here must match the when branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("names", "name_kanas",
      "addresses")

  private val listOfItemAdapter:
      JsonAdapter<List<ReadingDriversLicenseRequestParameter.ChangedEntry.Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingDriversLicenseRequestParameter.ChangedEntry.Item::class.java), emptySet(), "names")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "nameKanas")

  /**
   * reader.run makes the reader the receiver, so beginObject, hasNext and selectName are called on
   * it directly; return@run hands the built value out of that block as the function's result.
   */
  override fun fromJson(reader: JsonReader): ReadingDriversLicenseRequestParameter.ChangedEntry = reader.run {
    var names: List<ReadingDriversLicenseRequestParameter.ChangedEntry.Item>? = null
    var nameKanas: List<String>? = null
    var addresses: List<ReadingDriversLicenseRequestParameter.ChangedEntry.Item>? = null
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        // An explicit null list fails immediately, while an empty list [] is accepted as an empty
        // value.
        0 -> names = listOfItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("names", "names", reader)
        1 -> nameKanas = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nameKanas", "name_kanas", reader)
        2 -> addresses = listOfItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("addresses", "addresses", reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Checks follow argument order, so an object missing both names and addresses reports names.
    return@run ReadingDriversLicenseRequestParameter.ChangedEntry(
        names = names ?: throw Util.missingProperty("names", "names", reader),
        nameKanas = nameKanas ?: throw Util.missingProperty("nameKanas", "name_kanas", reader),
        addresses = addresses ?: throw Util.missingProperty("addresses", "addresses", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReadingDriversLicenseRequestParameter.ChangedEntry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("names")
    listOfItemAdapter.toJson(writer, value.names)
    writer.name("name_kanas")
    listOfStringAdapter.toJson(writer, value.nameKanas)
    writer.name("addresses")
    listOfItemAdapter.toJson(writer, value.addresses)
    writer.endObject()
  }

  /**
   * The capacity is 72 = 21 + 50 + 1: the prefix, the 50-character qualified type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("ReadingDriversLicenseRequestParameter.ChangedEntry")
      append(')') }
}
