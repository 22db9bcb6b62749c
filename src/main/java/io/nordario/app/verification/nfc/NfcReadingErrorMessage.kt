/*
 * Holds the content of an NFC error page as string and drawable resource ids. When a lockWarning
 * is present, its title and its formatted remaining-count text replace the plain title and
 * description.
 */
package io.nordario.app.verification.nfc

import android.content.Context
import io.nordario.app.domain.model.AppError
import io.nordario.app.verification.R
import io.nordario.app.verification.common.error.ErrorMessage
import java.io.Serializable

data class NfcReadingErrorMessage(
    override val toolBarTitle: Int = R.string.nordario__commonNfcError_pageTitle_scanCanceled,
    override val title: Int,
    override val description: Int,
    override val buttonText: Int = R.string.nordario__common_button_close,
    val lockWarning: LockWarning? = null,
    override val icon: Int = R.drawable.nfc_scanning_error,
    override val appError : AppError? = null,
) : ErrorMessage {
    /**
     * The plain title is used only when lockWarning is null.
     */
    fun titleString(context: Context): String = lockWarning?.title?.let { context.getString(it) } ?: context.getString(title)
    fun descriptionString(context: Context): String = lockWarning?.restCountText(context) ?: context.getString(description)

    data class LockWarning(
        val title: Int,
        val description: Int,
        val restCountFormat: Int,
        val restCount: Int,
    ) : Serializable {
        // Formats with the default locale. For example, a format "%d attempts left" with restCount
        // 2 gives "2 attempts left".
        fun restCountText(context: Context): String {
            return String.format(context.getString(restCountFormat), restCount)
        }
    }
}
