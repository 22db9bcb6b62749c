/*
 * Shows a full-screen help dialog with a Lottie animation in a transparent, untitled window,
 * closed by its button.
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
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import io.nordario.app.library.common.R
import io.nordario.app.library.common.analyzer.Analyzer

internal class QrHelpDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireActivity())
        .apply {
            // Window features must be requested before setContentView, and the transparent
            // background leaves only the layout visible.
            window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                )
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setContentView(R.layout.nordario__fragment_qr_help)
            // Reveals the dialog block only after the animation's composition has loaded.
            findViewById<LottieAnimationView>(R.id.animationView)
                .addLottieOnCompositionLoadedListener {
                    findViewById<View>(R.id.dialog_block).visibility = View.VISIBLE
                }
            // The close button just dismisses and reports nothing back; back presses also close
            // the dialog, since it stays cancelable.
            findViewById<Button>(R.id.closeButton).setOnClickListener { dismiss() }
        }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }
}
