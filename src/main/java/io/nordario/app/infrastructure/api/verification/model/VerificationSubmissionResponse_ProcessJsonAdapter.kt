/*
 * Converts the Process object of a verification submission response to and from JSON with Moshi.
 * Reading walks the object once and matches each key against a fixed options table. It parses each
 * value with a child adapter fetched from the shared Moshi instance at construction, and builds
 * Process only after the closing brace. The keys id and type must be present and non-null, while
 * requirements and spec may be absent or null. Writing emits the four keys in a fixed order
 * through the same child adapters.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VerificationSubmissionResponse_ProcessJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerificationSubmissionResponse.Process>() {
  public override fun fromJson(reader: JsonReader): VerificationSubmissionResponse.Process {
    var id: String? = null
    var type: VerificationSubmissionResponse.Process.ProcessType? = null
    var requirements: List<VerificationSubmissionResponse.Process.Requirement>? = null
    var spec: VerificationSubmissionResponse.Process.Spec? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, so branches 0 to 3 follow the order id,
      // type, requirements, spec. Changing that table without the branches would send values to
      // the wrong fields. A key seen twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            type = processTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                "type", reader)
        }
        2 -> {
            requirements = nullableListOfRequirementAdapter.fromJson(reader)
        }
        3 -> {
            spec = nullableSpecAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null for id or type has already failed in the loop as an unexpected null. A key that
    // never appeared is caught here instead, as a missing property.
    return VerificationSubmissionResponse.Process(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader),
      requirements = requirements,
      spec = spec,
    )
  }

  public override fun toJson(writer: JsonWriter, value: VerificationSubmissionResponse.Process?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    processTypeAdapter.toJson(writer, value.type)
    writer.name("requirements")
    nullableListOfRequirementAdapter.toJson(writer, value.requirements)
    writer.name("spec")
    nullableSpecAdapter.toJson(writer, value.spec)
    writer.endObject()
  }

  /**
   * The capacity 60 is the exact length: 21 characters of prefix, 38 for the type name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("VerificationSubmissionResponse.Process")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "requirements",
      "spec")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "id")

  private val processTypeAdapter: JsonAdapter<VerificationSubmissionResponse.Process.ProcessType>
      = moshi.adapter(VerificationSubmissionResponse.Process.ProcessType::class.java, setOf(),
      "type")

  private val nullableListOfRequirementAdapter:
      JsonAdapter<List<VerificationSubmissionResponse.Process.Requirement>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      VerificationSubmissionResponse.Process.Requirement::class.java), setOf(), "requirements")

  private val nullableSpecAdapter: JsonAdapter<VerificationSubmissionResponse.Process.Spec?> =
      moshi.adapter(VerificationSubmissionResponse.Process.Spec::class.java, setOf(), "spec")
}
