/*
 * A second CapturedImage subtype around one bitmap, with no members of its own.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import android.graphics.Bitmap

class PageBitmapPhotoResult(bitmap: Bitmap) : CapturedImage(bitmap)
