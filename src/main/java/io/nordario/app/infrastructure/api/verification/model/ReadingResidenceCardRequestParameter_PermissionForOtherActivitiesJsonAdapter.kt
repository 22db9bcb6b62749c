/*
 * Converts the nested PermissionForOtherActivities object to and from JSON with two optional
 * string keys. fromJson sets either property to null when its key is missing or null, so missing
 * data never makes it fail. toJson writes both keys in a fixed order and rejects a null object.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.nordario.app.infrastructure.api.MoshiAdapters

class ReadingResidenceCardRequestParameter_PermissionForOtherActivitiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingResidenceCardRequestParameter.PermissionForOtherActivities>() {
  /**
   * Index 0 maps to permittedWithin28Hours and index 1 to permittedAccordingToPermit in fromJson;
   * reordering these keys here would swap the two values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("permitted_within_28_hours",
      "permitted_according_to_permit")

  /**
   * One nullable string adapter serves both keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.adapterFor(moshi,
      String::class.java, "permittedWithin28Hours", "adapter(...)")

  override fun fromJson(reader: JsonReader):
      ReadingResidenceCardRequestParameter.PermissionForOtherActivities {
    var permittedWithin28Hours: String? = null
    var permittedAccordingToPermit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the last value read is kept.
        0 -> permittedWithin28Hours = nullableStringAdapter.fromJson(reader)
        1 -> permittedAccordingToPermit = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No checks are needed before construction: an empty object {} gives both properties null.
    return ReadingResidenceCardRequestParameter.PermissionForOtherActivities(
        permittedWithin28Hours = permittedWithin28Hours,
        permittedAccordingToPermit = permittedAccordingToPermit
    )
  }

  override fun toJson(writer: JsonWriter,
      value: ReadingResidenceCardRequestParameter.PermissionForOtherActivities?) {
    // A null object is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permitted_within_28_hours")
    nullableStringAdapter.toJson(writer, value.permittedWithin28Hours)
    writer.name("permitted_according_to_permit")
    nullableStringAdapter.toJson(writer, value.permittedAccordingToPermit)
    writer.endObject()
  }

  /**
   * Capacity 87 matches the length of the result: 21 characters for the prefix, 65 for the dotted
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(87) {
      append("GeneratedJsonAdapter(").append("ReadingResidenceCardRequestParameter.PermissionForOtherActivities")
      append(')')
    }
}
