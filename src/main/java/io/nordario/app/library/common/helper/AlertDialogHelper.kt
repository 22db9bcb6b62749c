/*
 * Shows alert dialogs as CommonDialogFragment instances. Every public method chooses a theme style
 * and a button setup, hands them to createAlertDialogBuilder, which packs them into DialogData
 * along with the callbacks, and then shows the result through the given FragmentManager with a
 * null tag. The dead-end dialog uses the base theme and no buttons. The OK/Cancel dialog uses the
 * base theme with both buttons. The error dialogs use the error theme with a single localized
 * close button. The Fragment overload of showError works out the context and manager from the
 * fragment and delegates to the Context overload.
 */
package io.nordario.app.library.common.helper

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.nordario.app.library.common.R
import io.nordario.app.library.common.dialog.CommonDialogFragment

object AlertDialogHelper {

    /**
     * Button texts and callbacks default to null, so a caller can leave out either button, and the
     * null values are passed on unchanged.
     */
    private fun createAlertDialogBuilder(
        themeResId: Int,
        title: String?,
        message: String?,
        positiveButtonText: String? = null,
        positiveCallback: (() -> Unit)? = null,
        negativeButtonText: String? = null,
        negativeCallback: (() -> Unit)? = null
    ): DialogFragment {
        // DialogData is built positionally as title, message, positive text, negative text, then
        // theme, so this order must follow its constructor.
        return CommonDialogFragment.newInstance(
            CommonDialogFragment.DialogData(
                title,
                message,
                positiveButtonText,
                negativeButtonText,
                themeResId
            ),
            positiveCallback,
            negativeCallback
        )
    }

    /**
     *  行き詰まりダイアログ.
     *  @param fm 呼び出し側のFragment(画面)の[FragmentManager].
     *  @param title ダイアログのタイトル
     *  @param message ダイアログのメッセージ
     */
    fun showDeadEndError(fm: FragmentManager, title: String?, message: String?) {
        // Only the title, message and theme are passed, so this dialog gets no button texts or
        // callbacks.
        createAlertDialogBuilder(
            themeResId = R.style.nordario__BaseAlertDialogTheme,
            title = title,
            message = message
        )
            .show(fm, null)
    }

    /**
     * アラートダイアログを表示する
     * @param fragment 呼び出し側のFragment(画面)のFragment.
     * @param title ダイアログのタイトル
     * @param message ダイアログのメッセージ
     * @param positiveCallback positiveボタンのコールバック
     */
    fun showError(
        fragment: Fragment,
        title: String?,
        message: String?,
        positiveCallback: (() -> Unit)? = null
    ) {
        // Both require calls throw IllegalStateException if the fragment is not attached, so this
        // overload fails fast before any dialog is built.
        val context = fragment.requireContext()
        val manager = fragment.requireFragmentManager()
        showError(
            context,
            manager,
            title,
            message,
            positiveCallback
        )
    }

    /**
     * OK/CANCELダイアログ.
     *
     * @param fm 呼び出し側のFragment(画面)の[FragmentManager].
     * @param title ダイアログのタイトル
     * @param message ダイアログのメッセージ
     * @param positiveCallback イベント
     */
    fun showOkCancel(
        fm: FragmentManager,
        title: String?,
        message: String?,
        positiveButtonText: String,
        positiveCallback: (() -> Unit)? = null,
        negativeButtonText: String,
        negativeCallback: (() -> Unit)? = null
    ) {
        // Here both button texts are non-null parameters, so this dialog always receives a
        // positive label and a negative label.
        createAlertDialogBuilder(
            themeResId = R.style.nordario__BaseAlertDialogTheme,
            title = title,
            message = message,
            positiveButtonText = positiveButtonText,
            positiveCallback = positiveCallback,
            negativeButtonText = negativeButtonText,
            negativeCallback = negativeCallback
        ).show(fm, null)
    }


    /**
     * アラートダイアログを表示する
     * @param context 呼び出し側Fragmentの[Context].
     * @param fm 呼び出し側のActivity(画面)の[FragmentManager].
     * @param title ダイアログのタイトル
     * @param message ダイアログのメッセージ
     * @param positiveCallback positiveボタンのコールバック
     */
    fun showError(
        context: Context,
        fm: FragmentManager,
        title: String?,
        message: String?,
        positiveCallback: (() -> Unit)? = null
    ) {
        // The close label comes from the caller's context, so it follows that context's locale and
        // resources.
        createAlertDialogBuilder(
            themeResId = R.style.nordario__ErrorAlertDialogTheme,
            title = title,
            message = message,
            positiveButtonText = context.getString(R.string.nordario__common_button_close),
            positiveCallback = positiveCallback
        )
            .show(fm, null)
    }
}
