/*
 * Builds an ErrorMessage from resource IDs, defaulting toolbar title, title, button text and grey
 * alert icon, so callers supply only a description and an AppError.
 */
package io.nordario.app.verification.common.error

import io.nordario.app.domain.model.AppError
import io.nordario.app.verification.R

data class CommonErrorMessage(
    override val toolBarTitle: Int = R.string.nordario__common_popupTitle_error,
    override val title: Int = R.string.nordario__common_popupTitle_error,
    override val description: Int,
    override val buttonText: Int = R.string.nordario__common_button_close,
    override val icon: Int = R.drawable.nordario__ic_alert_grey,
    override val appError: AppError,
) : ErrorMessage
