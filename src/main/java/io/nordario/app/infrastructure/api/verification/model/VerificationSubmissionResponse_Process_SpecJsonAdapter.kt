/*
 * Converts the Spec part of a verification process to and from JSON, where all five fields are
 * optional. Reading scans the object once and routes each known key, by its index in the options
 * table, to a child adapter obtained from Moshi at construction. It skips unknown keys with their
 * values and builds Spec after the closing brace, leaving any absent key null. Writing emits all
 * five keys in the same order. The property subDocuments travels under the JSON key
 * supplemental_documents, so the two names differ on both paths.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VerificationSubmissionResponse_Process_SpecJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerificationSubmissionResponse.Process.Spec>() {
  public override fun fromJson(reader: JsonReader): VerificationSubmissionResponse.Process.Spec {
    var idDocuments: List<VerificationSubmissionResponse.Process.Spec.IdDocument>? = null
    var individualNumberDocuments: List<VerificationSubmissionResponse.Process.Spec.IdDocument>?
        = null
    var providers: List<VerificationSubmissionResponse.Process.Spec.IdDocument>? = null
    var subDocuments: List<String>? = null
    var individualNumberSubmission: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices 0 to 4 match the order of the options table. Three branches share one list adapter
      // because id_documents, individual_number_documents and providers hold the same element
      // type.
      when (reader.selectName(options)) {
        0 -> {
            idDocuments = nullableListOfIdDocumentAdapter.fromJson(reader)
        }
        1 -> {
            individualNumberDocuments = nullableListOfIdDocumentAdapter.fromJson(reader)
        }
        2 -> {
            providers = nullableListOfIdDocumentAdapter.fromJson(reader)
        }
        3 -> {
            subDocuments = nullableListOfStringAdapter.fromJson(reader)
        }
        4 -> {
            individualNumberSubmission = nullableBooleanAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the key and skipValue drops the whole value, nested arrays and objects
          // included, so the next hasNext check starts at a key again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerificationSubmissionResponse.Process.Spec(
      idDocuments = idDocuments,
      individualNumberDocuments = individualNumberDocuments,
      providers = providers,
      subDocuments = subDocuments,
      individualNumberSubmission = individualNumberSubmission,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: VerificationSubmissionResponse.Process.Spec?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id_documents")
    nullableListOfIdDocumentAdapter.toJson(writer, value.idDocuments)
    writer.name("individual_number_documents")
    nullableListOfIdDocumentAdapter.toJson(writer, value.individualNumberDocuments)
    writer.name("providers")
    nullableListOfIdDocumentAdapter.toJson(writer, value.providers)
    // This name must match the entry in the reading table, so output read back through fromJson
    // fills subDocuments again.
    writer.name("supplemental_documents")
    nullableListOfStringAdapter.toJson(writer, value.subDocuments)
    writer.name("individual_number_submission")
    nullableBooleanAdapter.toJson(writer, value.individualNumberSubmission)
    writer.endObject()
  }

  /**
   * 65 = 21 prefix characters + 43 for the type name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("VerificationSubmissionResponse.Process.Spec")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("id_documents",
      "individual_number_documents", "providers", "supplemental_documents",
      "individual_number_submission")

  private val nullableListOfIdDocumentAdapter:
      JsonAdapter<List<VerificationSubmissionResponse.Process.Spec.IdDocument>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      VerificationSubmissionResponse.Process.Spec.IdDocument::class.java), setOf(), "idDocuments")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
      "subDocuments")

  /**
   * The boxed Boolean type lets the adapter return null for a JSON null, where a primitive boolean
   * adapter would reject it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      setOf(), "individualNumberSubmission")
}
