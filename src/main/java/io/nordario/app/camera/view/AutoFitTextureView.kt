package io.nordario.app.camera.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import io.nordario.app.library.common.extension.rect

/**
 * A custom TextureView that can be adjusted to a specified aspect ratio.
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

  private var ratioWidth = 0
  private var ratioHeight = 0

  fun calculateIdFrameRect(frameView: View, previewSizeWidth: Int): Rect =
    convertCoordinateFromAndroidLayout(frameView.rect(), previewSizeWidth)

  // Scales a rect from view coordinates to preview coordinates, based on the preview width.
  fun convertCoordinateFromAndroidLayout(rect: Rect, previewSizeWidth: Int): Rect {
    // Only the view width sets the scale, so one factor covers both axes. For example, a 1080
    // preview width on a 540-wide view gives 2.0, and rect (10,20,110,220) becomes
    // (20,40,220,440).
    val scale = previewSizeWidth.toFloat() / width
    val newLeft = (rect.left * scale).toInt()
    val newTop = (rect.top * scale).toInt()
    // Width and height are scaled and truncated apart from the origin, so right and bottom can
    // differ by a pixel from scaling the edges directly.
    return Rect(
      newLeft,
      newTop,
      ((rect.right - rect.left) * scale).toInt() + newLeft,
      ((rect.bottom - rect.top) * scale).toInt() + newTop
    )
  }

  /**
   * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
   * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
   * is, calling `setAspectRatio(2, 3)` and `setAspectRatio(4, 6)` make the same result.
   *
   * @param width  Relative horizontal size
   * @param height Relative vertical size
   */
  fun setAspectRatio(width: Int, height: Int) {
    when {
      // Zero is accepted and means no ratio, which onMeasure treats as fill.
      width < 0 || height < 0 -> {
        throw IllegalArgumentException("Size cannot be negative.")
      }
      else -> {
        ratioWidth = width
        ratioHeight = height
        requestLayout()
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val width = MeasureSpec.getSize(widthMeasureSpec)
    val height = MeasureSpec.getSize(heightMeasureSpec)
    when {
      // A zero in either part keeps the spec sizes. Otherwise height follows width with integer
      // division: ratio 3:4 at width 1080 gives 1440.
      0 == ratioWidth || 0 == ratioHeight -> setMeasuredDimension(width, height)
      else -> setMeasuredDimension(width, (width * ratioHeight / ratioWidth))
    }
  }

  override fun toString(): String = "(ratioWidth, ratioHeight) = ($ratioWidth, $ratioHeight)"
}
