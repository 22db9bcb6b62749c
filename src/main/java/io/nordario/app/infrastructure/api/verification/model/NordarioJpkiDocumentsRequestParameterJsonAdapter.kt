/*
 * Reads and writes NordarioJpkiDocumentsRequestParameter as a flat JSON object with nine string
 * keys. fromJson walks the object once, matches each key against the options table by index and
 * stores it in a nullable local. After endObject it builds the data class and throws a
 * JsonDataException for any required key that is absent or explicitly null. toJson writes the keys
 * back in the table's order. Two string adapters are shared across the fields: one for the eight
 * required keys and a nullable one for individual_number.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NordarioJpkiDocumentsRequestParameterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NordarioJpkiDocumentsRequestParameter>() {
  /**
   * The order here fixes the indices 0 to 8 in fromJson's when, so inserting or reordering a key
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signature", "certificate",
      "name", "name_sub_position", "birth", "gender", "address", "address_sub_position",
      "individual_number")

  /**
   * This adapter is shared by all eight required fields, not just signatureBase64.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signatureBase64")

  /**
   * A null result from this adapter is kept as is, whereas for the required fields a null from
   * stringAdapter is turned into an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "individualNumber")

  override fun toString(): String {
    return ("GeneratedJsonAdapter(NordarioJpkiDocumentsRequestParameter)")
  }

  override fun fromJson(reader: JsonReader): NordarioJpkiDocumentsRequestParameter? {
    var signatureBase64: String? = null
    var certificateBase64: String? = null
    var name: String? = null
    var nameSubPosition: String? = null
    var birth: String? = null
    var gender: String? = null
    var address: String? = null
    var addressSubPosition: String? = null
    var individualNumber: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // In each required branch an explicit JSON null is an error right away, while an absent key
      // is only caught after the loop. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> signatureBase64 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "signatureBase64", "signature", reader)

        1 -> certificateBase64 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "certificateBase64", "certificate", reader)

        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        3 -> nameSubPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "nameSubPosition", "name_sub_position", reader)

        4 -> birth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birth", "birth",
            reader)

        5 -> gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
            "gender", reader)

        6 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)

        7 -> addressSubPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "addressSubPosition", "address_sub_position", reader)

        // An absent key and an explicit null both leave individualNumber null, so the two cannot
        // be told apart after parsing.
        8 -> individualNumber = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required local still null here was never seen. For example, {"signature":"a"} alone
    // fails on certificate, because that is the first missing argument in order.
    return NordarioJpkiDocumentsRequestParameter(
        signatureBase64 = signatureBase64 ?: throw Util.missingProperty("signatureBase64",
            "signature", reader),
        certificateBase64 = certificateBase64 ?: throw Util.missingProperty("certificateBase64",
            "certificate", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        nameSubPosition = nameSubPosition ?: throw Util.missingProperty("nameSubPosition",
            "name_sub_position", reader),
        birth = birth ?: throw Util.missingProperty("birth", "birth", reader),
        gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        addressSubPosition = addressSubPosition ?: throw
            Util.missingProperty("addressSubPosition", "address_sub_position", reader),
        individualNumber = individualNumber
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: NordarioJpkiDocumentsRequestParameter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signature")
    stringAdapter.toJson(writer, value_.signatureBase64)
    writer.name("certificate")
    stringAdapter.toJson(writer, value_.certificateBase64)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_sub_position")
    stringAdapter.toJson(writer, value_.nameSubPosition)
    writer.name("birth")
    stringAdapter.toJson(writer, value_.birth)
    writer.name("gender")
    stringAdapter.toJson(writer, value_.gender)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("address_sub_position")
    stringAdapter.toJson(writer, value_.addressSubPosition)
    // Whether a null individualNumber appears as "individual_number": null or is left out depends
    // on the writer's serializeNulls setting.
    writer.name("individual_number")
    nullableStringAdapter.toJson(writer, value_.individualNumber)
    writer.endObject()
  }
}
