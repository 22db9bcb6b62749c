/*
 * Reads and writes a PlanEntity JSON object with a required id and two optional fields. While
 * parsing, fromJson records in mask0 which of the optional fields appeared. If both appeared, it
 * calls the normal constructor. Otherwise it passes the mask to Kotlin's synthetic defaults
 * constructor, looked up once by reflection and cached, so that the data class supplies the
 * defaults for absent fields. toJson always writes all three keys.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SdkStartSubmissionRequestParameter_PlanEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<SdkStartSubmissionRequestParameter.PlanEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "document_source_plan_id",
      "excludeIdDocumentTypes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "documentSourcePlanId")

  /**
   * Built for List<IdDocumentType>, so element conversion goes to whatever adapter moshi holds for
   * that type.
   */
  private val nullableListOfIdDocumentTypeAdapter:
      JsonAdapter<List<VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType::class.java),
      emptySet(), "excludeIdDocumentTypes")

  @Volatile
  private var constructorRef: Constructor<SdkStartSubmissionRequestParameter.PlanEntity>? = null

  override fun fromJson(reader: JsonReader): SdkStartSubmissionRequestParameter.PlanEntity {
    var id: String? = null
    var documentSourcePlanId: String? = null
    var excludeIdDocumentTypes: List<VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType>? = null
    // -1 has every bit set. Bit 1 stands for documentSourcePlanId and bit 2 for
    // excludeIdDocumentTypes. A set bit means the field is absent and its default is used. id has
    // no default, so bit 0 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id may not be null; an explicit JSON null throws here, and a missing id is caught
          // after the loop.
          id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          documentSourcePlanId = nullableStringAdapter.fromJson(reader)
          // Clears bit 1 even when the value is an explicit null, so an explicit null counts as
          // present.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          excludeIdDocumentTypes = nullableListOfIdDocumentTypeAdapter.fromJson(reader)
          // Clears bit 2. For example, if only this key appears, mask0 ends as 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this branch runs only when both optional keys
    // were read. The 0xfffffffb example takes the else branch, and there documentSourcePlanId gets
    // its default.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SdkStartSubmissionRequestParameter.PlanEntity(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          documentSourcePlanId = documentSourcePlanId,
          excludeIdDocumentTypes = excludeIdDocumentTypes
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SdkStartSubmissionRequestParameter.PlanEntity> =
          this.constructorRef ?:
          SdkStartSubmissionRequestParameter.PlanEntity::class.java.getDeclaredConstructor(
          String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot. id is still checked here
      // because it has no default for the mask to fall back on.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          documentSourcePlanId,
          excludeIdDocumentTypes,
          mask0,
          null
      )
    }
  }

  override
      fun toJson(writer: JsonWriter, value: SdkStartSubmissionRequestParameter.PlanEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("document_source_plan_id")
    nullableStringAdapter.toJson(writer, value.documentSourcePlanId)
    writer.name("excludeIdDocumentTypes")
    // A null list goes to the nullable adapter. The writer's null setting decides whether the key
    // is kept in the output.
    nullableListOfIdDocumentTypeAdapter.toJson(writer, value.excludeIdDocumentTypes)
    writer.endObject()
  }

  /**
   * 67 is 21 + 45 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("SdkStartSubmissionRequestParameter.PlanEntity")
          .append(')')
      }
}
