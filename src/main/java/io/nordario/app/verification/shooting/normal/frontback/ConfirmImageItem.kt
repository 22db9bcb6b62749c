/*
 * Wraps one bitmap as a single entry in the confirmation image list.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.graphics.Bitmap

class ConfirmImageItem(val image: Bitmap)
