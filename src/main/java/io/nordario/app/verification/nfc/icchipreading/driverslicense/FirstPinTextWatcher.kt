/*
 * Watches the first PIN field. Every edit notifies the fragment. When the text is exactly four
 * characters, it is saved as firstPin on the shared view model and focus moves on, as the note
 * below describes.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import android.text.Editable
import android.text.TextWatcher
import io.nordario.app.library.common.extension.hideKeyboard

class FirstPinTextWatcher(private val fragment: ReadingDriversLicenseInputPinFragment) :
    TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.onPinTextChanged()
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            // Any other length leaves firstPin unchanged, so deleting a digit does not clear the
            // stored value.
            if (editable.toString().length == 4) {
                val viewModel =
                    fragment.viewModelLiveData.value as ReadingDriversLicenseViaNfcViewModel
                viewModel.firstPin = editable.toString()
                // move on to the second PIN unless it is already complete
                if (fragment.binding!!.secondPinInput.length() == 4) {
                    fragment.binding!!.firstPinInput.clearFocus()
                    fragment.hideKeyboard()
                } else {
                    fragment.binding!!.secondPinInput.requestFocus()
                }
            }
        }
    }

}
