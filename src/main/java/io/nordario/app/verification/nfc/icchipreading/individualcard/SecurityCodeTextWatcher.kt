/*
 * Pushes each edit of the security code field into the view model's PIN input and revalidates
 * right after, so validation uses the current text.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.text.Editable
import android.text.TextWatcher

class SecurityCodeTextWatcher(
    private val fragment: ReadingIndividualCardInputPinFragment,
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        with(fragment.viewModel) {
            pinInput.value = editable.toString()
            validate()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // NOP
    }
}
