/*
 * Carries out the screen changes, dialogs and external launches that the verification flow asks
 * for. It acts for one fragment and for the activity that fragment was attached to when the
 * navigator was built. Moves inside the fragment's navigation graph go through its NavController
 * with Safe Args bundles. Moves to other activities go through two result launchers created in
 * onCreate, and their callbacks use the returned result to decide whether this activity also
 * finishes and passes the result further back. Dialogs are shown and dismissed inside blocks
 * posted to fragmentHandler. onCreate must run before any method that uses a launcher, because
 * both launchers are lateinit.
 */
package io.nordario.app.verification

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import io.nordario.app.component.webview.NordarioComponentWebView
import io.nordario.app.domain.extension.toErrorMessage
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.Contact
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData
import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.domain.model.document.shooting.NfcShootingData
import io.nordario.app.domain.model.document.shooting.OAuthShootingData
import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData
import io.nordario.app.domain.usecase.SettingsUseCase
import io.nordario.app.library.common.dialog.CommonDialogFragment
import io.nordario.app.library.common.dialog.NordarioDesignedDialogFragment
import io.nordario.app.library.common.extension.toUri
import io.nordario.app.library.common.helper.AlertDialogHelper
import io.nordario.app.library.common.helper.PauseHandler
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.library.common.view.progress.ProgressDialogFragment
import io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity
import io.nordario.app.verification.common.error.CommonErrorActivity
import io.nordario.app.verification.common.error.DeadEndErrorActivity
import io.nordario.app.verification.common.error.ErrorMessage
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiQrReaderActivity
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiReadViaNfcFragmentArgs
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiReadingInputSignerPinFragmentArgs
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiSigningTextConfirmFragmentArgs
import io.nordario.app.verification.nfc.jpki.tis.TisJpkiReadingInputSignerPinFragmentArgs
import io.nordario.app.verification.nfc.jpki.tis.TisJpkiSigningTextConfirmFragmentArgs
import io.nordario.app.verification.oauth.BrowserToResultDirections
import io.nordario.app.verification.oauth.OAuthBrowserActivity
import io.nordario.app.verification.selectidentity.SelectIdentityActivity
import io.nordario.app.verification.shooting.countnumberofshooting.CountNumberOfShootingFragmentArgs
import io.nordario.app.verification.shooting.fallback.ShootingFallBackCameraConfirmFragmentArgs
import io.nordario.app.verification.shooting.fallback.ShootingFallBackCameraFragmentArgs
import io.nordario.app.verification.shooting.fallback.ShootingFallBackFragmentArgs
import io.nordario.app.verification.shooting.fallback.mynumber.MyNumberCameraConfirmFallbackActivity
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalCameraFrontBackConfirmFragmentArgs
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalCameraFrontBackFragmentArgs
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalCameraPhotoConfirmFragmentArgs
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalCameraPhotoFragmentArgs
import io.nordario.app.verification.shooting.normal.frontback.passport.ShootingNormalCameraPassportFragmentArgs
import io.nordario.app.verification.shooting.normal.mynumber.ShootingNormalCameraMyNumberActivity
import io.nordario.app.verification.shooting.normal.mynumber.ShootingNormalCameraMyNumberConfirmFragmentArgs
import io.nordario.app.verification.shooting.normal.selfie.SelfieFragmentArgs
import io.nordario.app.verification.shooting.normal.selfie.smiling.SmilingSelfieFragmentArgs
import io.nordario.app.verification.stop.StopVerificationActivity
import io.nordario.app.verification.stop.StopVerificationData
import io.nordario.app.verification.tutorial.TutorialActivity
import io.nordario.app.verification.tutorial.icchipreading.driverslicense.TutorialDriversLicenseReadingActivity
import io.nordario.app.verification.tutorial.icchipreading.individualcard.TutorialIndividualCardReadingActivity
import io.nordario.app.verification.tutorial.icchipreading.residencecard.TutorialResidenceCardReadingActivity
import io.nordario.app.verification.tutorial.jpki.itrust.JpkiFragmentHolder
import io.nordario.app.verification.tutorial.jpki.itrust.ReadViaNfc
import io.nordario.app.verification.tutorial.jpki.itrust.TutorialItrustJpkiReadingActivity
import io.nordario.app.verification.tutorial.jpki.itrust.TutorialItrustJpkiReadingViewModel
import io.nordario.app.verification.tutorial.jpki.tis.TutorialTisJpkiReadingActivity
import io.nordario.app.verification.util.finishAndReturnTo
import io.nordario.sdk.BaseProcessEntryActivity
import java.net.URI

/**
 * The fragment serves as the navigation host through its NavController and as the owner of both
 * result launchers. settingsUseCase is read only by showFaq.
 */
internal class NavigatorImpl(
    private val fragment: Fragment,
    private val settingsUseCase: SettingsUseCase
) : Navigator {

    /**
     * Assigned in onCreate and used only by showItrustJpkiQrReader, so calling that method before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var individualCardQrReaderLauncher: ActivityLauncher

    /**
     * Each dialog that this class shows or dismisses through the fragment manager is handled in a
     * block posted to this handler, not run directly.
     */
    private val fragmentHandler = PauseHandler()

    /**
     * Captured once with requireActivity. The navigator must therefore be built while the fragment
     * is attached, or this throws IllegalStateException. It keeps referring to that same activity
     * instance afterwards.
     */
    private val activity = fragment.requireActivity()

    init {
        // Registered on the activity's lifecycle, not the fragment's. That is the activity whose
        // supportFragmentManager hosts the dialogs posted through this handler.
        activity.lifecycle.addObserver(fragmentHandler)
    }

    /**
     * Looks up the controller again on each call. The lookup throws IllegalStateException when the
     * fragment is not inside a NavHost, which is why back() checks isAdded before calling it.
     */
    private fun findNavController(): NavController {
        return fragment.findNavController()
    }

    private fun getString(resId: Int): String {
        return fragment.getString(resId)
    }

    /**
     * Both launchers are registered here. AndroidX requires registerForActivityResult to be called
     * before the fragment is started, and a later call throws IllegalStateException. Every
     * activity started through startProcessLauncher reports back to the first callback below.
     */
    override fun onCreate(owner: LifecycleOwner) {

        // TODO: このロジックはどこに置くのがマシなのだろう
        startProcessLauncher = ActivityLauncher(fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val result = it

            // 異常終了時の処理
            result.data?.let {
                // A returned intent that carries this extra finishes the current activity at once,
                // whatever the result code, and skips all handling below.
                val isMyNumberError = it.hasExtra("EXTRA_READING_NFCE_RROR")
                if (isMyNumberError) {
                    activity.finish()
                    return@registerForActivityResult
                }
            }

            // Only RESULT_CANCELED and RESULT_OK are handled. Any other code, or a cancel without
            // the extras checked below, leaves the current screen as it is.
            when (result.resultCode) {
                Activity.RESULT_CANCELED -> {
                    val resultCode = result.resultCode
                    val data = result.data
                    // With is_finish set, the cancel is passed unchanged to this activity's own
                    // caller and this activity finishes. A chain of activities launched this way
                    // therefore unwinds one level per callback.
                    if (data?.getBooleanExtra("is_finish", false) == true) {
                        fragment.activity?.run {
                            setResult(resultCode, data)
                            finish()
                        }
                        //処理済の場合は以降は処理しない
                        return@registerForActivityResult
                    }
                    // Names the activity that should stay visible. Example: A starts B, and B
                    // starts C, both through this callback. C cancels with A's canonical name. B
                    // sees a mismatch, sets the same data as its own result and finishes. A then
                    // sees its own name and stays. A null value means there is no target, and
                    // nothing happens.
                    val getBackToActivityClass = data?.getStringExtra("back_to_activity_or_fragment_class")
                    if (
                        getBackToActivityClass != null &&
                        getBackToActivityClass != fragment.activity?.javaClass?.canonicalName
                    ) {
                        // 戻り先のクラスと現在のActivityが異なる場合は終了する
                        fragment.activity?.run {
                            // setResult must come before finish so that the same data reaches the
                            // next activity back. If fragment.activity is null, the run block is
                            // skipped and the callback simply ends.
                            setResult(resultCode, data)
                            finish()
                            return@registerForActivityResult
                        }
                    }
                }
                Activity.RESULT_OK -> {
                    val resultCode = result.resultCode
                    val data = result.data
                    // On success, the completion flag is read from a nested bundle, not from the
                    // top-level extras of the returned data.
                    val bundle = data?.getBundleExtra("all_complete_bundle_key")
                    //全完でsdkを終了
                    if (bundle?.getBoolean("is_finish", false) == true) {
                        // A new intent is built that holds only that bundle, so other extras of
                        // the returned data are not passed on. When is_finish is true, each
                        // activity in the chain finishes in turn and carries the bundle to its own
                        // caller.
                        val resultIntent = Intent().putExtra("all_complete_bundle_key", bundle)
                        fragment.activity?.run {
                            setResult(resultCode, resultIntent)
                            finish()
                        }
                    }
                }
            }
        })

        // A separate launcher is used so that the QR reader's result goes to its own callback
        // rather than the shared one above.
        individualCardQrReaderLauncher = ActivityLauncher(fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Acts only on RESULT_OK with a my_number_key string and a listener set by
            // showItrustJpkiQrReader. Every other outcome is dropped without any feedback.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    data.getStringExtra("my_number_key")?.let { myNumber ->
                        individualCardQrReaderListener?.let { fragmentHolder ->
                            // QRコードから読み取った個人番号をViewModelに設定する
                            val viewModel: TutorialItrustJpkiReadingViewModel =
                                (fragmentHolder as JpkiFragmentHolder).fragment.viewModel
                            // The listener must be a JpkiFragmentHolder, because it is cast
                            // directly. The number is written into shootingData before the event
                            // is created, so the ReadViaNfc event carries data that already holds
                            // it.
                            viewModel.shootingData.myNumberPin = myNumber
                            viewModel.mutableNavigation.value = Event(ReadViaNfc(viewModel.shootingData))
                        }
                    }
                }
            }
        })
    }

    override fun back() {
        // back can be reached from the camera-permission dialog's cancel button, which may fire
        // after the fragment has been removed. In that case this check turns the call into a no-op
        // instead of looking up a NavController.
        if (!fragment.isAdded) {
            return
        }
        findNavController().popBackStack()
    }

    // 表面・裏面撮影画面に戻る
    override fun backToNormalCameraFrontBack() {
        // Passing false keeps the front/back camera destination itself on the stack. If that
        // destination is not on the back stack, popBackStack returns false and nothing changes.
        findNavController().popBackStack(
            R.id.shootingNormalCameraFrontBackFragment,
            false
        )
    }

    /**
     * Works the same way as backToNormalCameraFrontBack, but for the passport camera destination.
     */
    override fun backToNormalCameraPassport() {
        findNavController().popBackStack(
            R.id.shootingNormalCameraPassportFragment,
            false
        )
    }

    override fun <T : Activity> backToStackedActivity(
        activity: Class<T>,
        intent: Intent?
    ) {
        // The activity class and the optional intent are handed to finishAndReturnTo.
        // this.activity is needed here because the parameter named activity shadows the field.
        this.activity.finishAndReturnTo(activity, intent)
    }

    override fun backToTutorial(shootingData: ShootingData?) {
        // Pops down to tutorialFallbackFragment and keeps it as the current destination.
        findNavController().popBackStack(
            R.id.tutorialFallbackFragment,
            false
        )
    }

    override fun hideAllDialogs() {

        fragmentHandler.post {

            // Collects the DialogFragments in the activity's fragment manager at the time the
            // posted block runs. This covers the progress, error and confirm dialogs shown by this
            // class. Dialogs held in child fragment managers are not in this list.
            val fragments = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            // Inside this loop, fragment refers to the dialog, not to the navigator's fragment
            // field.
            for (fragment in fragments) {
                if (fragment.isAdded) {
                    fragment.dismiss()
                }
            }
        }
    }

    override fun hideProgress() {

        fragmentHandler.post {

            // Uses the same tag as showProgress. The safe cast gives null both when no dialog
            // exists and when a fragment of another type uses that tag, and in either case nothing
            // is dismissed.
            val progressDialogFragment = activity.supportFragmentManager.findFragmentByTag("progress_dialog_fragment") as? ProgressDialogFragment

            if (progressDialogFragment != null) {
                Timber.d("hideProgress $progressDialogFragment")
                if (progressDialogFragment.isAdded) {
                    progressDialogFragment.dismiss()
                }
            }
        }
    }

    override fun openExternalAppBrowser(url: URI) {
        // Opens the URL in whichever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException when no app does.
        Intent(Intent.ACTION_VIEW, url.toUri()).start()
    }

    override fun showAllCompleteForSDK() {
        // Launched through the shared launcher, so the completion result from this screen reaches
        // the RESULT_OK branch of onCreate's callback.
        startProcessLauncher.launchIntent(
            Intent(
                fragment.requireActivity(),
                AllCompleteForSDKActivity::class.java
            ),
            false
        )
    }

    override fun showConfirmSubmission(onSubmit: () -> Unit, onRetake: () -> Unit) {

        fragmentHandler.post {

            // The title string resource is formatted with the integer argument. onSubmit and
            // onRetake are handed to the dialog, and this method returns before either of them
            // runs.
            AlertDialogHelper.showOkCancel(
                activity.supportFragmentManager,
                fragment.getString(R.string.nordario__commonCapture_popupTitle_time_android, 15),
                getString(R.string.nordario__commonCapture_popupDescription_fileSize),
                getString(R.string.nordario__common_popupButton_submit),
                onSubmit,
                getString(R.string.nordario__common_pupupButton_retake),
                onRetake
            )
        }
    }

    override fun showConfirmSwitchToShootingFallback(
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {

        fragmentHandler.post {

            // The title, the body and the cancel label are literal strings here, while the confirm
            // label comes from resources.
            AlertDialogHelper.showOkCancel(
                activity.supportFragmentManager,
                "簡易な撮影に切り替えますか？",
                "想定より検知に時間がかかっております。\n画像検知のない簡易な撮影方法で撮影が可能です。",
                getString(R.string.nordario__common_popupButton_yes),
                onConfirm,
                "いいえ",
                onCancel
            )
        }
    }

    override fun showContactSupport(
        contact: Contact
    ) {
        val context = fragment.requireContext()
        // Starts whatever intent Contact builds for this context. requireContext throws if the
        // fragment is detached.
        fragment.startActivity(contact.createIntent(context))
    }

    /**
     * 撮影回数表示の画面に遷移する
     */
    override fun showCountNumberOfShooting(cardData: ShootingData) {
        val args = CountNumberOfShootingFragmentArgs(cardData).toBundle()
        // This action id is defined relative to tutorialFallbackFragment, so the current
        // destination must know the action. Otherwise navigate throws IllegalArgumentException.
        findNavController().navigate(R.id.action_tutorialFallbackFragment_to_countNumberOfShootingFragment, args)
    }

    override fun showDeadEndError() {
        // The dead-end screen opens without an animation, and its result still goes through the
        // shared callback in onCreate.
        val intent = DeadEndErrorActivity.createIntent(fragment.requireContext())
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startProcessLauncher.launchIntent(intent, false)
    }

    override fun showError(e: Throwable, callback: (() -> Unit)?) {
        // ScreenLockIsRequired gets a titled dialog whose button opens the security settings. The
        // caller's callback is not used in that branch.
        when (e) {
            is AppError.ScreenLockIsRequired -> {
                showErrorImpl(
                    getString(R.string.nordario__common_popupDescription_screenLock),
                    getString(R.string.nordario__common_popupTitle_security)
                ) { openSecuritySettings() }
            }
            else -> {
                val message = when (e) {
                    is AppError ->    {
                        // The error detail is only logged. The user sees the resource message that
                        // toErrorMessage maps from the error.
                        Timber.i("AppErrorDetail=${e.detail}")
                        fragment.getString(e.toErrorMessage())
                    }
                    else -> e.localizedMessage?.takeIf { it.isNotEmpty() }.let {
                        it ?: run {
                            "${getString(R.string.nordario__common_popupDescription_unknownError)}" +
                                    "(${e::class.java.simpleName})"
                        }
                    }
                }
                // Goes through the String overload, so this dialog has no title.
                showError(message, callback)
            }
        }
    }

    override fun showFaq() {
        val context = fragment.requireContext()
        // The FAQ address is read from settingsUseCase each time the method is called.
        NordarioComponentWebView.start(
            context,
            settingsUseCase.getFaqUrl()
        )
    }

    /**
     * Holds the last listener passed to showItrustJpkiQrReader, and the QR launcher's callback
     * reads it. The field is not cleared after a result arrives.
     */
    private var individualCardQrReaderListener: VerificationMarker? = null

    override fun showItrustJpkiQrReader(listener: VerificationMarker, isProcessEntryActivity: Boolean) {
        // The listener is stored before the launch so that the result callback can find it.
        // CLEAR_TOP closes any activities above an existing reader in the task instead of stacking
        // a new one.
        individualCardQrReaderListener = listener
        val intent = Intent(fragment.requireActivity(), ItrustJpkiQrReaderActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        individualCardQrReaderLauncher.launchIntent(intent, isProcessEntryActivity)
    }


    // 個人番号カードのNFC読み取り画面に遷移
    override fun showItrustJpkiReadViaNfcFragment(
        cardData: ItrustJpkiShootingData
    ) {
        // Navigates by destination id rather than by action id, so the destination only has to
        // exist in the current graph. The Safe Args bundle carries the card data.
        val args = ItrustJpkiReadViaNfcFragmentArgs(cardData).toBundle()
        fragment.findNavController().navigate(R.id.readViaNfcFragment, args)
    }

    override fun showItrustJpkiReadingInputSignerPinFragment(cardData: ItrustJpkiShootingData) {
        val args = ItrustJpkiReadingInputSignerPinFragmentArgs(cardData).toBundle()
        fragment.findNavController().navigate(R.id.inputSignerPinFragment, args)
    }

    override fun showItrustJpkiSigningTextConfirmFragment(cardData: ItrustJpkiShootingData) {
        val args = ItrustJpkiSigningTextConfirmFragmentArgs(cardData).toBundle()
        fragment.findNavController().navigate(R.id.signingTextConfirm, args)
    }

    // 個人番号カード用の撮影フォールバック画面へ遷移
    override fun showMyNumberCameraConfirmFallback(
        shootingData: ShootingData,
        isProcessEntryActivity: Boolean
    ) {
        // Launched through the shared launcher, so the current activity stays underneath and
        // receives the result.
        val intent = createIntentOfMyNumberCameraConfirmFallback(shootingData)
        startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
    }

    override fun showMyNumberCameraConfirmFallbackWithReplaceActivity(shootingData: ShootingData) {
        val intent = createIntentOfMyNumberCameraConfirmFallback(shootingData)
        // The replace variant starts the same screen, but finishes the current activity and
        // forwards its pending result to the new one.
        startActivityWithReplace(intent)
    }

    // 券種・種類の選択画面への遷移
    override fun showSelectIdentity(isProcessEntryActivity: Boolean) {
        // CLEAR_TOP returns to an existing selection screen in the task and closes everything
        // above it.
        val intent = Intent(fragment.requireActivity(), SelectIdentityActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
    }

    override fun showOAuthBrowser(shootingData: OAuthShootingData) {
        // This screen reads its data under the key process, not key_process as the other launched
        // screens do.
        val intent = Intent(fragment.requireContext(), OAuthBrowserActivity::class.java)
            .putExtra("process", shootingData)
        startProcessLauncher.launchIntent(intent, false)
    }

    override fun showOAuthBrowserResult(success: Boolean) {
        // The generated directions object carries both the destination and the success flag.
        findNavController().navigate(
            BrowserToResultDirections(success)
        )
    }

    override fun showPassport(shootingData: ShootingData) {
        val args = ShootingNormalCameraPassportFragmentArgs(shootingData).toBundle()
        findNavController().navigate(R.id.shooting_normal_camera_passport, args)
    }

    override fun showPleaseCameraPermissionDialog() {

        fragmentHandler.post {

            // Inside this block, fragment is the new dialog. back() in the cancel callback still
            // uses the navigator's own fragment field.
            val dialogData = CommonDialogFragment.DialogData.cameraPermissionData(fragment.requireContext())
            val fragment = CommonDialogFragment.newInstance(
                dialogData,
                {
                    showMyAppSettings()
                },
                {
                    back()
                }
            )

            // The dialog is shown without a tag, so tag lookups cannot find it and repeated calls
            // can add more than one. hideAllDialogs still closes it.
            fragment.show(activity.supportFragmentManager, null)
        }
    }

    override fun showProgress() {

        fragmentHandler.post {

            val fragment = ProgressDialogFragment()
            val fm = activity.supportFragmentManager
            // Executing pending transactions makes a show committed by an earlier posted block
            // visible to the tag lookup. For example, if showProgress is called twice in a row,
            // the second call finds the first dialog under progress_dialog_fragment and adds
            // nothing.
            fm.executePendingTransactions()

            val progressDialogFragment = fm.findFragmentByTag("progress_dialog_fragment")
            Timber.d("showProgress $progressDialogFragment")
            if (progressDialogFragment == null) {
                fragment.show(fm, "progress_dialog_fragment")
            }
        }
    }

    // 個人番号カードのNFC読み取り画面に遷移
    override fun showReadIndividualCardViaNfcFragment() {
        fragment.findNavController().navigate(R.id.readIndividualCardViaNfcFragment)
    }

    // 在留カードのNFC読み取り画面に遷移
    override fun showReadResidenceCardViaNfcFragment() {
        fragment.findNavController().navigate(R.id.readResidenceCardViaNfcFragment)
    }

    // 運転免許証のPIN入力フォームに遷移
    override fun showReadingDriversLicenseInputPinFragment() {
        fragment.findNavController().navigate(R.id.readingDriversLicenseInputPinFragment)
    }

    // 運転免許証のPIN確認画面に遷移
    override fun showReadingDriversLicensePinHelpFragment() {
        fragment.findNavController().navigate(R.id.readingDriversLicensePinHelpFragment)
    }

    // 運転免許証のNFC読み取り画面に遷移
    override fun showReadingDriversLicenseViaNfcFragment() {
        fragment.findNavController().navigate(R.id.readingDriversLicenseViaNfcFragment)
    }

    // 個人番号カードのPIN入力フォームに遷移
    override fun showReadingIndividualCardInputPinFragment() {
        fragment.findNavController().navigate(R.id.readingIndividualCardInputPinFragment)
    }

    // 在留カードの在留ID入力フォームに遷移
    override fun showReadingResidenceCardInputIdFragment() {
        fragment.findNavController().navigate(R.id.inputIdFragment)
    }

    // 通常撮影(個人番号カード)画面に遷移
    override fun showShootingNormalCameraMyNumber(shootingData: ShootingData, isProcessEntryActivity: Boolean) {
        // Hands shootingData over under key_process. Any result returns through the shared
        // callback.
        val intent = Intent(fragment.requireActivity(), ShootingNormalCameraMyNumberActivity::class.java)
            .putExtra("key_process", shootingData)
        startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
    }

    // 通常撮影(個人番号カード)確認画面に遷移
    override fun showShootingNormalCameraMyNumberConfirm(shootingData: ShootingData) {
        val args = ShootingNormalCameraMyNumberConfirmFragmentArgs(shootingData).toBundle()
        findNavController().navigate(R.id.shootingNormalCameraMyNumberConfirmFragment, args)
    }

    // 通常撮影(写真)画面に遷移
    override fun showShootingNormalCameraPhoto(shootingData: ShootingData) {
        val args = ShootingNormalCameraPhotoFragmentArgs(shootingData).toBundle()
        findNavController().navigate(R.id.shootingNormalCameraPhotoFragment, args)
    }

    //通常撮影(写真)確認画面に遷移
    override fun showShootingNormalCameraPhotoConfirm(shootingData: ShootingData) {
        val args = ShootingNormalCameraPhotoConfirmFragmentArgs(shootingData).toBundle()
        findNavController().navigate(R.id.shootingNormalCameraPhotoConfirmFragment, args)
    }

    // 通常撮影(表面・裏面)画面に遷移
    override fun showShootingNormalCameraFrontBack(cardData: ShootingData) {
        val args = ShootingNormalCameraFrontBackFragmentArgs(cardData).toBundle()
        findNavController().navigate(R.id.shooting_normal_camera, args)
    }

    // 通常撮影(表面・裏面)確認画面に遷移
    override fun showShootingNormalCameraConfirm(shootingData: ShootingData) {
        val args = ShootingNormalCameraFrontBackConfirmFragmentArgs(shootingData).toBundle()
        findNavController().navigate(R.id.shootingNormalCameraConfirmFragment, args)
    }

    // 通常撮影自撮り画面に遷移
    override fun showShootingNormalSelfieCamera(cardData: ShootingData) {
        val args = SelfieFragmentArgs(cardData).toBundle()
        findNavController().navigate(R.id.shooting_normal_camera_selfie, args)
    }

    // 笑顔の自撮り画面に遷移
    override fun showShootingNormalSelfieSmilingCamera(cardData: ShootingData) {
        val args = SmilingSelfieFragmentArgs(cardData).toBundle()
        findNavController().navigate(R.id.shooting_normal_camera_selfie_smiling, args)
    }

    // フォールバック撮影画面に遷移
    override fun showShootingFallBackCamera(cardData: ShootingData) {
        val args = ShootingFallBackCameraFragmentArgs(cardData).toBundle()
        fragment.findNavController().navigate(R.id.shooting_fallback_camera, args)
    }

    // フォールバック撮影画面の確認画面に遷移
    override fun showShootingFallBackCameraConfirm(cardData: ShootingData) {
        val args = ShootingFallBackCameraConfirmFragmentArgs(cardData).toBundle()
        findNavController().navigate(R.id.shootingFallBackCameraConfirmFragment, args)
    }

    override fun showShootingFallback(shootingData: ShootingData) {
        // Like showCountNumberOfShooting, this uses an action of tutorialFallbackFragment, so that
        // must be the current destination.
        fragment.findNavController().navigate(
            R.id.action_tutorialFallbackFragment_to_shootingFallBackFragment,
            ShootingFallBackFragmentArgs(shootingData).toBundle()
        )
    }

    override fun showShootingTutorial(
        shootingData: ShootingData,
        e: Exception?,
        isProcessEntryActivity: Boolean
    ) {
        val intent = createIntentOfTutorialActivity(shootingData, e)
        // Launched on top of the current activity; showShootingTutorialFallbackWithReplaceActivity
        // instead replaces it.
        startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
    }

    override fun showShootingTutorialFallbackWithReplaceActivity(shootingData: ShootingData, e: Exception?) {
        val intent = createIntentOfTutorialActivity(shootingData, e)
        startActivityWithReplace(intent)
    }

    override fun showStopVerification(isProcessEntryActivity: Boolean) {
        // Carries three string resource ids that StopVerificationActivity reads from key_process.
        val data = StopVerificationData(
            R.string.nordario__commonCaptureError_contentTitle_cancelRecording,
            R.string.nordario__commonCaptureError_contentDescription_cancelRecording,
            R.string.nordario__common_button_close
        )
        val intent = Intent(activity, StopVerificationActivity::class.java)
            .putExtra("key_process", data)
        startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
    }

    override fun showTisJpkiReadingInputSignerPinFragment(cardData: TisJpkiShootingData) {
        val args = TisJpkiReadingInputSignerPinFragmentArgs(cardData).toBundle()
        fragment.findNavController().navigate(R.id.tisReadingIndividualCardInputSignerPinFragment, args)
    }

    override fun showTisJpkiSigningTextConfirmFragment(cardData: TisJpkiShootingData) {
        val args = TisJpkiSigningTextConfirmFragmentArgs(cardData).toBundle()
        fragment.findNavController().navigate(R.id.tisIndividualCardSigningTextConfirmFragment, args)
    }

    override fun showNordarioDesignedDialog(content: NordarioDesignedDialogFragment.Content) {
        val args = bundleOf("content" to content)
        findNavController().navigate(R.id.nordario__designed_dialog, args)
    }

    // チュートリアル(ICチップ読み取り)画面に遷移
    override fun showTutorialIC(shootingData: NfcShootingData, fragmentNavigation: Boolean, isProcessEntryActivity: Boolean) {

        // The in-graph path ignores isProcessEntryActivity and passes the data in
        // ShootingFallBackFragmentArgs to the tutorial fallback destination.
        if (fragmentNavigation) {
            fragment.findNavController().navigate(
                R.id.tutorialFallbackFragment,
                ShootingFallBackFragmentArgs(shootingData).toBundle()
            )
            return
        }
        // Picks the tutorial activity by card type. For example,
        // DriversLicenseIcChipReadingShootingData with fragmentNavigation false opens
        // TutorialDriversLicenseReadingActivity through the shared launcher.
        when(shootingData) {
            is ItrustJpkiShootingData -> {
                val intent = Intent(fragment.requireActivity(), TutorialItrustJpkiReadingActivity::class.java)
                intent.putExtra("key_process", shootingData)
                startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
            }
            is TisJpkiShootingData -> {
                val intent = Intent(fragment.requireActivity(), TutorialTisJpkiReadingActivity::class.java)
                intent.putExtra("key_process", shootingData)
                startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
            }
            is ResidenceCardIcChipReadingShootingData -> {
                val intent = Intent(fragment.requireActivity(), TutorialResidenceCardReadingActivity::class.java)
                intent.putExtra("key_process", shootingData)
                startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
            }
            is IndividualCardIcChipReadingShootingData -> {
                val intent = Intent(fragment.requireActivity(), TutorialIndividualCardReadingActivity::class.java)
                intent.putExtra("key_process", shootingData)
                startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
            }
            is DriversLicenseIcChipReadingShootingData -> {
                val intent = Intent(fragment.requireActivity(), TutorialDriversLicenseReadingActivity::class.java)
                intent.putExtra("key_process", shootingData)
                startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
            }
            else -> {
                // Any other NfcShootingData falls back to the generic TutorialActivity, with no
                // error attached.
                val intent = createIntentOfTutorialActivity(shootingData, null)
                startProcessLauncher.launchIntent(intent, isProcessEntryActivity)
            }
        }
    }

    override fun showError(message: String, callback: (() -> Unit)?) {
        showErrorImpl(message, null, callback)
    }

    override fun showError(messageResId: Int, callback: (() -> Unit)?) {
        showError(getString(messageResId), callback)
    }

    override fun showError(errorMessage: ErrorMessage) {
        // Shows a full-screen error activity rather than a dialog. Its result goes through the
        // shared callback.
        val intent = Intent(fragment.requireActivity(), CommonErrorActivity::class.java)
        intent.putExtra("error_message", errorMessage)
        startProcessLauncher.launchIntent(intent, false)
    }

    /**
     * The main launcher, assigned in onCreate. Most activity transitions use it, so their results
     * all arrive in the first callback there.
     */
    private lateinit var startProcessLauncher: ActivityLauncher

    private fun createIntentOfTutorialActivity(shootingData: ShootingData, e: Exception?): Intent {
        // The exception is stored as a Serializable extra under key_error, and it is null when the
        // caller has no error.
        return Intent(fragment.requireActivity(), TutorialActivity::class.java)
            .addFlags(0)
            .putExtra("key_process", shootingData)
            .putExtra("key_error", e)
    }

    private fun createIntentOfMyNumberCameraConfirmFallback(shootingData: ShootingData): Intent {
        return Intent(fragment.requireActivity(), MyNumberCameraConfirmFallbackActivity::class.java)
            .putExtra("key_process", shootingData)
    }

    private fun showErrorImpl(
        message: String,
        title: String? = null,
        callback: (() -> Unit)?
    ) {

        // All error dialogs come through here. title is non-null only for the screen-lock case in
        // showError(Throwable).
        fragmentHandler.post {

            AlertDialogHelper.showError(
                activity,
                activity.supportFragmentManager,
                title,
                message,
                callback
            )
        }
    }

    // Activity同士での遷移
    private fun startActivityWithReplace(intent: Intent) {
        // When the current activity is itself a process entry, the replacement is marked with the
        // same flag so that it takes over that role.
        if (activity is BaseProcessEntryActivity && activity.isProcessEntry) {
            intent.putExtra("is_process_entry_activity", true)
        }
        // FLAG_ACTIVITY_FORWARD_RESULT makes the new activity return its result to whoever started
        // the current activity, because the current one finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun Intent.start() {
        // Starts through the fragment, which must still be attached, or startActivity throws
        // IllegalStateException.
        fragment.startActivity(this)
    }

    // 指定のActivityを起動して現在のActivityを終了する
    private inline fun <reified T : Activity> Activity.start(flags: Int, enterAnim: Int, exitAnim: Int) {
        // Starts T with the given flags, applies the transition animations and then finishes the
        // receiver activity.
        startActivity(Intent(this, T::class.java).addFlags(flags))
        overridePendingTransition(enterAnim, exitAnim)
        finish()
    }

    private fun showMyAppSettings() {

        // Returns without doing anything when the fragment has no activity or the activity is
        // already finishing.
        val context = fragment.activity ?: return
        if (context.isFinishing) return

        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Builds a package: URI for this app's package name, which opens the app's own details
            // page in system settings.
            data = Uri.fromParts("package", context.packageName, null)
        }
        intent.start()
    }

    private fun openSecuritySettings() {
        // Opens the system security settings screen, where the user can set a screen lock.
        Intent(Settings.ACTION_SECURITY_SETTINGS).start()
    }

}
