/*
 * Reads and writes NordarioTisJpkiDocumentsRequestParameter as a JSON object with two required
 * string keys, signature and certificate. fromJson collects both into nullable locals, skips
 * unknown keys, and builds the object after endObject. toJson writes the two keys in the same
 * order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NordarioTisJpkiDocumentsRequestParameterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NordarioTisJpkiDocumentsRequestParameter>() {
  /**
   * In fromJson's when, index 0 is signature and index 1 is certificate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signature", "certificate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signatureBase64")

  override fun toString(): String {
    return ("GeneratedJsonAdapter(NordarioTisJpkiDocumentsRequestParameter)")
  }

  override fun fromJson(reader: JsonReader): NordarioTisJpkiDocumentsRequestParameter? {
    var signatureBase64: String? = null
    var certificateBase64: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once, and the error names both the Kotlin property and
        // the JSON key. A duplicate key keeps its last value.
        0 -> signatureBase64 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "signatureBase64", "signature", reader)

        1 -> certificateBase64 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "certificateBase64", "certificate", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys are tolerated
          // whatever their shape.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that was never seen is reported through missingProperty. An empty object {} fails on
    // signature, because signature is checked first.
    return NordarioTisJpkiDocumentsRequestParameter(
        signatureBase64 = signatureBase64 ?: throw Util.missingProperty("signatureBase64",
            "signature", reader),
        certificateBase64 = certificateBase64 ?: throw Util.missingProperty("certificateBase64",
            "certificate", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: NordarioTisJpkiDocumentsRequestParameter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signature")
    stringAdapter.toJson(writer, value_.signatureBase64)
    writer.name("certificate")
    stringAdapter.toJson(writer, value_.certificateBase64)
    writer.endObject()
  }
}
