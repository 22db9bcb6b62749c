/*
 * Copies each edit of a text field into the view model's expiration year input and then
 * revalidates, so validation always sees the latest text.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.text.Editable
import android.text.TextWatcher

class ExpiryYearTextWatcher(
    private val fragment: ReadingIndividualCardInputPinFragment,
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        with(fragment.viewModel) {
            // For a null Editable, Kotlin's toString gives the text "null" rather than an empty
            // string.
            expirationYearInput.value = editable.toString()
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
