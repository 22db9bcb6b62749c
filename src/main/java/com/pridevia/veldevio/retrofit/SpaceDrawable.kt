package com.pridevia.veldevio.retrofit

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Empty space of the given width (in pixels) that a styled text puts before an entry.
 */
class SpaceDrawable(private val amount: Int) : Drawable() {

    init {
        setBounds(0, 0, amount, 1)
    }

    override fun getIntrinsicWidth(): Int = amount

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
