/*
 * Covers the whole layout with a translucent tint, then cuts rounded-corner transparent holes over
 * each visible child, except a header, a message guide, an animation container and guidelines, and
 * finally draws the children on top. All the work happens in dispatchDraw. When fullMask is true,
 * no holes are cut and the children sit under an uncut tint. Holes are made with a CLEAR transfer
 * mode, which relies on the hardware layer that is set at the start of each drawing pass.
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
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import io.nordario.app.domain.model.DetectType
import io.nordario.app.verification.R

/**
 * 子ビューの形状に合わせてマスクを切り取る
 */
internal class MaskLayoutNormal
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attrs, defStyle) {
    // Its color is read again from the translucent color resource on every drawing pass.
    private val backgroundPaint = Paint()
    private val clearPaint = Paint()
    // When true, dispatchDraw draws the tint and then the children without clearing any child
    // area.
    var fullMask = false

    var detectType: DetectType? = null

    /**
     * 除外対象以外の子ビュー領域をクリア
     */
    override fun dispatchDraw(canvas: Canvas) {
        // In the layout editor preview, children are drawn plainly, with no tint and no holes.
        if (isInEditMode) {
            super.dispatchDraw(canvas)
        } else {
            // Drawing goes into an offscreen hardware layer, so the CLEAR paint below makes pixels
            // transparent inside that layer instead of painting black over the window behind it.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            backgroundPaint.color = ContextCompat.getColor(context, R.color.nordario__translucent)
            canvas.drawRect(
                0f, 0f, canvas.width.toFloat(),
                canvas.height.toFloat(), backgroundPaint
            )

            // The tint has already been drawn at this point, so children appear over it with
            // nothing cleared.
            if (fullMask) {
                super.dispatchDraw(canvas)
                return
            }

            val count = childCount
            for (i in 0 until count) {
                // Only visible children outside the excluded ids and Guidelines get a hole, so
                // gone, invisible and excluded children stay covered by the tint.
                getChildAt(i)!!.takeIf {
                    it.visibility == View.VISIBLE
                            && it.id != R.id.header_area_layout
                            && it.id != R.id.message_guide_layout
                            && it.id != R.id.messageAreaGoodAnimationContainer
                            && it !is Guideline
                }?.let {
                    clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

                    // Top corners take their arcs from ovals of size cornerW and bottom corners
                    // from ovals of size cornerH, so a 60-pixel oval gives a 30-pixel corner
                    // radius. cornerIn shifts the top edge inward and is 0 here.
                    val (cornerIn, cornerW, cornerH) = Triple(0, 60, 60)

                    val left = it.left.toFloat()
                    val top = it.top.toFloat()
                    val right = it.right.toFloat()
                    val bottom = it.bottom.toFloat()

                    // A child whose four edges are all 0 has no laid-out area yet, so it is
                    // skipped.
                    if (left != 0f || top != 0f || right != 0f || bottom != 0f) {
                        val path = Path().apply {
                            moveTo(left + cornerIn, top)

                            // Example: a child at left 100, top 200 gets its top-left arc from the
                            // oval 100..160 by 200..260, starting at 180 degrees (the oval's left
                            // point) and sweeping 90 degrees to its top point.
                            arcTo(
                                RectF(
                                    left + cornerIn,
                                    top,
                                    left + cornerW + cornerIn,
                                    top + cornerW
                                ),
                                180f,
                                90f
                            )

                            lineTo(right - cornerW - cornerIn, top)
                            arcTo(
                                RectF(
                                    right - cornerW - cornerIn,
                                    top,
                                    right - cornerIn,
                                    top + cornerW
                                ),
                                270f,
                                90f
                            )

                            // cornerH / 2 is integer division and gives 30, so the right edge
                            // stops exactly at the 0-degree point of the next oval, which is where
                            // the bottom-right arc starts.
                            lineTo(
                                right,
                                (bottom - cornerH / 2)
                            )

                            arcTo(
                                RectF(
                                    right - cornerH, bottom - cornerH,
                                    right, bottom
                                ),
                                0f,
                                90f
                            )

                            lineTo(left, bottom)

                            arcTo(
                                RectF(
                                    left,
                                    bottom - cornerH,
                                    left + cornerH,
                                    bottom
                                ),
                                90f,
                                90f
                            )

                            lineTo(left + cornerIn, top)
                            close()
                        }

                        // Clearing this path over the tint makes the child's rounded area fully
                        // transparent in the layer.
                        canvas.drawPath(path, clearPaint)
                    }
                }
            }
            // Children are drawn last, so their content shows inside the cleared holes and over
            // the tint.
            super.dispatchDraw(canvas)
        }
    }

}
