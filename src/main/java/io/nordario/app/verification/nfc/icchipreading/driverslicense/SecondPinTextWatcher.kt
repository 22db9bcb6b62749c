/*
 * Watches the second PIN field. Every edit notifies the fragment. At exactly four characters, the
 * text is saved as secondPin on the shared view model, the field loses focus, and the keyboard is
 * hidden.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import android.text.Editable
import android.text.TextWatcher
import io.nordario.app.library.common.extension.hideKeyboard

class SecondPinTextWatcher(private val fragment: ReadingDriversLicenseInputPinFragment) :
    TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.onPinTextChanged()
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            if (editable.toString().length == 4) {
                // The fragment's current view model must be ReadingDriversLicenseViaNfcViewModel.
                // A null or other value makes this cast throw.
                val viewModel =
                    fragment.viewModelLiveData.value as ReadingDriversLicenseViaNfcViewModel
                viewModel.secondPin = editable.toString()
                fragment.binding!!.secondPinInput.clearFocus()
                fragment.hideKeyboard()
            }
        }
    }

}
