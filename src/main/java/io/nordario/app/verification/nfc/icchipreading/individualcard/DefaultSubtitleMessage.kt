/*
 * Supplies one shared label that is resolved from a single fixed string resource whenever a
 * Context is passed in.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.content.Context

import io.nordario.app.verification.R

internal object DefaultSubtitleMessage : IndividualCardLabelProvider() {

    override fun resolveLabel(context: Context): String =
        context.getString(R.string.nordario__nfcMNDocument_subTitle)
}
