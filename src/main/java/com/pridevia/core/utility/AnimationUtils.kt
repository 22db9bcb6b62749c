/*
 * Animates views and colors, with each function starting its animation at once and running an
 * optional callback when it ends. The visibility-based slide moves the view only in drawing,
 * toggling visibility around the motion. The height and margin variants rewrite layout params on
 * every frame, so surrounding views reflow. The color variant touches no view and passes each
 * interpolated color to the caller's block.
 */
package com.pridevia.core.utility

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Duration in milliseconds used by every function here when the caller passes none.
 */
private const val ANIMATION_DURATION = 300L

object AnimationUtils {

    fun slide(
        view: View,
        showing: Boolean,
        height: Float,
        animationDuration: Long = ANIMATION_DURATION,
        endAnimation: () -> Unit = {},
    ) {
        // Only Y changes: showing runs from height to zero and hiding from zero to height, so a
        // positive height slides downward.
        val animation = TranslateAnimation(
            0.0f,
            0.0f,
            if (showing) height else 0.0f,
            if (showing) 0.0f else height,
        )

        animation.duration = animationDuration
        // The offset is dropped after the end, so a hidden view would snap back into place;
        // setting it GONE below prevents that.
        animation.fillAfter = false
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Empty
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Empty
            }

            override fun onAnimationEnd(animation: Animation) {
                // Hiding waits until the slide finishes so the view stays drawn while leaving;
                // endAnimation runs in both directions.
                if (!showing)
                    view.visibility = View.GONE
                endAnimation.invoke()
            }
        })

        // Set before starting, since a GONE view would not draw the incoming slide.
        if (showing)
            view.visibility = View.VISIBLE

        view.startAnimation(animation)
    }

    fun slide(
        view: View,
        destinationHeight: Int,
        animationDuration: Long = ANIMATION_DURATION,
        endAnimation: (() -> Unit)? = null,
    ) {
        // The layout params must be MarginLayoutParams or the cast throws; this one object is
        // mutated and reassigned every frame.
        val params = view.layoutParams as MarginLayoutParams
        // Starts from the current measured height, which is 0 before the first layout; animating 0
        // to 200 steps the height up to 200.
        ValueAnimator.ofInt(view.height, destinationHeight).apply {
            duration = animationDuration
            addUpdateListener {
                params.height = it.animatedValue as Int
                // Reassigning the params makes the view lay out again with the new height.
                view.layoutParams = params
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // Empty
                }

                override fun onAnimationEnd(animation: Animator) {
                    endAnimation?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Empty
                }

                override fun onAnimationStart(animation: Animator) {
                    // Empty
                }
            })
        }.start()
    }

    fun slideByMargins(
        view: View,
        destinationMargin: Int,
        animationDuration: Long = ANIMATION_DURATION,
        endAnimation: (() -> Unit)? = null,
    ) {
        val params = view.layoutParams as MarginLayoutParams
        // Interpolates the top margin from its current value to destinationMargin, shifting the
        // view within its parent.
        ValueAnimator.ofInt((view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0, destinationMargin).apply {
            duration = animationDuration
            addUpdateListener {
                params.topMargin = it.animatedValue as Int
                view.layoutParams = params
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // Empty
                }

                override fun onAnimationEnd(animation: Animator) {
                    endAnimation?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Empty
                }

                override fun onAnimationStart(animation: Animator) {
                    // Empty
                }
            })
        }.start()
    }

    fun animateColorTransition(
        startColor: Int,
        endColor: Int,
        animationDuration: Long = ANIMATION_DURATION,
        endAnimation: (() -> Unit)? = null,
        block: (Int) -> Unit,
    ) {
        // ArgbEvaluator blends each channel separately, so halfway from opaque black to opaque
        // white is opaque mid grey.
        ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
            duration = animationDuration
            addUpdateListener {
                block(it.animatedValue as Int)
            }
            // A listener is added only when a callback is given.
            endAnimation?.let {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        // Empty
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        endAnimation.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // Empty
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // Empty
                    }
                })
            }
        }.start()
    }
}
