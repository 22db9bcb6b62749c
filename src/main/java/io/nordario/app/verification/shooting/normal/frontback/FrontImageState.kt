/*
 * Marks a captured bitmap as the front-side image by passing it to CapturedBitmapHolder.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.graphics.Bitmap

class FrontImageState(bitmap: Bitmap) : CapturedBitmapHolder(bitmap)
