/*
 * Declares the navigation surface of the verification flow: identity selection, camera capture and
 * confirmation screens, selfie and passport, NFC and PIN reading for several card kinds, OAuth
 * browser steps, tutorials and fallbacks, and error, progress and confirmation dialogs. Each
 * step's data travels as a ShootingData value or one of the card-specific shooting data types, so
 * implementations receive what a screen needs as arguments. Extending DefaultLifecycleObserver
 * lets an implementation follow the host's lifecycle.
 */
package io.nordario.app.verification

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import io.nordario.app.domain.model.Contact
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.domain.model.document.shooting.NfcShootingData
import io.nordario.app.domain.model.document.shooting.OAuthShootingData
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData
import io.nordario.app.library.common.dialog.NordarioDesignedDialogFragment
import io.nordario.app.verification.common.error.ErrorMessage
import java.net.URI

internal interface Navigator : DefaultLifecycleObserver {
    fun showAllCompleteForSDK()
    fun showSelectIdentity(isProcessEntryActivity: Boolean)
    fun showCountNumberOfShooting(cardData: ShootingData)
    fun openExternalAppBrowser(url: URI)
    fun showOAuthBrowser(shootingData: OAuthShootingData)
    fun showOAuthBrowserResult(success: Boolean)
    fun showReadingIndividualCardInputPinFragment()
    fun showReadIndividualCardViaNfcFragment()
    fun showReadingResidenceCardInputIdFragment()
    fun showReadResidenceCardViaNfcFragment()
    /**
     * The ItrustJpki and TisJpki steps take their typed card data, while the individual card,
     * residence card and drivers license reading screens take no arguments.
     */
    fun showItrustJpkiReadingInputSignerPinFragment(cardData: ItrustJpkiShootingData)
    fun showItrustJpkiSigningTextConfirmFragment(cardData: ItrustJpkiShootingData)
    fun showItrustJpkiReadViaNfcFragment(cardData: ItrustJpkiShootingData)
    fun showTisJpkiReadingInputSignerPinFragment(cardData: TisJpkiShootingData)
    fun showTisJpkiSigningTextConfirmFragment(cardData: TisJpkiShootingData)
    fun showReadingDriversLicenseInputPinFragment()
    fun showReadingDriversLicenseViaNfcFragment()
    fun showReadingDriversLicensePinHelpFragment()

    fun showDeadEndError()
    fun showPleaseCameraPermissionDialog()
    fun showShootingNormalCameraFrontBack(cardData: ShootingData)
    fun showShootingNormalCameraMyNumber(shootingData: ShootingData, isProcessEntryActivity: Boolean)

    fun showShootingFallBackCamera(cardData: ShootingData)

    fun showShootingFallback(shootingData: ShootingData)
    fun showShootingFallBackCameraConfirm(cardData: ShootingData)
    fun showShootingNormalCameraConfirm(shootingData: ShootingData)
    fun showShootingNormalCameraMyNumberConfirm(shootingData: ShootingData)
    fun showShootingNormalCameraPhoto(shootingData: ShootingData)
    fun showShootingNormalCameraPhotoConfirm(shootingData: ShootingData)
    fun showShootingNormalSelfieCamera(cardData: ShootingData)
    fun showShootingNormalSelfieSmilingCamera(cardData: ShootingData)
    fun showMyNumberCameraConfirmFallback(
        shootingData: ShootingData,
        isProcessEntryActivity: Boolean
    )

    /**
     * The WithReplaceActivity variants take no isProcessEntryActivity flag, unlike their plain
     * counterparts.
     */
    fun showMyNumberCameraConfirmFallbackWithReplaceActivity(shootingData: ShootingData)
    /**
     * Four showError overloads accept a string resource id, an ErrorMessage, a plain string or a
     * Throwable; the callback is nullable wherever one is taken.
     */
    fun showError(messageResId: Int, callback: (() -> Unit)?)
    fun showError(errorMessage: ErrorMessage)

    fun showTutorialIC(
        shootingData: NfcShootingData,
        fragmentNavigation: Boolean,
        isProcessEntryActivity: Boolean
    )

    fun showShootingTutorial(
        shootingData: ShootingData,
        e: Exception?,
        isProcessEntryActivity: Boolean
    )
    fun showFaq()
    /**
     * shootingData is nullable here, unlike every other ShootingData parameter in this interface.
     */
    fun backToTutorial(shootingData: ShootingData?)
    fun showPassport(shootingData: ShootingData)

    fun back()

    fun showNordarioDesignedDialog(content: NordarioDesignedDialogFragment.Content)
    fun showShootingTutorialFallbackWithReplaceActivity(
        shootingData: ShootingData,
        e: Exception?
    )

    /**
     * The upper bound limits the class to Activity subtypes, and the intent may be null.
     */
    fun <T : Activity> backToStackedActivity(activity: Class<T>, intent: Intent?)
    fun showError(message: String, callback: (() -> Unit)?)
    fun showError(e: Throwable, callback: (() -> Unit)?)
    fun showProgress()
    fun showItrustJpkiQrReader(
        listener: VerificationMarker,
        isProcessEntryActivity: Boolean
    )

    fun hideAllDialogs()
    /**
     * Both callbacks are required; which one runs is left to the implementation.
     */
    fun showConfirmSubmission(
        onSubmit: () -> Unit,
        onRetake: () -> Unit
    )

    fun showContactSupport(contact: Contact)
    fun showStopVerification(isProcessEntryActivity: Boolean)

    fun showConfirmSwitchToShootingFallback(
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    )

    fun hideProgress()
    fun backToNormalCameraFrontBack()
    fun backToNormalCameraPassport()

    companion object {
        // Intent extra key. Its string value differs from the constant's name, so read and write
        // the extra only through this constant.
        const val EXTRA_READING_NFC_ERROR = "EXTRA_READING_NFCE_RROR"
    }
}
