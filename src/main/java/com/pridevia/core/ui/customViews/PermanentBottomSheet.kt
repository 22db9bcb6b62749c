/*
 * Implements a bottom sheet whose height the user drags through a handle, from a collapsed height
 * up to the screen height, and which snaps to fullscreen or collapsed when the finger lifts. Touch
 * events on the drag view feed updateHeight, which rewrites the wrapper's layout height, while the
 * lift logic picks an animated target from velocity or current height. The State flow records the
 * mode. While the view is attached, a coroutine collects it and switches the wrapper between a
 * flat fullscreen background and a blurred shadow. Hosted content can also request a height
 * through the callback that addContent installs.
 */
package com.pridevia.core.ui.customViews

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Display
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.pridevia.core.R
import com.pridevia.core.databinding.ViewPermanentBottomSheetBinding
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.AnimationUtils.slide
import com.pridevia.core.utility.dp

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@AndroidEntryPoint
class PermanentBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_PermanentBottomSheet(context, attrs, defStyleAttr) {

    /**
     * COLLAPSED is set by animateToCollapse, FULLSCREEN by animateToFullScreen, and EXPANDED by
     * dragging, by a mid-height release or by a content height request.
     */
    enum class State { COLLAPSED, EXPANDED, FULLSCREEN }

    abstract class PermanentBottomSheetContentView(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : FrameLayout(context, attrs, defStyleAttr) {
        /**
         * Null until addContent assigns it. Once set, invoking it with a height marks the sheet
         * EXPANDED and slides the wrapper to that height.
         */
        var setHeightRequest : ((Int) -> Unit)? = null
    }

    /**
     * Exists only between attach and detach, so the status collector never outlives the window.
     */
    private var scope: CoroutineScope? = null
    private val _status = MutableStateFlow(State.COLLAPSED)
    val status: StateFlow<State> = _status.asStateFlow()

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator
    /**
     * Inflated into this view during construction, before the init block, so init can already read
     * binding views.
     */
    val binding = ViewPermanentBottomSheetBinding.bind(
        inflate(
            context, R.layout.view_permanent_bottom_sheet, this
        )
    )

    var collapsedHeight : Int = 0

    private var initialY = 0f;
    private var screenHeight = 0

    private var isDragging = false

    private val velocityTracker = VelocityTracker.obtain()



    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PermanentBottomSheet)
        // Read in pixels from the collapse_height attribute, with 100 px when the attribute is
        // absent.
        collapsedHeight = typedArray.getDimensionPixelSize(R.styleable.PermanentBottomSheet_collapse_height, 100)
        typedArray.recycle()
        // Reads appModuleThemeMediator, so the mediator must already be injected when the init
        // block runs.
        applyTheme()
        setListeners()
        post {
            val layoutParams = (binding.bottomSheetWrapper.layoutParams as MarginLayoutParams)
            // Deferred until after layout. Passing height minus collapsedHeight makes
            // updateHeight's newHeight equal collapsedHeight.
            updateHeight(layoutParams.height - collapsedHeight)
        }

        // Get screen height
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val size = android.graphics.Point()
        display.getSize(size)
        screenHeight = size.y
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // A StateFlow hands the current value to a new collector, so the background is reapplied
        // right after every attach.
        scope!!.launch {
            _status.collect {
                // Fullscreen uses a flat surface color. Every other state draws the rounded
                // blurred shadow.
                if (it == State.FULLSCREEN) {
                    binding.bottomSheetWrapper.setBackgroundColor(
                        appModuleThemeMediator.surfacePrimary
                    )
                } else {
                    binding.bottomSheetWrapper.wrapInCustomShadow(
                        if (appModuleThemeMediator.isLightTemplate)
                            R.color.gray250
                        else
                            R.color.gray950
                    )
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null

    }

    private fun applyTheme() {
        binding.bottomSheet.background = RoundCornersShapeFactory.create(
            context = context,
            backgroundColor = appModuleThemeMediator.surfacePrimary,
            cornerRadii = floatArrayOf(28f, 28f, 28f, 28f, 0f, 0f, 0f, 0f),
        )

        binding.notch.background = RoundCornersShapeFactory.create(
            context = context,
            backgroundColor = if (appModuleThemeMediator.isLightTemplate) Color.parseColor("#B3BCC8") else Color.parseColor("#5B6676"),
            cornerRadii = floatArrayOf(4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f),
        )

        binding.bottomSheetWrapper.wrapInCustomShadow(
            if (appModuleThemeMediator.isLightTemplate)
                R.color.gray250
            else
                R.color.gray950
        )
    }

    fun addContent(view: PermanentBottomSheetContentView) {
        // Only one content view is kept; any earlier one is removed.
        binding.content.removeAllViews()
        binding.content.addView(view)
        view.setHeightRequest = {
            if(_status.value != State.EXPANDED) {
                _status.value = State.EXPANDED
            }
            slide(binding.bottomSheetWrapper, it)
        }
    }

    private fun setListeners() {
        // Heights here are pixels; deltaY is positive when the finger moves down and shrinks the
        // sheet.
        binding.drag.setOnTouchListener { v, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Save initial touch position
                    initialY = event.rawY
                    isDragging = true
                    // Clearing drops samples from the previous gesture so the release velocity
                    // reflects only this drag.
                    velocityTracker.clear()
                    velocityTracker.addMovement(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isDragging) {
                        // Update view height
                        val deltaY = (event.rawY - initialY).toInt()
                        val layoutParams = binding.bottomSheetWrapper.layoutParams as MarginLayoutParams

                        // After animateToFullScreen the height is MATCH_PARENT, a negative
                        // constant, so it is swapped for screenHeight before any arithmetic.
                        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                            layoutParams.height = screenHeight
                            binding.bottomSheetWrapper.layoutParams = layoutParams
                        }

                        // Tested on the unclamped height: for example with collapsedHeight 100 and
                        // 5dp equal to 15 px, a drag reaching 115 px or more marks the sheet
                        // EXPANDED.
                        if(layoutParams.height - deltaY >= collapsedHeight + 5.dp(resources) && _status.value != State.EXPANDED) {
                            _status.value = State.EXPANDED
                        }

                        // Clamps into collapsedHeight..screenHeight. For example, with height 120,
                        // collapsedHeight 100 and deltaY 50, the target 70 is too low, so
                        // updateHeight(20) lands exactly on 100.
                        if (layoutParams.height - deltaY < collapsedHeight) {
                            updateHeight(layoutParams.height - collapsedHeight)
                        }
                        else if(layoutParams.height - deltaY > screenHeight) {
                            updateHeight(layoutParams.height - screenHeight)
                        }
                        else {
                            updateHeight(deltaY)
                        }
                        // Resetting the anchor makes each move report only the step since the last
                        // event, which updateHeight applies to the current height.
                        initialY = event.rawY
                        velocityTracker.addMovement(event)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    isDragging = false
                    // 1000 gives pixels per second; negative yVelocity means the finger moved up.
                    velocityTracker.computeCurrentVelocity(1000)
                    val velocity = velocityTracker.yVelocity
                    val layoutParams = binding.bottomSheetWrapper.layoutParams as MarginLayoutParams

                    // For example, with screenHeight 2000, a slow release above 1500 px goes
                    // fullscreen, below 800 px collapses, and in between stays EXPANDED.
                    val triggerToFullSize = screenHeight * 0.75
                    val triggerToCollapsedSize = screenHeight * 0.4
                    if (velocity < -400) {
                        // Fast upward swipe, expand to full height
                        animateToFullScreen()
                    } else if (velocity > 400) {
                        // Fast downward swipe, collapse
                        animateToCollapse()
                    }
                    else {
                        // Not fast swipe, decide based on current height
                        val wrapperFragmentHeight = if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) screenHeight else layoutParams.height
                        if (wrapperFragmentHeight > triggerToFullSize) {
                            animateToFullScreen()
                        }
                        else if (wrapperFragmentHeight < triggerToCollapsedSize) {
                            animateToCollapse()
                        }
                        else if(_status.value != State.EXPANDED) {
                            _status.value = State.EXPANDED
                        }
                    }
                    velocityTracker.clear()
                }
            }
            // Consuming every event keeps the whole gesture on the drag handle.
            true
        }
    }

    private fun animateToFullScreen() {
        val layoutParams = binding.bottomSheetWrapper.layoutParams as MarginLayoutParams
        // The block passed to slide switches the height to MATCH_PARENT so the sheet keeps filling
        // the parent, and then sets FULLSCREEN.
        slide(binding.bottomSheetWrapper, screenHeight) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.bottomSheetWrapper.layoutParams = layoutParams

            if(_status.value != State.FULLSCREEN) {
                _status.value = State.FULLSCREEN
            }
        }
    }

    /**
     * Public, so callers outside the sheet can collapse it programmatically.
     */
    fun animateToCollapse() {
        slide(binding.bottomSheetWrapper, collapsedHeight) {
            if(_status.value != State.COLLAPSED) {
                _status.value = State.COLLAPSED
            }
        }
    }

    /**
     * Subtracts the delta from the current layout height. For example, with height 300 and an
     * upward step of 20 px (deltaY −20), the height becomes 320.
     */
    private fun updateHeight(deltaY: Int) {
        val layoutParams = binding.bottomSheetWrapper.layoutParams as MarginLayoutParams
        val newHeight = layoutParams.height - deltaY
        layoutParams.height = if (height < 40) 40 else newHeight

        binding.bottomSheetWrapper.layoutParams = layoutParams
    }

    private fun View.wrapInCustomShadow(shadowColor: Int) {

        val shadowColorResolved = ContextCompat.getColor(context, shadowColor)
        val shapeDrawable = ShapeDrawable().apply {
            setTint(shadowColorResolved)
            val topRadiusBlur = 28f.dp(this@PermanentBottomSheet.resources)
            // The blur radius comes from the view's bottom padding less 4dp, so the wrapper's
            // padding sets both the blur size and the inset below.
            val blur = paddingBottom.toFloat() - 4.dp(this@PermanentBottomSheet.resources)
            paint.maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
            shape = RoundRectShape(floatArrayOf(
                topRadiusBlur, topRadiusBlur,
                topRadiusBlur, topRadiusBlur,
                topRadiusBlur, topRadiusBlur,
                topRadiusBlur, topRadiusBlur
            ), null, null)
        }

        val layer = LayerDrawable(arrayOf<Drawable>(shapeDrawable))
        // Insetting the blurred shape by the padding on every side leaves room for the blur to
        // spread inside the view's bounds.
        layer.setLayerInset(0, paddingBottom, paddingBottom, paddingBottom, paddingBottom)

        this.background = layer
    }
}
