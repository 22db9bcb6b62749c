/*
 * Draws a detection rectangle as a cyan outline on a debug overlay, mapping its coordinates into
 * overlay space at draw time.
 */
package io.nordario.app.verification.shooting.camera.view.debug

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import io.nordario.app.verification.shooting.camera.view.DebugGraphicOverlayView
import io.nordario.app.verification.shooting.camera.view.OverlayGraphic
import io.nordario.app.verification.shooting.camera.view.PaletteStyle

internal class BoundingBoxGraphic(
    overlay: DebugGraphicOverlayView,
    palette: PaletteStyle,
    boundingBox: Rect
) : OverlayGraphic(overlay) {
    /**
     * The palette branch has only an else case, so every box is cyan with a 5-pixel stroke.
     */
    private val paint: Paint = Paint().apply {
        color = when (palette) {
            else -> Color.CYAN
        }
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
    }
    private val boundingRect: RectF = RectF(boundingBox)

    /**
     * Every edge is multiplied by widthScaleFactor, the vertical edges included. When
     * overlay.facing is 1, x is also mirrored as overlay.width minus the scaled value. Example:
     * with width 1080 and factor 2, left 100 becomes 1080 − 200 = 880 when facing is 1, and 200
     * otherwise. The results are written into boundingRect itself before drawing.
     */
    override fun draw(canvas: Canvas) {
        boundingRect
            .apply {
                left = left
                    .let {
                        when (overlay.facing) {
                            1 ->
                                overlay.width - overlay.widthScaleFactor * it
                            else -> overlay.widthScaleFactor * it
                        }
                    }

                top *= overlay.widthScaleFactor

                right = right
                    .let {
                        when (overlay.facing) {
                            1 ->
                                overlay.width - overlay.widthScaleFactor * it
                            else -> overlay.widthScaleFactor * it
                        }
                    }
                bottom *= overlay.widthScaleFactor
            }
            .let {
                canvas.drawRect(it, paint)
            }
    }

    companion object {
        private const val STROKE_WIDTH = 5.0f
    }
}
