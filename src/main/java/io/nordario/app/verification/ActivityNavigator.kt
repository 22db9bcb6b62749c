/*
 * Declares the activity-level navigation used during verification: stop and completion screens,
 * FAQ and help screens, confirmation and error dialogs, a progress dialog and a fragment swap.
 * Extending DefaultLifecycleObserver lets an implementation receive the host's lifecycle
 * callbacks.
 */
package io.nordario.app.verification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import io.nordario.app.domain.model.document.ShootingData

interface ActivityNavigator : DefaultLifecycleObserver {
    fun showStopVerification()

    fun showError(title: String?, message: String?, callback: (() -> Unit)?)
    fun showFaq()
    fun showShootingFallbackHelp(viewId: Int)
    fun showShootingNormalHelp(viewId: Int, shootingData: ShootingData)
    fun showConfirmCancelVerification(onConfirm: () -> Unit)
    fun showProgress()
    fun hideProgress()

    fun showError(e: Throwable, callback: (() -> Unit)?)
    fun showAllComplete()

    @Deprecated(message = "Navigation Architecture Componentを使う")
    fun switchFragment(
        fragment: Fragment?,
        tag: String,
        layoutRes: Int,
        fragmentManager: FragmentManager
    ): Boolean
}
