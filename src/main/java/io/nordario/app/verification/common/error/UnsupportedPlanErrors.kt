/*
 * Maps an UnsupportedPlan error to a CommonErrorMessage with SDK error title and description,
 * keeping the remaining defaults and the error itself.
 */
package io.nordario.app.verification.common.error

import io.nordario.app.domain.model.AppError
import io.nordario.app.verification.R

object UnsupportedPlanErrors {
    fun toCommonErrorMessage(plan: AppError.UnsupportedPlan): CommonErrorMessage =
        CommonErrorMessage(
            title = R.string.nordario__sdkError_contentTitle,
            description = R.string.nordario__sdkError_contentDescription,
            appError = plan,
        )
}
