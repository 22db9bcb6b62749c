/*
 * Carries out ActivityNavigator requests for one AppCompatActivity. Screens open through intents
 * or the activity's NavController, and dialogs go through AlertDialogHelper on the support
 * fragment manager. The progress dialog is added or dismissed by tag inside tasks posted to a
 * PauseHandler that observes the activity. onCreate must reach this object before
 * showStopVerification, because onCreate registers the result launcher. If the stop screen returns
 * a cancelled result, the host finishes with the same code and data.
 */
package io.nordario.app.verification

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import io.nordario.app.component.webview.NordarioComponentWebView
import io.nordario.app.domain.extension.toErrorMessage
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.usecase.SettingsUseCase
import io.nordario.app.library.common.helper.AlertDialogHelper
import io.nordario.app.library.common.helper.PauseHandler
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.library.common.view.progress.ProgressDialogFragment
import io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity
import io.nordario.app.verification.shooting.normal.help.ShootingNormalHelpDialogFragmentArgs
import io.nordario.app.verification.stop.StopVerificationActivity
import io.nordario.app.verification.stop.StopVerificationData

internal class ActivityNavigatorImpl(
    private val activity: AppCompatActivity,
    private val settingsUseCase: SettingsUseCase
) : ActivityNavigator {

    /**
     * Registered as an observer at construction, so it follows the activity's lifecycle from the
     * start; progress show and hide run only as tasks posted to it.
     */
    private val fragmentHandler: PauseHandler = PauseHandler().apply {
        activity.lifecycle.addObserver(this)
    }
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException, and
     * registerForActivityResult itself throws if the activity is already STARTED.
     */
    private lateinit var verificationResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(owner: LifecycleOwner) {
        verificationResultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            activity.apply {
                // Only RESULT_CANCELED is forwarded: the host passes on the code and data and
                // finishes, and any other result leaves it open.
                if (Activity.RESULT_CANCELED == it.resultCode) {
                    setResult(it.resultCode, it.data)
                    finish()
                }
            }
        }
    }

    override fun showStopVerification() {
        // The stop screen receives resource ids under "key_process", not resolved strings.
        Intent(activity, StopVerificationActivity::class.java)
            .putExtra(
                "key_process",
                StopVerificationData(
                    title = R.string.nordario__commonCaptureError_contentTitle_cancelRecording,
                    description = R.string.nordario__commonCaptureError_contentDescription_cancelRecording,
                    buttonText = R.string.nordario__common_button_close
                )
            ).also {
                verificationResultLauncher.launch(it)
            }
    }

    override fun showAllComplete() {
        activity.startActivity(Intent(activity, AllCompleteForSDKActivity::class.java))
    }

    @Deprecated(
        message = "Navigation Architecture Componentを使う"
    )
    @SuppressLint("CommitTransaction")
    override fun switchFragment(
        fragment: Fragment?,
        tag: String,
        layoutRes: Int,
        fragmentManager: FragmentManager
    ): Boolean {
        // Returns false with no transaction for a null or already added fragment, and true only
        // after the replace is committed.
        if (fragment == null) return false
        if (fragment.isAdded) return false

        fragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(layoutRes, fragment, tag)
            commit()
        }
        // Runs the committed replace now, so the fragment is attached when this returns; commit
        // still throws if the activity's state was already saved.
        fragmentManager.executePendingTransactions()
        return true
    }

    override fun showFaq() {
        NordarioComponentWebView.start(activity, settingsUseCase.getFaqUrl())
    }

    override fun showShootingFallbackHelp(viewId: Int) {
        // viewId must identify a view that hosts a NavController, otherwise findNavController
        // throws.
        findNavController(viewId).navigate(R.id.shootingFallbackHelpDialogFragment)
    }

    override fun showShootingNormalHelp(viewId: Int, shootingData: ShootingData) {
        findNavController(viewId).navigate(
            R.id.shootingNormalHelpDialogFragment,
            ShootingNormalHelpDialogFragmentArgs(shootingData).toBundle()
        )
    }

    override fun showConfirmCancelVerification(onConfirm: () -> Unit) {
        AlertDialogHelper.showOkCancel(
            activity.supportFragmentManager,
            activity.getString(R.string.nordario__quit_popupTitle),
            activity.getString(R.string.nordario__quit_popupDescription),
            activity.getString(R.string.nordario__quit_popupButton),
            onConfirm,
            activity.getString(R.string.nordario__common_popupButton_cancel)
        )
    }

    override fun showError(e: Throwable, callback: (() -> Unit)?) {
        // An AppError maps to its string resource. Anything else uses its non-empty localized
        // message, so IOException("timeout") gives "timeout", while a null or empty message gives
        // the unknown-error text plus "(IOException)".
        val errorMessage = when (e) {
            is AppError -> {
                Timber.i("AppErrorDetail=${e.detail}")
                activity.getString(e.toErrorMessage())
            }

            else -> {
                e.localizedMessage?.takeIf { it.isNotEmpty() }
                    ?: (activity.getString(R.string.nordario__common_popupDescription_unknownError) + "(" + e::class.java.simpleName + ")")
            }
        }

        showError(null, errorMessage, callback)
    }

    override fun showError(title: String?, message: String?, callback: (() -> Unit)?) {
        AlertDialogHelper.showError(
            activity,
            activity.supportFragmentManager,
            title,
            message,
            callback
        )
    }

    override fun showProgress() {
        fragmentHandler.post {
            val progressFragment = ProgressDialogFragment()
            val fragmentManager = activity.supportFragmentManager
            // show() commits asynchronously. Running pending transactions first lets the tag
            // lookup find a dialog from an earlier post, so two quick showProgress calls add only
            // one dialog.
            fragmentManager.executePendingTransactions()
            val fragmentByTag = fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG)
            Timber.d("showProgress $fragmentByTag")
            if (fragmentByTag == null) {
                progressFragment.show(fragmentManager, ProgressDialogFragment.TAG)
            }
        }
    }

    override fun hideProgress() {
        fragmentHandler.post {
            (activity.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) as? ProgressDialogFragment)
                ?.apply {
                    // The safe cast and the isAdded check make this a no-op when no progress
                    // dialog is attached.
                    if (isAdded) {
                        dismiss()
                    }
                }
        }
    }

    private fun findNavController(viewId: Int) = activity.findNavController(viewId)
}
