/*
 * Converts a NordarioIdDocumentShootingTypeRequestEntity to and from a JSON object with a single
 * "value" key, and hands the value itself to the adapter Moshi supplies for IdDocumentType.
 * Reading stores the key in a local variable and builds the entity once the object closes. Writing
 * emits that one key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NordarioIdDocumentShootingTypeRequestEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NordarioIdDocumentShootingTypeRequestEntity>() {
  /**
   * selectName returns index 0 for "value" and -1 for any other name, and the when below switches
   * on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val idDocumentTypeAdapter:
      JsonAdapter<VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType> =
      moshi.adapter(VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType::class.java,
      emptySet(), "value")

  override fun toString(): String {
    return ("GeneratedJsonAdapter(NordarioIdDocumentShootingTypeRequestEntity)")
  }

  override fun fromJson(reader: JsonReader):
      NordarioIdDocumentShootingTypeRequestEntity? {
    var value__: VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null here fails at once through unexpectedNull. If "value" appears more
        // than once, the later value overwrites the earlier one.
        0 -> value__ = idDocumentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no "value" key was seen, missingProperty throws here, so an empty object {} never yields
    // an entity.
    return NordarioIdDocumentShootingTypeRequestEntity(
        value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NordarioIdDocumentShootingTypeRequestEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    idDocumentTypeAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
