/*
 * Hides the layout's frontOkView when a flip animation ends, then runs the optional callback.
 */
package io.nordario.app.verification.shooting.normal.frontback.view

import android.animation.Animator
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class FlipAnimationEndListener2(
    private val layout: ShootingNormalFlipAnimationLayout,
    private val onEndCallback: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(anim: Animator) {

        layout.frontOkView.visibility = View.GONE

        // With no lifecycle owner the comparison is false, so the callback runs only while the
        // screen is resumed, but the view is hidden either way.
        if (layout.findViewTreeLifecycleOwner()?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
            onEndCallback?.invoke()
        }
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
