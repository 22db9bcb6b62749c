/*
 * Starts a verification submission for a public id by calling the API, saving the raw response as
 * JSON in the verification preferences, and then wrapping it in the domain model. The steps run in
 * that order. A failed call therefore saves nothing, and the saved JSON already exists before the
 * domain conversion runs.
 */
package io.nordario.app.infrastructure.datasource

import io.nordario.app.domain.model.Plan
import io.nordario.app.domain.model.VerificationStepManagement
import io.nordario.app.infrastructure.api.verification.model.SdkStartSubmissionRequestParameter
import io.nordario.app.infrastructure.api.verification.model.VerificationSubmissionResponse
import io.nordario.app.infrastructure.db.DataStoreKeyEntity

/**
 * Starts the submission, stores the response as JSON and returns the resulting step management.
 */
internal suspend fun NativeAppSdkApiDataSource.runStartVerificationSubmission(
    plans: List<Plan>?,
    publicId: String,
): VerificationStepManagement {
    // A null plans list is sent as an empty list. A null exclusion list stays null.
    val requestParameter = SdkStartSubmissionRequestParameter(
        plans = plans.orEmpty().map { plan ->
            SdkStartSubmissionRequestParameter.PlanEntity(
                id = plan.id,
                documentSourcePlanId = plan.documentSourcePlanId,
                excludeIdDocumentTypes = plan.excludeIdDocumentTypes?.map {
                    // Maps enum types by constant name. A name with no match in the response type
                    // throws IllegalArgumentException before any network call.
                    VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType.valueOf(
                        it.name,
                    )
                },
            )
        },
    )

    val sdkStartSubmissionResponse = nativeAppSdkApi.startSubmission(
        publicId = publicId,
        param = requestParameter,
    )
    // Saves the whole response, overwriting any earlier submission stored under this key.
    verificationPreference.setValue(
        key = DataStoreKeyEntity.VerificationSubmission,
        value = moshi.adapter(VerificationSubmissionResponse::class.java).toJson(
            sdkStartSubmissionResponse,
        ),
    )
    return VerificationStepManagement(
        original = sdkStartSubmissionResponse.toModel(),
    )
}
