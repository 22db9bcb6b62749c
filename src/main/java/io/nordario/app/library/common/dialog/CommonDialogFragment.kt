/*
 * Shows a non-cancelable AlertDialog whose title, message, buttons and theme come from a
 * Serializable DialogData, with optional click callbacks. newInstance writes the data into the
 * fragment arguments and keeps the callbacks in fields. onCreate reads the data back, and
 * onCreateDialog builds the dialog from it.
 */
package io.nordario.app.library.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import io.nordario.app.library.common.R
import java.io.Serializable

class CommonDialogFragment : DialogFragment() {

    /**
     * Every field is optional: a null text leaves that part out, and a style of 0 lets the
     * AlertDialog builder fall back to the activity's default alert dialog theme.
     */
    data class DialogData(
        val title: String? = null,
        val message: String? = null,
        val positiveButtonText: String? = null,
        val negativeButtonText: String? = null,
        @StyleRes val style: Int = 0,
    ) : Serializable {
        companion object {
            fun cameraPermissionData(context: Context) = DialogData(
                title = context.getString(R.string.nordario__common_popupTitle_permissionError_android),
                message = context.getString(R.string.nordario__common_popupDescription_camera_android),
                positiveButtonText = context.getString(R.string.nordario__common_popupButton_yes),
                negativeButtonText = context.getString(R.string.nordario__common_button_close),
            )
        }
    }

    private lateinit var dialogData: DialogData
    private var onClickPositive: (() -> Unit)? = null
    private var onClickNegative: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are missing or lack the key, the cast throws, so the fragment must be
        // created through newInstance.
        dialogData =
            arguments?.let { BundleCompat.getSerializable(it, KEY_DIALOG_DATA, DialogData::class.java) } as DialogData
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the fragment and the builder are set non-cancelable, so back presses and outside
        // touches never close the dialog; only a button does.
        isCancelable = false

        return AlertDialog.Builder(
            requireActivity(),
            dialogData.style
        )
            .apply {
                setCancelable(false)

                dialogData.title?.let {
                    setTitle(it)
                }

                dialogData.message?.let {
                    setMessage(it)
                }

                // A button is added only when its text is non-null. Each click dismisses first and
                // then runs the callback. The callback is null after the system recreates the
                // fragment, because callbacks are not stored in the arguments.
                dialogData.positiveButtonText?.let {
                    setPositiveButton(it) { _, _ ->
                        dismiss()
                        onClickPositive?.invoke()
                    }
                }

                dialogData.negativeButtonText?.let {
                    setNegativeButton(it) { _, _ ->
                        dismiss()
                        onClickNegative?.invoke()
                    }
                }
            }
            .create()
    }

    companion object {
        private const val KEY_DIALOG_DATA = "KEY_DIALOG_DATA"

        fun newInstance(
            dialogData: DialogData,
            onClickPositive: (() -> Unit)? = null,
            onClickNegative: (() -> Unit)? = null,
        ): CommonDialogFragment {
            return CommonDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DIALOG_DATA, dialogData)
                }
                this.onClickPositive = onClickPositive
                this.onClickNegative = onClickNegative
            }
        }
    }
}
