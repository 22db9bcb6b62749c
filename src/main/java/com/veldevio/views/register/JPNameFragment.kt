/*
 * Collects a Japanese name for registration: first and last name, each in kanji and in katakana.
 * Once the activity exists, the fragment styles its views, localizes them and wires the continue
 * button. A tap validates the four fields. If all of them pass, it writes the trimmed values into
 * the hosting RegisterActivity's registrationModel and asks that activity to move to the next
 * step. The host must be a RegisterActivity, or the casts throw ClassCastException.
 */
package com.veldevio.views.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentJPNameBinding
import com.veldevio.utils.UIHelper

class JPNameFragment : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it afterwards, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var jpNameBinding: FragmentJPNameBinding

    companion object {
        fun newInstance(): JPNameFragment {
            return JPNameFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        jpNameBinding = FragmentJPNameBinding.inflate(layoutInflater, container, false)
        return jpNameBinding.root
    }

    /**
     * All three calls read the binding, so they rely on onCreateView having run first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        jpNameBinding.btnContinue.setOnClickListener {
            // The model fields change only when every field passed; a failed tap leaves the model
            // untouched and the user stays on this step.
            if (validateNames()) {
                (activity as RegisterActivity).registrationModel.name =
                    jpNameBinding.firstNameKanjiTxt.text.toString().trim()
                (activity as RegisterActivity).registrationModel.lastName =
                    jpNameBinding.lastNameKanjiTxt.text.toString().trim()
                (activity as RegisterActivity).registrationModel.nameKatakana =
                    jpNameBinding.firstNameKatakanaTxt.text.toString().trim()
                (activity as RegisterActivity).registrationModel.lastNameKatakana =
                    jpNameBinding.lastNameKatakanaTxt.text.toString().trim()
                (activity as RegisterActivity).nextStep(this, true)
            }
        }
    }

    /**
     * Fields are checked in this order: last kanji, first kanji, last katakana, first katakana.
     * When the flag is off, this returns true without reading any field.
     */
    private fun validateNames(): Boolean {
        // Non-short-circuit "and" so every field shows its own error
        return if (DataRepository.LANGUAGE_OVERRIDE_ENABLED) {
            validateJPNameInput(
                jpNameBinding.lastNameLayoutKanji,
                Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"),
                isFull = true
            ) and validateJPNameInput(
                jpNameBinding.firstNameLayoutKanji,
                Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"),
                isFull = true
            ) and validateJPNameInput(
                jpNameBinding.lastNameLayoutKatakana,
                Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"),
                isFull = false
            ) and validateJPNameInput(
                jpNameBinding.firstNameLayoutKatakana,
                Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"),
                isFull = false
            )
        } else true
    }

    /**
     * Runs the required check first; only a filled field goes on to the script check. The kanji
     * fields use UIHelper.isFullWidth and the katakana fields use UIHelper.isJP with KATAKANA. A
     * failed script check sets a localized error on the layout; a pass clears it. editText!!
     * throws if the layout holds no EditText.
     */
    private fun validateJPNameInput(
        input: TextInputLayout,
        msg: String,
        isFull: Boolean
    ): Boolean =
        (if (DataRepository.LANGUAGE_OVERRIDE_ENABLED) {
            UIHelper.requiredValidator(input, msg) &&
                if (isFull) {
                    // The trim drops every leading and trailing character up to the space code,
                    // control characters included. For example, "  山田 " is tested as "山田".
                    UIHelper.isFullWidth(input.editText!!.text.toString().trim { it <= ' ' })
                        .also { if (!it) input.error = Localizer.getValue("NAME_KANJI_ERROR", "Only Kanji characters are allowed") }
                } else {
                    UIHelper.isJP(
                        input.editText!!.text.toString().trim { it <= ' ' },
                        UIHelper.JP_TYPE.KATAKANA
                    )
                        .also { if (!it) input.error = Localizer.getValue("NAME_KATAKANA_ERROR", "Only Katakana characters are allowed") }
                }
        } else true).also { if (it) input.error = null }

    /**
     * Each key has an English fallback. The four hint keys match the labels passed to
     * validateJPNameInput, so hints and error labels read alike.
     */
    private fun applyLocalization() {
        with(jpNameBinding) {
            title.text = Localizer.getValue("CREATE_NEW_ACCOUNT", "Create new account")
            firstNameLayoutKanji.hint = Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)")
            lastNameLayoutKanji.hint = Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)")
            firstNameLayoutKatakana.hint =
                Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)")
            lastNameLayoutKatakana.hint =
                Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)")
            btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
        }
    }

    /**
     * The four name cards get AppTemplate.contentOverride as their background. The four text
     * fields and the title get the main text color.
     */
    private fun applyTemplate() {
        val mainTextColor = StyleRepository.AppTemplate.textColor
        val subTextColor = StyleRepository.AppTemplate.subTextColor
        jpNameBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        jpNameBinding.firstNameCardKanji.setBackgroundColor(StyleRepository.AppTemplate.contentOverride)
        jpNameBinding.lastNameCardKanji.setBackgroundColor(StyleRepository.AppTemplate.contentOverride)
        jpNameBinding.firstNameCardKatakana.setBackgroundColor(StyleRepository.AppTemplate.contentOverride)
        jpNameBinding.lastNameCardKatakana.setBackgroundColor(StyleRepository.AppTemplate.contentOverride)
        jpNameBinding.firstNameKanjiTxt.setTextColor(mainTextColor)
        jpNameBinding.lastNameKanjiTxt.setTextColor(mainTextColor)
        jpNameBinding.firstNameKatakanaTxt.setTextColor(mainTextColor)
        jpNameBinding.lastNameKatakanaTxt.setTextColor(mainTextColor)
        jpNameBinding.title.setTextColor(mainTextColor)
    }
}
