/*
 * Draws debug rectangles over a camera preview. drawRectangle and clearGraphics change the graphic
 * set under a shared lock and call postInvalidate, so they can be called off the UI thread. onDraw
 * takes the same lock, rescales from preview size to view size and draws each graphic.
 * setCameraInfo supplies the preview size and lens facing that the scale factors and facing come
 * from.
 */
package io.nordario.app.verification.shooting.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.hardware.Camera
import android.util.AttributeSet
import android.view.View

import io.nordario.app.camera.view.DebugGraphicOverlay
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.verification.shooting.camera.view.debug.BoundingBoxGraphic

class DebugGraphicOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), DebugGraphicOverlay {

    /**
     * Guards graphics and the preview size and facing fields, which writers and onDraw reach from
     * different threads.
     */
    private val lock = Any()
    private var previewWidth = 0
    internal var widthScaleFactor = 1.0f
        private set
    private var previewHeight = 0
    private var heightScaleFactor = 1.0f
    internal var facing = Camera.CameraInfo.CAMERA_FACING_BACK
        private set
    private val graphics = HashSet<OverlayGraphic>()

    /**
     * Read when a rectangle is added, so a new palette affects only rectangles added afterwards.
     */
    @Volatile
    var palette: PaletteStyle = DEFAULT_PALETTE

    /**
     * Removes all graphics from the overlay.
     */
    fun clearGraphics() {
        synchronized(lock) {
            graphics.clear()
        }
        postInvalidate()
    }

    /**
     * Adds a graphic to the overlay.
     */
    override fun drawRectangle(rect: Rect) {
        val graphic = BoundingBoxGraphic(this, palette, rect)
        synchronized(lock) {
            graphics.add(graphic)
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        synchronized(lock) {
            // The scale factors stay at 1.0 until a nonzero preview size is set; for example, a
            // 1080 px wide view over a 720 px wide preview gives widthScaleFactor 1.5.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                widthScaleFactor = width.toFloat() / previewWidth.toFloat()
                heightScaleFactor = height.toFloat() / previewHeight.toFloat()
            }
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform
     * image coordinates later.
     */
    /** Redraws the overlay with the camera info set by setCameraInfo. */
    fun applyCameraInfo() {
        postInvalidate()
    }

    fun setCameraInfo(previewWidth: Int, previewHeight: Int, facing: CameraLensFacing) {
        synchronized(lock) {
            this.previewWidth = previewWidth
            this.previewHeight = previewHeight
            // Converts the lens facing into the legacy Camera facing constant kept in facing.
            this.facing = when (facing) {
                CameraLensFacing.LENS_FACING_FRONT -> {
                    Camera.CameraInfo.CAMERA_FACING_FRONT
                }

                CameraLensFacing.LENS_FACING_BACK -> {
                    Camera.CameraInfo.CAMERA_FACING_BACK
                }
            }
        }
        postInvalidate()
    }

    override fun toString(): String {
        return "previewWidth:$previewWidth, previewHeight:$previewHeight, " +
                "\"facing: $facing\n" +
                "getWidth():$width, getHeight():$height\n" +
                "widthScaleFactor:$widthScaleFactor, heightScaleFactor:$heightScaleFactor"
    }

    companion object {
        private val DEFAULT_PALETTE = PaletteStyle()
    }
}
