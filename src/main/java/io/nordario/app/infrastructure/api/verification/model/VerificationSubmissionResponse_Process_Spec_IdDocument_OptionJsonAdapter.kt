/*
 * Converts the Option of an identity document entry to and from JSON. Both of its fields are
 * optional, so an empty object {} reads as an Option holding two nulls. Reading routes the two
 * known keys by their index in options and skips everything else. Writing always names both keys
 * in table order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VerificationSubmissionResponse_Process_Spec_IdDocument_OptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerificationSubmissionResponse.Process.Spec.IdDocument.Option>() {
  public override fun fromJson(reader: JsonReader):
      VerificationSubmissionResponse.Process.Spec.IdDocument.Option {
    var informationOnBearerRequired: Boolean? = null
    var requirements:
        List<VerificationSubmissionResponse.Process.Spec.IdDocument.Option.Requirement>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // Through the boxed Boolean adapter an explicit JSON null stays null rather than
            // becoming false.
            informationOnBearerRequired = nullableBooleanAdapter.fromJson(reader)
        }
        1 -> {
            requirements = nullableListOfRequirementAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerificationSubmissionResponse.Process.Spec.IdDocument.Option(
      informationOnBearerRequired = informationOnBearerRequired,
      requirements = requirements,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: VerificationSubmissionResponse.Process.Spec.IdDocument.Option?) {
    // A null Option has to be dealt with before this call, for example by a nullSafe wrapper. Only
    // its nullable fields are passed on to adapters that accept null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("information_on_bearer_required")
    nullableBooleanAdapter.toJson(writer, value.informationOnBearerRequired)
    writer.name("requirements")
    nullableListOfRequirementAdapter.toJson(writer, value.requirements)
    writer.endObject()
  }

  /**
   * 83 = 21 + 61 for the nested type name + 1.
   */
  public override fun toString(): String = buildString(83) {
      append("GeneratedJsonAdapter(").append("VerificationSubmissionResponse.Process.Spec.IdDocument.Option")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("information_on_bearer_required",
      "requirements")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      setOf(), "informationOnBearerRequired")

  private val nullableListOfRequirementAdapter:
      JsonAdapter<List<VerificationSubmissionResponse.Process.Spec.IdDocument.Option.Requirement>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      VerificationSubmissionResponse.Process.Spec.IdDocument.Option.Requirement::class.java),
      setOf(), "requirements")
}
