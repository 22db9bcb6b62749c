/*
 * Groups the message header, the input fields and the next button of a PIN entry form into one
 * value, so code can hand them around together.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.view.View
import android.widget.Button
import android.widget.EditText

import io.nordario.app.library.common.presentation.view.MessageHeaderView

data class InputPinBinding(
    val messageHeaderView: MessageHeaderView,
    val birthdayEditText: EditText,
    val birthdayEditOverlayButton: View,
    val expiryYearEditText: EditText,
    val securityCodeEditText: EditText,
    val nextButton: Button,
) {
    /**
     * Prints the name Binding in place of the class name, with the same fields the data class
     * default would show.
     */
    override fun toString(): String =
        "Binding(messageHeaderView=$messageHeaderView, birthdayEditText=$birthdayEditText, " +
            "birthdayEditOverlayButton=$birthdayEditOverlayButton, expiryYearEditText=$expiryYearEditText, " +
            "securityCodeEditText=$securityCodeEditText, nextButton=$nextButton)"
}
