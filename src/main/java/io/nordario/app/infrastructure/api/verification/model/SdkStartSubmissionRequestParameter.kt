/*
 * Request body holding the plans used to start a submission, with JSON adapters generated by
 * Moshi.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SdkStartSubmissionRequestParameter(
  @Json(name = "plans")
  val plans: List<PlanEntity>
) {

  /**
   * Only id is required, and the other two fields default to null when they are absent from the
   * JSON.
   */
  @JsonClass(generateAdapter = true)
  data class PlanEntity(
    @Json(name = "id")
    val id: String,
    @Json(name = "document_source_plan_id")
    val documentSourcePlanId: String? = null,
    @Json(name = "excludeIdDocumentTypes")
    val excludeIdDocumentTypes: List<VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType>? = null
  )
}
