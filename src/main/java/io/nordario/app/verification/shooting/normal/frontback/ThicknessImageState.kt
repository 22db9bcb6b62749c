/*
 * Marks a captured bitmap as the side (thickness) image by passing it to CapturedBitmapHolder.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.graphics.Bitmap

class ThicknessImageState(bitmap: Bitmap) : CapturedBitmapHolder(bitmap)
