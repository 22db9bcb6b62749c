/*
 * Dims its whole area with a translucent color. It then erases a rounded outline shaped from each
 * child's bounds, except the message guide, the bottom margin view and guidelines, so whatever
 * lies beneath shows through. Children are drawn last, on top of the mask. A frameLayout child in
 * SIDE detection gets its top corners pulled in from both sides, further when document is true;
 * every other child gets a plain rounded outline.
 */
package io.nordario.app.verification.shooting.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import io.nordario.app.domain.model.DetectType
import io.nordario.app.verification.R

class MaskLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var document: Boolean = false
    var detectType: DetectType? = null

    private val maskPaint = Paint()
    private val clearPaint = Paint()

    override fun dispatchDraw(canvas: Canvas) {
        if (isInEditMode) {
            super.dispatchDraw(canvas)
            return
        }

        // The hardware layer lets the CLEAR paint erase pixels of this view's own layer.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        maskPaint.color = ContextCompat.getColor(context, R.color.nordario__translucent)
        canvas.drawRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            maskPaint
        )

        for (index in 0 until this.childCount) {
            val layout = this.getChildAt(index)
            if (layout.id != R.id.message_guide_layout &&
                layout.id != R.id.bottomMarginOfTextureView &&
                layout !is Guideline
            ) {
                clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

                // heightRate is the horizontal inset of the top corners, topRate the diameter of
                // the top arcs and bottomRate that of the bottom arcs, all in raw pixels; for
                // example, SIDE with document gives 162, 10 and 30, and other children get 0, 60
                // and 60.
                val (heightRate, topRate, bottomRate) =
                    (if (layout.id == R.id.frameLayout && detectType == DetectType.SIDE) {
                        val topPx = 10
                        val bottomPx = 30
                        val widthPx = if (document) 162 else 107
                        Triple(
                            widthPx,
                            topPx,
                            bottomPx
                        )
                    } else {
                        Triple(0, 60, 60)
                    })

                // Kotlin destructures arrays by position, so these are the child's edges in this
                // layout's coordinates.
                val (left, top, right, bottom) = floatArrayOf(
                    layout.left.toFloat(),
                    layout.top.toFloat(),
                    layout.right.toFloat(),
                    layout.bottom.toFloat()
                )
                // Skips children whose bounds are all zero, which have not been laid out.
                if (listOf(left, top, right, bottom).any { it != 0f }) {
                    // Cut a rounded outline of the child out of the mask so it shows through.
                    val path = Path()
                    // With a nonzero inset only the top edge is pulled in, while the bottom keeps
                    // the full width, so the sides slant; a child 1000 px wide with inset 107
                    // spans 107 to 893 at the top and 0 to 1000 at the bottom.
                    path.moveTo(left + heightRate, top)
                    path.arcTo(RectF(left + heightRate, top, left + topRate + heightRate, top + topRate), 180f, 90f)
                    path.lineTo(right - topRate - heightRate, top)
                    path.arcTo(
                        RectF(
                            right - topRate - heightRate,
                            top,
                            right - heightRate,
                            top + topRate
                        ),
                        270f,
                        90f
                    )
                    path.lineTo(right, bottom - bottomRate / 2)
                    path.arcTo(
                        RectF(
                            right - bottomRate,
                            bottom - bottomRate,
                            right,
                            bottom
                        ),
                        0f,
                        90f
                    )
                    path.lineTo(left, bottom)
                    path.arcTo(
                        RectF(
                            left,
                            bottom - bottomRate,
                            bottomRate + left,
                            bottom
                        ),
                        90f,
                        90f
                    )
                    path.lineTo(left + heightRate, top)
                    path.close()

                    canvas.drawPath(path, clearPaint)
                }
            }
        }
        // Drawn after the mask, so the children appear above it rather than being dimmed or
        // erased.
        super.dispatchDraw(canvas)
    }
}
