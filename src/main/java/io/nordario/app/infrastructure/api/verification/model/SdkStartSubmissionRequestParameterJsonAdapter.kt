/*
 * Reads and writes SdkStartSubmissionRequestParameter as a JSON object whose only field, plans, is
 * a required list of PlanEntity. Each list element is handled by whichever PlanEntity adapter
 * Moshi resolves for the parameterized type. fromJson treats an explicit null and a missing key as
 * separate errors, and toJson always writes the plans key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SdkStartSubmissionRequestParameterJsonAdapter(moshi: Moshi) :
    JsonAdapter<SdkStartSubmissionRequestParameter>() {

  private val options: JsonReader.Options = JsonReader.Options.of("plans")

  /**
   * Built from the parameterized type List<PlanEntity>, so each element is decoded through the
   * PlanEntity adapter known to moshi.
   */
  private val listOfPlanEntityAdapter: JsonAdapter<List<SdkStartSubmissionRequestParameter.PlanEntity>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      SdkStartSubmissionRequestParameter.PlanEntity::class.java), emptySet(), "plans")

  override fun fromJson(reader: JsonReader): SdkStartSubmissionRequestParameter {
    var plans: List<SdkStartSubmissionRequestParameter.PlanEntity>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, and the message carries the reader's path.
        0 -> plans = listOfPlanEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plans",
            "plans", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If plans is still null at this point, the key never appeared, so the error is reported as a
    // missing property rather than an unexpected null.
    return SdkStartSubmissionRequestParameter(
        plans = plans ?: throw Util.missingProperty("plans", "plans", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SdkStartSubmissionRequestParameter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plans")
    listOfPlanEntityAdapter.toJson(writer, value.plans)
    writer.endObject()
  }

  /**
   * 56 is 21 + 34 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("SdkStartSubmissionRequestParameter").append(')')
      }
}
