/*
 * Declares a debug graphic bound to one overlay view, which each subclass paints onto a canvas
 * through draw.
 */
package io.nordario.app.verification.shooting.camera.view

import android.graphics.Canvas

/**
 * debugデコレータビュー描画
 */
abstract class OverlayGraphic internal constructor(val overlay: DebugGraphicOverlayView) {

    abstract fun draw(canvas: Canvas)

}
