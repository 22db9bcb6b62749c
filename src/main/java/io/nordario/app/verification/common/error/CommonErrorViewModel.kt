/*
 * Turns each ErrorMessage posted to mutableErrorMessage into display values for an error screen:
 * button text, icon margin, a JPKI-only visibility flag and an optional lock warning block. All
 * outputs are LiveData map chains rooted at errorMessage, so posting a new message refreshes every
 * one of them. The lock warning branch applies only to NfcReadingErrorMessage; for any other
 * message its visibility is GONE and its texts are null. The companion helpers take the view model
 * as a parameter to reach Application resources and the ProcessManagementUseCase.
 */
package io.nordario.app.verification.common.error

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.verification.R
import io.nordario.app.verification.nfc.NfcReadingErrorMessage
import java.net.URI

class CommonErrorViewModel(
    app: Application,
    private val processManagement: ProcessManagementUseCase
) : AndroidViewModel(app) {
    internal val mutableErrorMessage = MutableLiveData<ErrorMessage>()

    val errorMessage: LiveData<ErrorMessage> = mutableErrorMessage

    val buttonText: LiveData<String> = errorMessage.map { buttonTextFor(this, it) }

    val iconMargin: LiveData<Int> = errorMessage.map { iconMarginFor(this, it) }

    val jpkiVisibility = errorMessage.map { jpkiVisibilityFor(this, it) }

    /**
     * Every lock-warning output below derives from this, directly or through restCount.
     */
    private val lockWarning: LiveData<NfcReadingErrorMessage.LockWarning?> =
        errorMessage.map { lockWarningOf(it) }

    val lockWarningVisibility = lockWarning.map { lockWarningVisibilityOf(it) }

    val lockWarningTitle = lockWarning.map { lockWarningTitleFor(this, it) }

    /**
     * A missing warning gives 0 here, which still maps to the red color.
     */
    private val restCount: LiveData<Int> = lockWarning.map { restCountOf(it) }

    val lockWarningRestCount: LiveData<String?> = lockWarning.map { restCountTextFor(this, it) }

    /**
     * Holds a color resource ID; lockWarningColor resolves it to a color value via the
     * Application.
     */
    private val warningColor = restCount.map { warningColorFor(it) }

    val lockWarningColor = warningColor.map { colorOf(app, it) }

    val lockWarningDescription: LiveData<String?> = lockWarning.map { lockWarningDescriptionFor(this, it) }

    /**
     * Only the internal mutable field is written; retryEvent exposes it read-only.
     */
    internal val mutableRetryEvent = MutableLiveData<ErrorKind>()

    val retryEvent: LiveData<ErrorKind> = mutableRetryEvent

    val idResetUri = URI.create("https://www.j-lis.go.jp/jpki/idreset/idreset_index.html")

    internal val isLoading = MutableLiveData(false)

    companion object {
        private fun buttonTextFor(model: CommonErrorViewModel, message: ErrorMessage): String {
            return model.getApplication<Application>().getString(message.buttonText)
        }

        private fun iconMarginFor(model: CommonErrorViewModel, message: ErrorMessage): Int {
            // Any icon other than the default grey alert counts as small and gets the 12dp margin;
            // the default gets 60dp, returned as whole pixels.
            val isSmallIcon = message.icon != R.drawable.nordario__ic_alert_grey
            val dimens = if (isSmallIcon) R.dimen.nordario__margin_12dp else R.dimen.nordario__margin_60dp
            return model.getApplication<Application>().resources.getDimensionPixelOffset(dimens)
        }

        private fun jpkiVisibilityFor(model: CommonErrorViewModel, message: ErrorMessage): Int {
            // Visible only for an IC lock error during a NORDARIO_JPKI process. With no current
            // process, the view is GONE.
            val status = if (message.appError is AppError.NfcIcLockedError &&
                model.processManagement.currentProcess()?.type == VerificationSubmission.Process.ProcessType.NORDARIO_JPKI) {
                View.VISIBLE
            } else {
                View.GONE
            }
            return status
        }

        private fun lockWarningOf(message: ErrorMessage): NfcReadingErrorMessage.LockWarning? {
            // Only NfcReadingErrorMessage carries a lock warning; every other message type yields
            // null.
            return if (message is NfcReadingErrorMessage) {
                message.lockWarning
            } else {
                null
            }
        }

        private fun lockWarningVisibilityOf(warning: NfcReadingErrorMessage.LockWarning?): Int {
            return if (warning == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        private fun restCountOf(warning: NfcReadingErrorMessage.LockWarning?): Int {
            return warning?.restCount ?: 0
        }

        // Formatting is left to LockWarning.restCountText with the Application as context.
        private fun restCountTextFor(model: CommonErrorViewModel, warning: NfcReadingErrorMessage.LockWarning?): String? {
            return warning?.restCountText(model.getApplication<Application>())
        }

        private fun warningColorFor(restCount: Int): Int {
            // Red when one attempt or fewer remain, else grey: restCount 3 gives grey800, 1 or 0
            // gives red500.
            return when(restCount <= 1) {
                false -> R.color.nordario__grey800
                true -> R.color.nordario__red500
            }
        }

        private fun colorOf(application: Application, color: Int): Int {
            return application.getColor(color)
        }

        // Returns null without a warning rather than resolving any string.
        private fun lockWarningTitleFor(model: CommonErrorViewModel, warning: NfcReadingErrorMessage.LockWarning?): String? {
            return warning?.let { model.getApplication<Application>().getString(it.title) }
        }

        // Same null rule as the title.
        private fun lockWarningDescriptionFor(model: CommonErrorViewModel, warning: NfcReadingErrorMessage.LockWarning?): String? {
            return warning?.let { model.getApplication<Application>().getString(it.description) }
        }
    }
}
