/*
 * Shows a full-screen, untitled completion dialog built from a custom layout. It has an optional
 * check image, and its title, description and button text are string resources in a Serializable
 * Content read from the arguments. Listeners for the button and for back presses are looked up
 * through findFragment on attach and cleared on detach. The dialog cannot be cancelled: the button
 * dismisses it and then notifies its listener, while back only notifies the cancel listener.
 */
package io.nordario.app.library.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import io.nordario.app.library.common.R
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.findFragment
import java.io.Serializable

internal class NordarioDesignedDialogFragment : DialogFragment() {
    companion object {
        const val KEY_CONTENT = "content"
    }

    internal interface OnClickCompleteButtonListener {
        fun onClickCompleteButton()
    }

    internal interface OnCancelListener {
        fun onCancel()
    }

    /**
     * Its constructor is internal, so code in this module decides which contents exist; being
     * Serializable lets it travel in the arguments bundle.
     */
    open class Content internal constructor(
        val isShowImage: Boolean,
        @StringRes val titleText: Int,
        @StringRes val descriptionText: Int,
        @StringRes val buttonText: Int
    ) : Serializable

    private var content: Content? = null
    private var onClickCompleteButtonListener: OnClickCompleteButtonListener? = null
    private var onCancelListener: OnCancelListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onClickCompleteButtonListener =
            findFragment(OnClickCompleteButtonListener::class.java)
        onCancelListener =
            findFragment(OnCancelListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = arguments?.let { BundleCompat.getSerializable(it, KEY_CONTENT, Content::class.java) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalArgumentException if the arguments carried no Content.
        val content = requireNotNull(content)

        return Dialog(requireActivity())
            .apply {
                window?.apply {
                    // Window features must be requested before setContentView, so this block has
                    // to run first.
                    requestFeature(Window.FEATURE_NO_TITLE)
                    setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    )
                    // A transparent window background lets only the layout's own drawing show,
                    // without the default dialog frame.
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                setContentView(R.layout.nordario__fragment_save_complete_dialog)
                findViewById<Button>(R.id.completeButton)
                    .setOnClickListener {
                        dismiss()
                        onClickCompleteButtonListener?.onClickCompleteButton()
                    }
                // GONE rather than INVISIBLE, so a hidden image takes no space.
                findViewById<ImageView>(R.id.checkImage)
                    .visibility =
                    if (content.isShowImage) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.titleText)
                    .setText(content.titleText)
                findViewById<TextView>(R.id.descriptionText)
                    .setText(content.descriptionText)
                findViewById<Button>(R.id.completeButton)
                    .setText(content.buttonText)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                // Returns true only for the release of BACK, consuming it after calling onCancel.
                // The press of BACK and all other keys return false and pass on, and because the
                // dialog is non-cancelable, back never dismisses it here.
                setOnKeyListener { _, keyCode, event ->
                    keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && run {
                        onCancelListener?.onCancel()
                        true
                    }
                }
            }
    }

    override fun onDetach() {
        onClickCompleteButtonListener = null
        onCancelListener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }
}
