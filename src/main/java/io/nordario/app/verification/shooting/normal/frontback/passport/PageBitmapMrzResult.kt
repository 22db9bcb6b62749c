/*
 * Wraps one bitmap as a CapturedImage subtype and adds no members.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import android.graphics.Bitmap

class PageBitmapMrzResult(bitmap: Bitmap) : CapturedImage(bitmap)
