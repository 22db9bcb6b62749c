/*
 * Shows a card as tagged front and back child views and flips between them with rotationY
 * animations, tracking the pose in state. onAttachedToWindow must run before anything else,
 * because it binds the four views and sets their starting visibility and camera distance.
 * runFlipAnimation either does a full flip in one 2000 ms step or, when isthicknessRequired, first
 * turns the front to -45 degrees (SIDE) and finishes on a second call. In each full flip, state
 * becomes BACK as the animation starts. The faces swap by snapping alpha mid-turn, not by changing
 * visibility.
 */
package io.nordario.app.verification.shooting.normal.frontback.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.nordario.app.domain.model.DetectType
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToLong

class ShootingNormalFlipAnimationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    lateinit var frontView: View
    lateinit var backView: View
    lateinit var frontOkView: View

    lateinit var backOkView: View

    /**
     * Chooses the two-step flip that pauses at the side angle; it is read only while state is
     * FRONT.
     */
    var isthicknessRequired: Boolean = true
    /**
     * Set when an animation starts, not when it ends, so it names the pose being moved to.
     */
    var state: DetectType = DetectType.FRONT

    /**
     * The front's projected width at the side angle: a 400 px front gives 400 × cos(π/4) ≈ 282.8
     * px. The lazy value is fixed at the first read, so that read must come after frontView is
     * bound and laid out.
     */
    val widthOnSide: Double by lazy {
        frontView.width.toDouble() * cos(-CARD_ANGLE_SIDE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        frontView = findViewWithTag("flipFront")
        backView = findViewWithTag("flipBack")
        frontOkView = findViewWithTag("flipFrontOk")
        backOkView = findViewWithTag("flipBackOk")

        // A hidden front stays INVISIBLE and keeps its space in the layout, while a hidden back is
        // GONE.
        frontView.visibility = if (state == DetectType.FRONT) VISIBLE else INVISIBLE
        backView.visibility = if (state == DetectType.BACK) VISIBLE else GONE
        frontOkView.visibility = GONE
        backOkView.visibility = GONE

        // The distance scales with density so the perspective matches across screens: at density
        // 2.0 it is 16000 px. A smaller camera distance makes the rotation distort the views more.
        val distance = FLIP_CAMERA_DISTANCE_DP * resources.displayMetrics.density

        frontView.cameraDistance = distance
        backView.cameraDistance = distance
        frontOkView.cameraDistance = distance
    }

    /**
     * Moves one step. FRONT goes to BACK or SIDE, and SIDE goes to BACK. Any other state, such as
     * BACK, returns without calling function.
     */
    fun runFlipAnimation(function: (() -> Unit)?) {
        when (state) {
            DetectType.FRONT -> {
                if (isthicknessRequired) {
                    runFlipAnimationWithThickness(function)
                } else {
                    runFlipAnimationWithoutThickness(function)
                }
            }

            DetectType.SIDE -> {
                runFlipAnimationBackSide(function)
            }

            else -> return
        }
    }

    /**
     * Returns early before attach because the views are bound only in onAttachedToWindow. SIDE
     * uses frontOkView, the same as FRONT, since the front face is still the one showing.
     */
    fun updateOkVisibility(visible: Boolean) {
        if (!isAttachedToWindow) return

        when (state) {
            DetectType.FRONT, DetectType.SIDE -> {
                frontOkView.visibility = if (visible) VISIBLE else GONE
            }

            DetectType.BACK -> {
                backOkView.visibility = if (visible) VISIBLE else GONE
            }
        }
    }

    /**
     * A full flip in 2000 ms: the front turns from 0 to -180 degrees and the back from 180 to 0,
     * so the back always sits 180 degrees ahead of the front.
     */
    private fun runFlipAnimationWithoutThickness(function: (() -> Unit)?) {
        val animOutFront = ObjectAnimator.ofFloat(frontView, "rotationY", 0f, -180f).apply {
            duration = ANIM_DURATION_MIDDLE
        }
        val animOutFrontOk = ObjectAnimator.ofFloat(frontOkView, "rotationY", 0f, -180f).apply {
            duration = ANIM_DURATION_MIDDLE
        }
        // Zero-length alpha steps act as switches. The back is hidden at once, and then at 1000 ms
        // the front vanishes and the back appears. The default accelerate-decelerate timing is
        // symmetric, so at that moment the front is at -90 degrees and the back at 90, both
        // edge-on.
        val animGoneFront = ObjectAnimator.ofFloat(frontView, "alpha", 1f, 0f).apply {
            duration = 0
            startDelay = ANIM_DURATION_MIDDLE / 2
        }
        val animGoneBack = ObjectAnimator.ofFloat(backView, "alpha", 1f, 0f).apply {
            duration = 0
        }
        val animShowBack = ObjectAnimator.ofFloat(backView, "alpha", 0f, 1f).apply {
            duration = 0
            startDelay = ANIM_DURATION_MIDDLE / 2
        }
        val animInBack = ObjectAnimator.ofFloat(backView, "rotationY", 180f, 0f).apply {
            duration = ANIM_DURATION_MIDDLE
            addListener(FlipAnimationEndListener(this@ShootingNormalFlipAnimationLayout, function))
        }

        // The back must be VISIBLE for its alpha steps to show; animGoneBack keeps it transparent
        // until the swap.
        backView.visibility = VISIBLE
        frontOkView.visibility = GONE

        AnimatorSet().apply {
            state = DetectType.BACK
            playTogether(
                animOutFront,
                animOutFrontOk,
                animGoneFront,
                animGoneBack,
                animShowBack,
                animInBack,
            )
        }.start()
    }

    /**
     * First half of the two-step flip: the front and frontOkView turn to -45 degrees in 500 ms and
     * state becomes SIDE. The listener on the front's animator runs when this turn ends.
     */
    private fun runFlipAnimationWithThickness(function: (() -> Unit)?) {
        val animOutFront = ObjectAnimator.ofFloat(frontView, "rotationY", 0f, -45f).apply {
            duration = FLIP_HALF_DURATION
        }
        val animOutFrontOk = ObjectAnimator.ofFloat(frontOkView, "rotationY", 0f, -45f).apply {
            duration = FLIP_HALF_DURATION
        }

        animOutFront.addListener(FlipAnimationListener(this, function))

        AnimatorSet().apply {
            state = DetectType.SIDE
            playTogether(
                animOutFront,
                animOutFrontOk,
            )
        }.start()
    }

    private fun runFlipAnimationBackSide(function: (() -> Unit)?) {
        // Second half: over 1500 ms the front goes from -45 to -180 degrees and the back from 135
        // to 0, which keeps the back 180 degrees ahead. At FLIP_DELAY, 500 ms in, the front fades
        // out and the back fades in, each in 1 ms, after animGoneBack has made the back
        // transparent at the start.
        val animOutFront = ObjectAnimator.ofFloat(frontView, "rotationY", -45f, -180f).apply {
            duration = FLIP_SIDE_DURATION
        }
        val animFadeOutFront = ObjectAnimator.ofFloat(frontView, "alpha", 1f, 0f).apply {
            duration = 1
            startDelay = FLIP_DELAY
        }
        val animInBack = ObjectAnimator.ofFloat(backView, "rotationY", 135f, 0f).apply {
            duration = FLIP_SIDE_DURATION
        }
        val animGoneBack = ObjectAnimator.ofFloat(backView, "alpha", 1f, 0f).apply {
            duration = 0
        }
        val animFadeInBack = ObjectAnimator.ofFloat(backView, "alpha", 0f, 1f).apply {
            duration = 1
            startDelay = FLIP_DELAY
        }

        animInBack.addListener(FlipAnimationEndListener2(this, function))

        backView.visibility = VISIBLE
        frontOkView.visibility = GONE

        AnimatorSet().apply {
            state = DetectType.BACK
            playTogether(
                animOutFront,
                animFadeOutFront,
                animInBack,
                animGoneBack,
                animFadeInBack,
            )
        }.start()
    }

    /**
     * Durations are in milliseconds: FLIP_HALF_DURATION is 500, FLIP_DELAY is 1000 − 500 = 500,
     * FLIP_SIDE_DURATION is 1500 and ANIM_DURATION_MIDDLE is 2000. CARD_ANGLE_SIDE, π/4, matches
     * the -45 degree side pose.
     */
    companion object {
        private const val FLIP_CAMERA_DISTANCE_DP = 8000f
        private const val CARD_ANGLE_SIDE = PI / 4.0 // 카드 회전 각도

        // 플립 애니메이션 속도 (중간 각도까지)
        private val FLIP_HALF_DURATION = 500f.roundToLong()

        // 플립 애니메이션 지연 시간
        private val FLIP_DELAY = (1000f - FLIP_HALF_DURATION).roundToLong()

        // 플립 애니메이션 속도
        private val FLIP_SIDE_DURATION = 1500f.roundToLong()

        // 애니매이션 시간
        private const val ANIM_DURATION_MIDDLE = 2000L
    }
}
