/*
 * Converts one identity document entry of a process spec to and from JSON. Reading matches each
 * key by its index in options, requires type and label, and leaves option null when it is absent
 * or null. Writing emits type, label and option in that order. The option value is handed whole to
 * the Option adapter fetched from Moshi, so its inner keys are checked there.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerificationSubmissionResponse_Process_Spec_IdDocumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerificationSubmissionResponse.Process.Spec.IdDocument>() {
  public override fun fromJson(reader: JsonReader):
      VerificationSubmissionResponse.Process.Spec.IdDocument {
    var type: VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType? = null
    var label: String? = null
    var option: VerificationSubmissionResponse.Process.Spec.IdDocument.Option? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for type or label fails at once as an unexpected null, naming the key
            // and the reader path. It does not wait for the missing-property check after the loop.
            type = idDocumentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                "type", reader)
        }
        1 -> {
            label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
                reader)
        }
        2 -> {
            option = nullableOptionAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input such as {"label":"x"} the loop ends with type still null, so construction stops
    // with a missing-property error for type.
    return VerificationSubmissionResponse.Process.Spec.IdDocument(
      type = type ?: throw Util.missingProperty("type", "type", reader),
      label = label ?: throw Util.missingProperty("label", "label", reader),
      option = option,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: VerificationSubmissionResponse.Process.Spec.IdDocument?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    idDocumentTypeAdapter.toJson(writer, value.type)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("option")
    // A null option is passed to the nullable adapter rather than skipped, so whether the key
    // appears depends on the writer's serializeNulls setting.
    nullableOptionAdapter.toJson(writer, value.option)
    writer.endObject()
  }

  /**
   * 76 = 21 + 54 for the nested type name + 1.
   */
  public override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("VerificationSubmissionResponse.Process.Spec.IdDocument")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("type", "label", "option")

  private val idDocumentTypeAdapter:
      JsonAdapter<VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType> =
      moshi.adapter(VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType::class.java,
      setOf(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "label")

  private val nullableOptionAdapter:
      JsonAdapter<VerificationSubmissionResponse.Process.Spec.IdDocument.Option?> =
      moshi.adapter(VerificationSubmissionResponse.Process.Spec.IdDocument.Option::class.java,
      setOf(), "option")
}
