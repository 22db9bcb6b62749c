package io.nordario.app.verification.selectidentity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.nordario.app.verification.R

/**
 * Even spacing between the document cards of the two-column grid; narrow screens (under 320dp)
 * get half the gap.
 */
internal class IdentityItemDecoration(private val isNarrowDevice: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = view.resources.getDimensionPixelOffset(R.dimen.nordario__margin_12dp)
            .let { if (isNarrowDevice) it / 2 else it }
        outRect.set(gap / 2, gap / 2, gap / 2, gap / 2)
    }
}
