/*
 * Keeps the PIN entry screen's view model in step with the typed text and turns the next button on
 * or off from the validity the view model reports.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.text.Editable
import android.text.TextWatcher

/**
 * iTrustによる署名用暗証番号パスワード入力画面の、パスワード入力に対するTextWatcher.
 */
internal class ItrustJpkiReadingInputSignerPinTextWatcher(private val fragment: ItrustJpkiReadingInputSignerPinFragment) :
    TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        fragment.viewModel.pinText.value = editable.toString()
        // A null validity counts as invalid, so the button stays disabled.
        fragment.binding!!.nextButton.isEnabled = fragment.viewModel.pinValidity.value ?: false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
