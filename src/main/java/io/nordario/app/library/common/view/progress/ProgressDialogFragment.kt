/*
 * Builds a blocking progress dialog with no title, a transparent window background and the
 * library's progress layout; TAG is the fragment tag callers use to show it and find it again.
 */
package io.nordario.app.library.common.view.progress

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import io.nordario.app.library.common.R

class ProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Not cancelable, so back presses and outside taps leave it up until dismiss is called.
        isCancelable = false
        return Dialog(requireActivity()).apply {
            window?.run {
                // requestFeature has to run before setContentView below, or the platform throws.
                requestFeature(Window.FEATURE_NO_TITLE)
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                )
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setContentView(R.layout.nordario__fragment_progress_dialog)
        }
    }

    companion object {
        const val TAG = "progress_dialog_fragment"
    }
}
