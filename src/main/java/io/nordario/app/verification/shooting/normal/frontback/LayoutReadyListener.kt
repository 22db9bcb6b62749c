package io.nordario.app.verification.shooting.normal.frontback

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LayoutReadyListener(
    private val view: View,
    private val fragment: ShootingNormalCameraFrontBackConfirmFragment
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 幅・高さが 0 のままではレイアウトが準備できていない場合がある
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Global layout fires repeatedly, so the listener is removed first to make this setup
            // run only once.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Assumes the observed view is a ConstraintLayout; any other view throws
            // ClassCastException.
            val layout = view as ConstraintLayout
            val adapter = ConfirmImageAdapter()
            val recyclerView = fragment.binding!!.recyclerView
            recyclerView.adapter = adapter

            // Runs in the fragment's lifecycleScope, so the item setup is cancelled when the
            // fragment is destroyed.
            fragment.lifecycleScope.launch { setupRecyclerViewItems(fragment, adapter, layout) }
        }
    }
}

/**
 * Loads the confirm images and shows them side by side: each cell gets an equal share of the
 * layout's width (three images in 900 px give 300 px cells).
 */
private suspend fun setupRecyclerViewItems(
    fragment: ShootingNormalCameraFrontBackConfirmFragment,
    adapter: ConfirmImageAdapter,
    layout: ConstraintLayout,
) {
    val items = fragment.viewModel.confirmImageList()
    adapter.itemWidth = layout.width.toFloat() / items.size.coerceAtLeast(1)
    adapter.items.clear()
    adapter.items.addAll(items)
    adapter.notifyDataSetChanged()
}
