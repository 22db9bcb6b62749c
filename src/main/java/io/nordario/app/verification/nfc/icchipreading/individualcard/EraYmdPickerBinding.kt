/*
 * Pairs the era/date picker view with its OK button, and toString prints both under the name
 * Binding.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.widget.ImageButton

internal data class EraYmdPickerBinding(
    val eraYmdPickerView: EraYmdPickerView,
    val okButton: ImageButton,
) {
    override fun toString() = "Binding(eraYmdPickerView=$eraYmdPickerView, okButton=$okButton)"
}
