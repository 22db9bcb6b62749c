/*
 * Draws a horizontal slider made of a baseline track, a draggable circle on it, a vertical stick
 * at the circle's x, and two images that split at the circle: the visible image shows to its left
 * and the image behind shows to its right. Both images are decoded once as originals and refitted
 * to the track whenever the size changes. circleX drives the clip rectangles, the drawing and the
 * percent. Touches move the circle and publish press, percent and stop events through shared
 * flows, using a scope that exists only while the view is attached.
 */
package com.pridevia.core.ui.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import com.pridevia.core.R
import com.pridevia.core.interactors.AppModuleThemeMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SliderSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_SliderSelectorView(context, attrs, defStyleAttr) {

    /**
     * The init block reads this field, so it depends on the generated Hilt_SliderSelectorView
     * constructor having injected it first.
     */
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    /**
     * The circle's centre x in px; dragging keeps it between circleRadius and width -
     * circleRadius.
     */
    private var circleX = 0f
    private var pendingPercent: Int? = null
    private var draggingCircle = false
    private var imageBitmap: Bitmap? = null
    private var imageBehindBitmap: Bitmap? = null

    /**
     * This is non-null only while the view is attached, and every emission goes through
     * scope?.launch, so events raised while detached are dropped.
     */
    private var scope: CoroutineScope? = null

    /**
     * These flows have no replay and no buffer, so a collector only sees values emitted while it
     * is collecting.
     */
    private val _circlePercent = MutableSharedFlow<Float>()
    val circlePercent: SharedFlow<Float> = _circlePercent

    private val _circleStopMoving = MutableSharedFlow<Boolean>()
    val circleStopMoving: SharedFlow<Boolean> = _circleStopMoving

    private val _circlePressed = MutableSharedFlow<Boolean>()
    val circlePressed: SharedFlow<Boolean> = _circlePressed

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stickPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var circleRadius = getDp(12f)

    private val visibleImageRect = Rect()
    private val visibleImageBehindRect = Rect()

    /**
     * One colour serves both the track line and the circle; the stick has its own colour.
     */
    var lineColor: Int = Color.BLUE
        set(value) {
            field = value
            linePaint.color = value
            circlePaint.color = value
            invalidate()
        }

    var stickColor: Int = Color.BLUE
        set(value) {
            field = value
            stickPaint.color = value
            invalidate()
        }

    /**
     * These hold the images at full decoded size; imageBitmap and imageBehindBitmap are fitted
     * copies rebuilt from them once the width is known.
     */
    private var originalImageBitmap: Bitmap? = null
    private var originalImageBehindBitmap: Bitmap? = null

    init {
        linePaint.apply {
            strokeWidth = getDp(4f)
        }

        circlePaint.apply {
            style = Paint.Style.FILL
        }

        stickPaint.apply {
            strokeWidth = getDp(1f)
        }

        // A resource id of 0 means the attribute is absent, so that image stays null and is never
        // drawn.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideSelectorView)

        val resourceImageId = typedArray.getResourceId(R.styleable.SlideSelectorView_image_visible, 0)
        val resourceSecondImageId = typedArray.getResourceId(R.styleable.SlideSelectorView_image_behind, 0)

        if (resourceImageId != 0) {
            originalImageBitmap = BitmapFactory.decodeResource(resources, resourceImageId)
        }

        if (resourceSecondImageId != 0) {
            originalImageBehindBitmap = BitmapFactory.decodeResource(resources, resourceSecondImageId)
        }

        typedArray.recycle()

        stickColor = appModuleThemeMediator.surfaceTertiary
        lineColor = context.getColor(R.color.component)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // When there is a visible image, the circle starts at the right stop, so that image shows
        // whole. Without one, circleX keeps its previous value, which is 0 on the first layout.
        originalImageBitmap?.let { original ->
            imageBitmap = fitToTrack(original, w, circleRadius)
            circleX = w - circleRadius
        }

        originalImageBehindBitmap?.let { imageBehindBitmap = fitToTrack(it, w, circleRadius) }

        updateVisibleImageRect()
        // This runs after the fit and the default position, so a percent set before layout
        // overrides the right-stop start.
        pendingPercent?.let {
            pendingPercent = null
            setCirclePositionByPercent(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Each image is drawn whole only when the circle reaches the stop that hides the other
        // image: the left stop for the image behind, the right stop for the visible one.
        drawImage(canvas, imageBehindBitmap, visibleImageBehindRect, circleX <= circleRadius)
        drawImage(canvas, imageBitmap, visibleImageRect, circleX >= width - circleRadius)

        // The baseline sits one radius above the bottom so the circle fits inside the view; the
        // stick runs from the top down to it.
        val height = height - circleRadius

        canvas.drawLine(circleX, 0f, circleX, height, stickPaint)
        canvas.drawLine(0f, height, width.toFloat(), height, linePaint)
        canvas.drawCircle(circleX, height, circleRadius, circlePaint)
    }

    private fun drawImage(canvas: Canvas, image: Bitmap?, visibleRec: Rect, holeImage: Boolean) {
        val height = height - circleRadius

        image?.let {
            // This places the bottom of the image on the baseline.
            val top = (height - it.height).toInt()

            if (holeImage) {
                // Unclipped images start at x = circleRadius, the left stop, which is the same
                // offset subtracted in the clipped branch below.
                canvas.drawBitmap(it, circleRadius, top.toFloat(), null)
            } else {
                canvas.save()
                canvas.clipRect(visibleRec)

                // Shifting the source rect left by circleRadius gives each bitmap pixel the same
                // view x it would have unclipped. Source and destination are the same size, so
                // nothing is scaled. For example, with radius 36 and a clip from 36 to 300, bitmap
                // columns 0 to 264 are drawn.
                canvas.drawBitmap(
                    it,
                    Rect((visibleRec.left - circleRadius).toInt(), 0, (visibleRec.right - circleRadius).toInt(), it.height),
                    Rect(visibleRec.left, top, visibleRec.right, height.toInt()),
                    null
                )

                canvas.restore()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val height = height - circleRadius

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch counts as hitting the circle when it lands within circleRadius plus 10dp
                // of the centre. If ACTION_DOWN misses, false is returned and the view receives no
                // further events from that gesture.
                if (isTouchInCircle(event, circleX, height)) {
                    draggingCircle = true
                    scope?.launch {
                        _circlePressed.emit(true)
                    }
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (draggingCircle) {
                    circleX = event.x.coerceIn(circleRadius, width - circleRadius)
                }
                // The rectangles and the percent are recomputed on every move event, even when the
                // circle does not move.
                updateVisibleImageRect()
                updateCirclePercentages()
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // draggingCircle is cleared inside the launched coroutine, so it stays true until
                // that coroutine runs on the main dispatcher. A stop event only follows a gesture
                // that began on the circle.
                scope?.launch {
                    if (draggingCircle) {
                        draggingCircle = false
                        _circleStopMoving.emit(true)
                    }
                }
            }
        }

        return false
    }

    private fun isTouchInCircle(event: MotionEvent, circleX: Float, circleY: Float): Boolean {
        val dx = abs(event.x - circleX)
        val dy = abs(event.y - circleY)
        return dx * dx + dy * dy <= (circleRadius + getDp(10f)) * (circleRadius + getDp(10f))
    }

    private fun updateVisibleImageRect() {
        visibleImageRect.set(circleRadius.toInt(), 0, circleX.toInt(), height)
        visibleImageBehindRect.set(circleX.toInt(), 0, (width - circleRadius).toInt(), height)
    }

    private fun updateCirclePercentages() {
        // For example, with width 1080 and radius 36 the track is 1008 px, and circleX 540 gives
        // (504 / 1008) * 100 = 50.
        val percent = (((circleX - circleRadius) / (width - circleRadius * 2)) * 100f)

        scope?.launch {
            // draggingCircle is read when the coroutine runs, not when the percent was computed.
            if (draggingCircle) {
                _circlePercent.emit(percent)
            }
        }
    }

    // Публичный метод для установки положения круга по процентам
    fun setCirclePositionByPercent(percent: Int) {
        // The inverse of the percent formula. It does not emit circlePercent. Before layout the
        // width is 0, so the percent is kept until the first size change.
        if (width == 0) {
            pendingPercent = percent
            return
        }
        // For example, with width 1080, radius 36 and percent 25, the result is 36 + 252 = 288.
        // The percent is not clamped, so a value above 100 places the circle past the right stop.
        circleX = circleRadius + ((width - circleRadius * 2) * percent / 100f)
        updateVisibleImageRect()
        invalidate()
    }

    // Публичный метод для изменения фонового изображения
    fun setBackgroundImage(resourceImageId: Int) {
        originalImageBitmap = BitmapFactory.decodeResource(resources, resourceImageId)
        // Before layout only the original is stored, and onSizeChanged fits it later. The circle
        // position and clip rectangles stay unchanged.
        if (width > 0) imageBitmap = originalImageBitmap?.let { fitToTrack(it, width, circleRadius) }
        invalidate()
    }

    fun setSecondBackgroundImage(resourceImageId: Int) {
        originalImageBehindBitmap = BitmapFactory.decodeResource(resources, resourceImageId)
        // This follows the same steps for the image drawn to the right of the circle.
        if (width > 0) imageBehindBitmap = originalImageBehindBitmap?.let { fitToTrack(it, width, circleRadius) }
        invalidate()
    }

    private fun getDp(dp: Float): Float {
        // This converts dp to px using the display density; for example, 12dp at density 3 gives a
        // 36 px radius.
        return dp * resources.displayMetrics.density
    }
}

/**
 * The track's image for a view w px wide whose end stops are circleRadius in from each edge (shared by
 * SliderSelectorView and RangeSelectorView).
 */
internal fun fitToTrack(original: Bitmap, w: Int, circleRadius: Float): Bitmap =
    if (original.width > w - circleRadius * 2) {
        // Scales the image to fit between the two stops, keeping its aspect ratio. With w 1080 and
        // radius 36, a 1500-px-wide image gets scale 0.672 and becomes 1008 px wide.
        val scale = (w - circleRadius * 2) / original.width
        // The height is scaled by the same factor, so a 1500×600 image at scale 0.672 becomes
        // 1008×403. The final false turns off bitmap filtering.
        Bitmap.createScaledBitmap(
            original,
            (original.width * scale).toInt(),
            (original.height * scale).toInt(),
            false
        )
    } else {
        // An image that already fits is kept at its size as a mutable ARGB_8888 copy, apart from
        // the original.
        original.copy(Bitmap.Config.ARGB_8888, true)
    }
