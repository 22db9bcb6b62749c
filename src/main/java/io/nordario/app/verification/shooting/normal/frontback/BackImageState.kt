/*
 * Marks a captured bitmap as the back-side image by passing it to CapturedBitmapHolder.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.graphics.Bitmap

class BackImageState(bitmap: Bitmap) : CapturedBitmapHolder(bitmap)
