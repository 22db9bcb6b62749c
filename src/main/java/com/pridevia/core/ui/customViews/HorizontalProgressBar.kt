/*
 * Draws a rounded horizontal bar whose filled share of the width follows a progress value. The
 * view hands all drawing to a nested Drawable that is set as its background. The colour properties
 * and setProgress forward to that drawable, which redraws through invalidateSelf.
 */
package com.pridevia.core.ui.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The initial value does not run this setter; the drawable gets the same defaults through its
     * constructor, and backgroundDrawable is only read by later assignments.
     */
    var filledColor = Color.BLUE
        set(value) {
            field = value
            backgroundDrawable.filledColor = value
            backgroundDrawable.invalidateSelf()
        }
    var emptyColor = Color.GRAY
        set(value) {
            field = value
            backgroundDrawable.emptyColor = value
            backgroundDrawable.invalidateSelf()
        }

    /**
     * The corner radius is 10 dp converted to pixels; at density 2.0 that is 20 px.
     */
    private val backgroundDrawable = RoundedProgressBarDrawable(filledColor, emptyColor, getDp(10f))

    init {
        // The bar is drawn entirely by the background drawable
        background = backgroundDrawable
    }

    /*
    * The drawable draws the empty background first and then the filled part, both with round corners.
    * progress is the filled share of the width.
    * */
    fun setProgress(progress: Float) {
        backgroundDrawable.progress = progress
    }


    private fun getDp(dp: Float) = dp * resources.displayMetrics.density

    class RoundedProgressBarDrawable(
        var filledColor: Int,
        var emptyColor: Int,
        private val cornerRadius: Float
    ) : Drawable() {
        var progress = 0f
            set(value) {
                field = value
                invalidateSelf()
            }

        private val progressRect = RectF()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)


        /**
         * The empty layer is drawn first so the fill covers it. With bounds 300 px wide and
         * progress 0.85, the fill spans 0 to 255; at progress 0 the fill has zero width.
         */
        override fun draw(canvas: Canvas) {
            // Draw the empty color (background)
            val backgroundRect = RectF(bounds)
            paint.color = emptyColor
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)

            // Draw the progress color
            progressRect.set(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.left + bounds.width() * progress,
                bounds.bottom.toFloat()
            )
            paint.color = filledColor
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
        }

        /**
         * Alpha and the colour filter go on the single shared paint, so they affect both layers.
         */
        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        /**
         * Reported as translucent because the rounded corners leave pixels of the bounds
         * uncovered.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }
}
