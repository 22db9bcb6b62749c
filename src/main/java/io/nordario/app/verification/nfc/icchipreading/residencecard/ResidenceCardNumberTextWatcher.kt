/*
 * Pushes each edit of the residence card number field into the fragment's ViewModel: the raw text,
 * whether the next button is enabled, and the header type and subtitle. Only afterTextChanged
 * acts. It asks the ViewModel's input filter to classify the text, then maps the result either to
 * an Ok header with the normal subtitle or to an Error header with a message chosen by character
 * type.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import android.text.Editable
import android.text.TextWatcher
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.R
import io.nordario.app.verification.common.AlphaCharTypeValidation
import io.nordario.app.verification.common.IncorrectCharType
import io.nordario.app.verification.common.NumericCharTypeValidation
import io.nordario.app.verification.common.ValidatableUppercaseInputFilter

/**
 * テキスト変更に合わせて適切なアクションを起こす
 */
internal class ResidenceCardNumberTextWatcher(
    private val fragment: ReadingResidenceCardInputIdFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-Op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No-Op
    }

    override fun afterTextChanged(s: Editable?) {
        // The text is stored whether or not it passes validation, so the ViewModel always holds
        // what the user typed.
        fragment.viewModel.residenceCardId.value = s.toString()
        // A complete, well-formed number (2 letters, 8 digits, 2 letters) enables the button.
        fragment.binding.nextButton.isEnabled =
            fragment.viewModel.inputFilter.validateText(s.toString()) == AlphaCharTypeValidation.INSTANCE

        // The text is validated a second time here. A Numeric result still gives an Ok header
        // while the button stays disabled, because only an Alpha result enables it.
        when (val result = fragment.viewModel.inputFilter.validateText(s.toString())) {
            is AlphaCharTypeValidation, is NumericCharTypeValidation -> {
                fragment.viewModel.typeState.value =
                    MessageHeaderView.Type.Ok
                fragment.viewModel.subTitleState.value =
                    R.string.nordario__nfcRCNumber_subTitle
            }
            is IncorrectCharType ->
                when (result.charType) {
                    // ALPHABET and ALPHANUMERIC errors show the same no-symbols subtitle, while
                    // NUMERIC gets its own message. Each Error branch sets the header type and the
                    // subtitle together.
                    ValidatableUppercaseInputFilter.CharType.ALPHABET -> {
                        fragment.viewModel.typeState.value =
                            MessageHeaderView.Type.Error
                        fragment.viewModel.subTitleState.value =
                            R.string.nordario__nfcRCNumberError_subTitle_noSymbols
                    }
                    ValidatableUppercaseInputFilter.CharType.NUMERIC -> {
                        fragment.viewModel.typeState.value =
                            MessageHeaderView.Type.Error
                        fragment.viewModel.subTitleState.value =
                            R.string.nordario__nfcRCNumberError_subTitle_includeNumbers
                    }
                    ValidatableUppercaseInputFilter.CharType.ALPHANUMERIC -> {
                        fragment.viewModel.typeState.value =
                            MessageHeaderView.Type.Error
                        fragment.viewModel.subTitleState.value =
                            R.string.nordario__nfcRCNumberError_subTitle_noSymbols
                    }
                }
        }
    }
}
