/*
 * Builds a wrong-entry label from a plural string resource, using the remaining count both to pick
 * the plural form and as the shown number.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.content.Context

import io.nordario.app.verification.R

internal data class PinErrorMessage(
    private val restCount: Int?,
) : IndividualCardLabelProvider() {

    override fun resolveLabel(context: Context): String {
        // A null count is treated as 0, so the label still resolves with the quantity-0 wording.
        val num = restCount ?: 0
        return context.resources.getQuantityString(
            R.plurals.nordario__nfcMNWrongDocument_subTitle,
            num,
            num,
        )
    }

    override fun toString(): String = "PinError(restCount=$restCount)"
}
