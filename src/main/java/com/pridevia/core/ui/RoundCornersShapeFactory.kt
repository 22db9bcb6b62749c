/*
 * Builds a background drawable from two layers: a transparent base, and a filled, stroked
 * rectangle inset from the edges. Every size argument is in dp and converted with the dp extension
 * against the context's resources.
 */
package com.pridevia.core.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import com.pridevia.core.utility.dp

object RoundCornersShapeFactory {
    fun create(context: Context,
               backgroundColor: Int = Color.TRANSPARENT,
               left: Int = 0,
               top: Int = 0,
               right: Int = 0,
               bottom: Int = 0,
               cornerRadii: FloatArray = floatArrayOf(0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F),
               strokeWidth: Int = 0,
               strokeColor: Int = Color.TRANSPARENT,
               cornerRadius: Int = 0
    ): Drawable {
        val backgroundShape = GradientDrawable()
        backgroundShape.shape = GradientDrawable.RECTANGLE

        // A positive cornerRadius overrides every entry of cornerRadii
        backgroundShape.cornerRadii = cornerRadii.map {
            // The eight entries are x/y radius pairs for the four corners; e.g. cornerRadius 8
            // makes all eight the dp value of 8.
            if (cornerRadius > 0) cornerRadius.dp(context.resources) else it.dp(context.resources)
        }.toFloatArray()
        backgroundShape.setColor(backgroundColor)

        // With the defaults of width 0 and a transparent color, no visible border is drawn; pixel
        // widths are truncated by toInt.
        backgroundShape.setStroke(strokeWidth.dp(context.resources).toInt(), strokeColor)

        // Transparent base layer below the inset shape
        val base = GradientDrawable()
        base.setColor(Color.TRANSPARENT)

        val layer = LayerDrawable(arrayOf<Drawable>(base, backgroundShape))
        // Index 1 is backgroundShape, so only the colored shape is inset while the base keeps the
        // full bounds.
        layer.setLayerInset(1, left.dp(context.resources).toInt(), top.dp(context.resources).toInt(), right.dp(context.resources).toInt(), bottom.dp(context.resources).toInt())
        return layer
    }
}
