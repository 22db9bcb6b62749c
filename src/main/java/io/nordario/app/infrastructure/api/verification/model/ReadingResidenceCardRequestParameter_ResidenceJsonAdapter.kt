/*
 * Converts a Residence value to and from a JSON object with three nullable string fields: address,
 * code and date. fromJson reads the fields in any order into locals, using one shared string
 * adapter, and builds the value once the object closes. toJson writes all three names in a fixed
 * order and passes null values on to the string adapter.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReadingResidenceCardRequestParameter_ResidenceJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReadingResidenceCardRequestParameter.Residence>() {

  /**
   * The index of each name in this list is what selectName returns, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "code", "date")

  /**
   * One adapter serves all three fields; the trailing name only labels the property if the adapter
   * lookup fails.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "address")

  override fun fromJson(reader: JsonReader): ReadingResidenceCardRequestParameter.Residence {
    var address: String? = null
    var code: String? = null
    var date: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, and a missing name leaves its field null,
      // since no field here is required.
      when (reader.selectName(options)) {
        0 -> address = nullableStringAdapter.fromJson(reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> date = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects included, so parsing resumes at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReadingResidenceCardRequestParameter.Residence(
        address = address,
        code = code,
        date = date
    )
  }

  override fun toJson(writer: JsonWriter, value: ReadingResidenceCardRequestParameter.Residence?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value.date)
    writer.endObject()
  }

  /**
   * The capacity 68 is the exact length of the built string (21 + 46 + 1), so the builder never
   * grows.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("ReadingResidenceCardRequestParameter.Residence").append(')')
  }
}
