/*
 * Base for fragments that restyle themselves on theme changes and can show a bottom sheet sized to
 * its content. Once the view exists it launches the host's theme collector, then the subclass's UI
 * state and one-off event collectors, and each theme emission calls applyCurrentTheme.
 * showBottomSheet puts a BottomSheetView into a container. When no top margin is given, it waits
 * for layout, measures the content at the sheet's width and sets a top margin that keeps the sheet
 * near the bottom of the screen.
 */
package com.pridevia.core.ui

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.pridevia.core.R
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.ui.customViews.BottomSheetView
import com.pridevia.core.ui.customViews.BottomSheetView.BottomSheetContentView

abstract class BaseFragment : Fragment() {

    /**
     * These collectors are set up again on every view creation, in this order, after the
     * superclass has handled the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectThemeChanges()
        collectUIStates()
        collectOnceEvents()
    }

    abstract fun applyCurrentTheme()

    abstract fun collectUIStates()

    abstract fun collectOnceEvents()

    /** By calling [collectThemeChanges] the fragment will collect app wide theme changes **/
    private fun collectThemeChanges() {
        // If the activity does not implement AppModuleBaseHostMediator, the flow is null and
        // applyCurrentTheme is never called.
        collectInStartedState((requireActivity() as? AppModuleBaseHostMediator)?.currentThemeType) {
            applyCurrentTheme()
        }
    }

    /**
     * Dismissing the sheet removes every view from container and hides it, so container should
     * hold nothing but the sheet.
     */
    protected fun showBottomSheet(initialTopMargin: Int? = null, container: ViewGroup, content: BottomSheetContentView, primaryBackgroundColor: Boolean = true) {
        val bottomSheetView = BottomSheetView(
            requireContext(),
            primaryBackgroundColor = primaryBackgroundColor,
            initialTopMargin = initialTopMargin,
            onDismiss = {
                container.removeAllViews()
                container.isVisible = false
            }
        ).apply { addContent(content) }

        container.isVisible = true
        container.addView(bottomSheetView)

        if (initialTopMargin == null) {
            // Posting defers measurement until the sheet is laid out, because getContentHeight
            // uses its width as an exact measure spec.
            bottomSheetView.post {
                val contentHeight = getContentHeight(content, bottomSheetView)
                val screenHeight = getScreenHeight(this@BaseFragment)
                val scale = requireContext().resources.displayMetrics.density
                val margin = 40 * scale

                // Example: density 2 gives an 80 px margin, so a 2000 px screen with 1200 px of
                // content gets 2000 - 1200 - 80 = 720; content taller than the screen gets 0.
                val topMargin = if (contentHeight > screenHeight) 0
                else screenHeight - contentHeight - margin.toInt()

                setSheetTopMargin(bottomSheetView, topMargin)
            }
        }
    }

    private fun getScreenHeight(fragment: Fragment): Int {
        val windowManager = fragment.requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val point = Point()
        display.getSize(point)
        return point.y
    }

    /**
     * Exact parent width with unbounded height makes measuredHeight the content's natural height
     * at that width.
     */
    private fun getContentHeight(content: View, parent: View): Int {
        content.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        return content.measuredHeight
    }

    private fun setSheetTopMargin(sheetView: View, marginTopPx: Int) {
        // The sheet layout must contain a LinearLayout with id bottom_sheet whose params are
        // margin params.
        val bottomSheet = sheetView.findViewById<LinearLayout>(R.id.bottom_sheet)
        val layoutParams = bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = marginTopPx
        bottomSheet.layoutParams = layoutParams
    }
}
