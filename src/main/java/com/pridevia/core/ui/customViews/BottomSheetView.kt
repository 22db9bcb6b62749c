/*
 * Shows a content view in a sheet that slides up over a fading backdrop and closes by drag, fling
 * or outside tap. The constructor themes the sheet, applies the starting margin, wires the
 * listeners and queues the show animation. Dragging the handle shifts the sheet's top margin, and
 * the release velocity or position decides what follows. Every close goes through
 * dismissBottomSheet, which calls onDismiss once the slide-out ends.
 */
package com.pridevia.core.ui.customViews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import com.pridevia.core.R
import com.pridevia.core.databinding.ViewBottomSheetBinding
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.ActivityUtils
import com.pridevia.core.utility.AnimationUtils
import com.pridevia.core.utility.dp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Given in dp and multiplied by density on release, giving the band above the screen bottom where
 * a dropped sheet closes.
 */
private const val BOTTOM_THRESHOLD = 250

@AndroidEntryPoint
class BottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val primaryBackgroundColor: Boolean = true,
    private val initialTopMargin: Int? = 100,
    private val onDismiss: () -> Unit,
) : Hilt_BottomSheetView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    /**
     * Raw Y of the last handled touch; reset on each move so every move applies only the distance
     * since the previous one.
     */
    private var initialY = 0f
    private var isDragging = false
    private val screenHeight = context.resources.displayMetrics.heightPixels
    private val density = context.resources.displayMetrics.density

    val binding =
        ViewBottomSheetBinding.bind(inflate(context, R.layout.view_bottom_sheet, this))

    private val velocityTracker: VelocityTracker = VelocityTracker.obtain()

    init {
        applyTheme()

        // The margin is in dp, so with the default 100 and density 2.0 the sheet starts 200 px
        // down.
        initialTopMargin?.let { updateTopMargin((it * density).toInt()) }

        setListeners()

        // Deferred with post because height is still 0 in the constructor, and the slide animation
        // uses it as its travel distance.
        post { showBottomSheet() }
    }

    private fun applyTheme() {
        binding.bottomSheet.background = RoundCornersShapeFactory.create(
            context = context,
            backgroundColor = if (primaryBackgroundColor)
                appModuleThemeMediator.surfacePrimary
            else
                appModuleThemeMediator.surfaceSecondary,
            cornerRadii = floatArrayOf(
                16f, 16f,
                16f, 16f,
                0f, 0f,
                0f, 0f
            )
        )

        binding.notch.background = RoundCornersShapeFactory.create(
            context = context,
            backgroundColor = Color.parseColor(if (appModuleThemeMediator.isLightTemplate) "#B3BCC8" else "#5B6676"),
            cornerRadii = floatArrayOf(
                4f, 4f,
                4f, 4f,
                4f, 4f,
                4f, 4f
            )
        )
    }

    private fun setListeners() {
        // Returning true consumes the gesture so the handle keeps receiving the move and up
        // events.
        binding.drag.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY = event.rawY
                    isDragging = true
                    velocityTracker.clear()
                    velocityTracker.addMovement(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isDragging) {
                        val deltaY = event.rawY - initialY
                        updateTopMargin(deltaY.toInt())
                        initialY = event.rawY
                        velocityTracker.addMovement(event)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    isDragging = false
                    velocityTracker.computeCurrentVelocity(1000)
                    val yVelocity = velocityTracker.yVelocity
                    val deltaY = event.rawY - initialY
                    val newMargin = (binding.bottomSheet.layoutParams as MarginLayoutParams).topMargin + deltaY.toInt()

                    // Velocity is in pixels per second, negative meaning upward: a fling faster
                    // than 400 up opens fully, faster than 400 down closes, otherwise position
                    // decides. Example: screen 2000 px and density 2 give a limit of 1500, so a
                    // margin of 1600 closes and 1400 leaves the sheet where it is.
                    when {
                        yVelocity < -400 -> {
                            AnimationUtils.slideByMargins(binding.bottomSheet, 0)
                        }

                        yVelocity > 400 -> {
                            dismissBottomSheet()
                        }

                        newMargin > screenHeight - BOTTOM_THRESHOLD * density -> {
                            dismissBottomSheet()
                        }
                    }
                }
                else -> { }
            }
            true
        }
        // Makes the sheet clickable so taps on it are consumed there instead of passing to views
        // behind it.
        binding.bottomSheet.setOnClickListener { }
        binding.container.setOnClickListener {
            // If the current content sets alternativeClickOutBehaviour, an outside tap runs that
            // and the sheet stays open.
            if (binding.content.getChildAt(0) is BottomSheetContentView &&
                (binding.content.getChildAt(0) as BottomSheetContentView).alternativeClickOutBehaviour != null) {
                (binding.content.getChildAt(0) as BottomSheetContentView).alternativeClickOutBehaviour?.invoke()
            } else {
                dismissBottomSheet()
            }
        }
    }

    fun addContent(view: BottomSheetContentView) {
        // Replaces any previous content; a margin request is converted with dp and added to the
        // current margin, so it shifts the sheet rather than placing it.
        view.dismissRequest = {
            dismissBottomSheet()
        }
        view.modifyMarginRequest = {
            updateTopMargin(it.dp(resources).toInt())
        }
        binding.content.removeAllViews()
        binding.content.addView(view)
    }

    /**
     * Adds a signed offset to the margin, clamped at 0 so the sheet never rises past the top;
     * margin 50 with offset -80 becomes 0.
     */
    private fun updateTopMargin(it: Int) {
        val layoutParams = binding.bottomSheet.layoutParams as MarginLayoutParams
        layoutParams.topMargin = (layoutParams.topMargin + it).let { if (it < 0) 0 else it }
        binding.bottomSheet.layoutParams = layoutParams
    }

    private fun showBottomSheet() {
        AnimationUtils.slide(
            view = binding.bottomSheet,
            showing = true,
            height = height.toFloat(),
        )
        // Each animated backdrop color is also blended over surfacePrimary and sent to the host's
        // status bar when the activity implements AppModuleBaseHostMediator.
        AnimationUtils.animateColorTransition(
            startColor = Color.parseColor("#00000000"),
            endColor = Color.parseColor("#99000000"),
        ) {
            (ActivityUtils.getActivity(this) as? AppModuleBaseHostMediator)?.changeStatusBarColor(
                ColorUtils.compositeColors(it, appModuleThemeMediator.surfacePrimary)
            )
            binding.container.setBackgroundColor(it)
        }
    }

    fun dismissBottomSheet() {
        // An empty listener stops repeated outside taps during the slide-out from starting another
        // dismissal.
        binding.container.setOnClickListener { }
        // Once the slide-out ends, the content is reset and removed before onDismiss runs, so the
        // next addContent starts empty.
        AnimationUtils.slide(
            view = binding.bottomSheet,
            showing = false,
            endAnimation = {
                (binding.content.getChildAt(0) as? BottomSheetContentView)?.reset()
                binding.content.removeAllViews()
                onDismiss()
            },
            height = height.toFloat(),
        )

        AnimationUtils.animateColorTransition(
            startColor = Color.parseColor("#99000000"),
            endColor = Color.parseColor("#00000000"),
        ) {
            (ActivityUtils.getActivity(this) as? AppModuleBaseHostMediator)?.changeStatusBarColor(
                ColorUtils.compositeColors(it, appModuleThemeMediator.surfacePrimary),
            )
            binding.container.setBackgroundColor(it)
        }
    }

    /**
     * dismissRequest and modifyMarginRequest are filled in by addContent,
     * alternativeClickOutBehaviour is left for the content to set, and reset runs when the sheet
     * finishes closing.
     */
    abstract class BottomSheetContentView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        var dismissRequest: (() -> Unit)? = null
        var alternativeClickOutBehaviour: (() -> Unit)? = null

        var modifyMarginRequest: ((Int) -> Unit)? = null

        abstract fun reset()
    }
}
