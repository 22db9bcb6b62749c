/*
 * Runs when a flip animation ends. It always hides the layout's frontOkView. It calls the optional
 * function only if the view tree's lifecycle owner is RESUMED. When no owner is found, or the
 * screen is paused or stopped, the callback is dropped, not delayed.
 */
package io.nordario.app.verification.shooting.normal.frontback.view

import android.animation.Animator
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner

class FlipAnimationListener(
    private val layout: ShootingNormalFlipAnimationLayout,
    private val function: (() -> Unit)?,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // unused
    }

    override fun onAnimationEnd(animation: Animator) {
        layout.frontOkView.visibility = View.GONE

        if (layout.findViewTreeLifecycleOwner()?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
            function?.invoke()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // unused
    }

    override fun onAnimationRepeat(animation: Animator) {
        // unused
    }
}
