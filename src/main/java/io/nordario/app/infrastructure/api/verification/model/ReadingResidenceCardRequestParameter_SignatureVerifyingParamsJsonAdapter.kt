/*
 * Maps a SignatureVerifyingParams value to and from a JSON object with nullable string fields
 * signature, verifying_params and hash. The Kotlin property value is stored under the JSON key
 * signature, so the names differ on each side. fromJson collects the fields in any order and
 * constructs the value at the end, and toJson writes all three keys in a fixed order. No field is
 * required: absent keys become null.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReadingResidenceCardRequestParameter_SignatureVerifyingParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReadingResidenceCardRequestParameter.SignatureVerifyingParams>() {

  /**
   * selectName returns the position in this list, which the when branches in fromJson rely on, so
   * the two must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signature", "verifying_params",
      "hash")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  override fun fromJson(reader: JsonReader):
      ReadingResidenceCardRequestParameter.SignatureVerifyingParams {
    var value: String? = null
    var verifyingParams: String? = null
    var hash: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The JSON key signature fills the Kotlin property value.
        0 -> value = nullableStringAdapter.fromJson(reader)
        1 -> verifyingParams = nullableStringAdapter.fromJson(reader)
        2 -> hash = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReadingResidenceCardRequestParameter.SignatureVerifyingParams(
        value = value,
        verifyingParams = verifyingParams,
        hash = hash
    )
  }

  override
      fun toJson(writer: JsonWriter,
      value: ReadingResidenceCardRequestParameter.SignatureVerifyingParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signature")
    // Written back under signature, so a value survives a round trip through fromJson unchanged.
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("verifying_params")
    nullableStringAdapter.toJson(writer, value.verifyingParams)
    writer.name("hash")
    nullableStringAdapter.toJson(writer, value.hash)
    writer.endObject()
  }

  /**
   * 83 is 21 + 61 + 1, the exact length of the string built here.
   */
  override fun toString(): String = buildString(83) {
        append("GeneratedJsonAdapter(").append("ReadingResidenceCardRequestParameter.SignatureVerifyingParams").append(')')
      }
}
