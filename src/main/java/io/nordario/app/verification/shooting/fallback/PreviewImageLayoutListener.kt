package io.nordario.app.verification.shooting.fallback

import android.view.View
import android.view.ViewTreeObserver
import io.nordario.app.verification.shooting.fallback.confirm.ConfirmImageAdapter

/**
 * Sizes the thumbnails once the preview image is laid out: the preview's width split over three
 * columns, minus four paddings each (width 900, padding 8 gives 300 - 32 = 268). It then removes
 * itself, so the width is set only once.
 */
internal class PreviewImageLayoutListener(
    private val view: View,
    private val padding: Int,
    private val adapter: ConfirmImageAdapter,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            adapter.itemWidth = view.width / 3.0f - padding * 4
            adapter.notifyDataSetChanged()
        }
    }
}
