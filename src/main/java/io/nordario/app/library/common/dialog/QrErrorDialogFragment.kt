/*
 * Shows a full-screen error dialog with a Lottie animation and a re-scan button that reports back
 * through the Fragment Result API. create registers the callback on the given fragment's
 * childFragmentManager under the RESCAN key. The returned dialog therefore has to be shown with
 * that same manager for its result to arrive.
 */
package io.nordario.app.library.common.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.airbnb.lottie.LottieAnimationView
import io.nordario.app.library.common.R
import io.nordario.app.library.common.analyzer.Analyzer

/**
 * This dialog closes upon "re-scan".
 */
internal class QrErrorDialogFragment : DialogFragment() {
    companion object {
        private const val RESCAN = "RESCAN"

        /**
         * With the fragment as lifecycle owner, the callback runs only while it is at least
         * started; a later create replaces this listener.
         */
        fun create(fragment: Fragment, callback: () -> Unit): QrErrorDialogFragment {
            fragment.childFragmentManager.setFragmentResultListener(
                RESCAN,
                fragment
            ) { _, _ ->
                callback()
            }
            return QrErrorDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireActivity())
        .apply {
            window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                )
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setContentView(R.layout.nordario__fragment_qr_error)
            // The dialog block is made visible only once the animation's composition has loaded.
            findViewById<LottieAnimationView>(R.id.animationView)
                .addLottieOnCompositionLoadedListener {
                    findViewById<View>(R.id.dialog_block).visibility = View.VISIBLE
                }
            findViewById<Button>(R.id.rescanButton).setOnClickListener {
                // The result is sent before dismissing; a back press closes the dialog without
                // sending it, so the callback is not run.
                setFragmentResult(RESCAN, bundleOf())
                dismiss()
            }
        }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }
}
