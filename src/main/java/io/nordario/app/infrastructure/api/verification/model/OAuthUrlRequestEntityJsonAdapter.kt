/*
 * Moshi adapter that maps OAuthUrlRequestEntity to and from a JSON object with one required "type"
 * field. The enum value is handled in both directions by the adapter that the supplied Moshi
 * instance provides for IdDocumentType. Reading skips unknown keys and fails when "type" is absent
 * or null. Writing rejects a null entity.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OAuthUrlRequestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthUrlRequestEntity>() {
  /**
   * selectName returns 0 for "type" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val idDocumentTypeAdapter: JsonAdapter<VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType> =
      moshi.adapter(VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType::class.java, emptySet(),
      "type")

  override fun fromJson(reader: JsonReader): OAuthUrlRequestEntity {
    var typeValue: VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        //type
        0 ->  {
            val _value = idDocumentTypeAdapter.fromJson(reader)
            if (_value == null) {
                throw Util.unexpectedNull("type", "type", reader)
            } else {
                // If "type" appears more than once, the last value wins.
                typeValue = _value
            }
        }
        -1 -> {
          // Capture unknown properties to avoid exception
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check covers an object that never contained "type"; a "type" that was present but null
    // already failed above.
    if (typeValue == null) {
      throw Util.missingProperty("type", "type", reader)
    }
    return OAuthUrlRequestEntity(
      type = typeValue
    )
  }

  override fun toJson(writer: JsonWriter, value_: OAuthUrlRequestEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    idDocumentTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OAuthUrlRequestEntity").append(')')
  }
}
