/*
 * Holds one string resource ID and turns it into text on demand, so an error label can be built
 * without a Context and resolved later.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.content.Context
import androidx.annotation.StringRes

internal data class InputErrorMessage(
    @StringRes
    private val messageResId: Int,
) : IndividualCardLabelProvider() {

    override fun resolveLabel(context: Context): String = context.getString(messageResId)

    override fun toString(): String = "InputError(messageResId=$messageResId)"
}
