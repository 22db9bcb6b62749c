/*
 * Draws the barcode scanner's viewfinder without calling the base class's drawing. It darkens
 * everything outside the framing rectangle and overlays a bitmap frame. Nothing is drawn until
 * both the framing rectangle and the preview size are known.
 */
package io.nordario.app.library.common.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView
import io.nordario.app.library.common.R

internal class QrReaderViewfinderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ViewfinderView(context, attrs) {

  private val frameBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.qr_finder)

  override fun onDraw(canvas: Canvas) {
    refreshSizes()
    val framingRect = framingRect ?: return
    if (previewSize == null) {
      return
    }

    val frame = RectF(framingRect)
    val width = canvas.width
    val height = canvas.height

    paint.color = if (resultBitmap != null) {
      resultColor
    } else {
      maskColor
    }

    // Four bands cover the areas above, left of, right of and below the frame. The +1 offsets
    // leave the frame's right and bottom edge pixels unshaded.
    canvas.drawRect(0f, 0f, width.toFloat(), frame.top, paint)
    canvas.drawRect(0f, frame.top, frame.left, frame.bottom + 1, paint)
    canvas.drawRect(frame.right + 1, frame.top, width.toFloat(), frame.bottom + 1, paint)
    canvas.drawRect(0f, frame.bottom + 1, width.toFloat(), height.toFloat(), paint)
    // The bitmap is shifted up and left by 4 dp plus half a pixel, for example 8.5 px at density
    // 2, so it sits around the framing rectangle.
    canvas.drawBitmap(frameBitmap, frame.left - (4 * resources.displayMetrics.density + 0.5f), frame.top - (4 * resources.displayMetrics.density + 0.5f), paint)
  }
}
