/*
 * Shows the registration step that collects a salutation, first name and last name, and hands them
 * to the hosting RegisterActivity. Once the activity is created, the template colours, localized
 * labels and listeners are applied in that order. The four title buttons act as a single choice
 * tracked in titleValue: the selected button gets the blue background and the others the gray one.
 * A shared text watcher dims the continue button while either name field is empty. The continue
 * click re-checks both fields, shows an error dialog for the first empty one, and otherwise stores
 * the trimmed values in the activity's registrationModel and moves on through nextStep.
 */
package com.veldevio.views.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentNameBinding
import com.veldevio.utils.UIHelper

class RegisterNameFragment : Fragment() {
    /**
     * Currently selected salutation, one of "Mr", "Mrs", "Miss" or "Dr". It starts as "Mr", which
     * matches applyTemplate highlighting btnMr, so the stored value and the highlighted button
     * agree from the start.
     */
    private var titleValue: String = "Mr"
    /**
     * Localized suffix placed after a quoted field label to build the "required" error text.
     */
    var requiredText = Localizer.getValue("REQUIRED_FIELD", "is required field.")
    /**
     * With the fallback strings this starts as: 'First Name' is required field.
     */
    private var message = Localizer.format("'%s' %s", Localizer.getValue("FIRST_NAME", "First Name"), requiredText)
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nameBinding: FragmentNameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        nameBinding = FragmentNameBinding.inflate(layoutInflater, container, false)
        return nameBinding.root
    }

    /**
     * Styling and labels are set before the listeners are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyTemplate()
        applyLocalization()
        addListeners()

    }

    private fun addListeners() {
        nameBinding.btnMr.setOnClickListener {
            // Tapping the button that is already selected changes nothing. Otherwise the previous
            // button is grayed first and then this one is highlighted. Example: titleValue "Miss",
            // tap Mr: btnMiss turns gray, titleValue becomes "Mr", btnMr turns blue.
            if (titleValue != "Mr") {
                when (titleValue) {
                    "Mrs" -> nameBinding.btnMrs.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Miss" -> nameBinding.btnMiss.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Dr" -> nameBinding.btnDr.setBackgroundResource(R.drawable.background_gray_stroke)
                }
                titleValue = "Mr"
                nameBinding.btnMr.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            }
        }
        nameBinding.btnMrs.setOnClickListener {
            // Same switch as the Mr handler, with Mrs as the target.
            if (titleValue != "Mrs") {
                when (titleValue) {
                    "Mr" -> nameBinding.btnMr.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Miss" -> nameBinding.btnMiss.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Dr" -> nameBinding.btnDr.setBackgroundResource(R.drawable.background_gray_stroke)
                }
                titleValue = "Mrs"
                nameBinding.btnMrs.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            }
        }
        nameBinding.btnMiss.setOnClickListener {
            // Same switch as the Mr handler, with Miss as the target.
            if (titleValue != "Miss") {
                when (titleValue) {
                    "Mr" -> nameBinding.btnMr.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Mrs" -> nameBinding.btnMrs.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Dr" -> nameBinding.btnDr.setBackgroundResource(R.drawable.background_gray_stroke)
                }
                titleValue = "Miss"
                nameBinding.btnMiss.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            }
        }
        nameBinding.btnDr.setOnClickListener {
            // Same switch as the Mr handler, with Dr as the target.
            if (titleValue != "Dr") {
                when (titleValue) {
                    "Mr" -> nameBinding.btnMr.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Miss" -> nameBinding.btnMiss.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Mrs" -> nameBinding.btnMrs.setBackgroundResource(R.drawable.background_gray_stroke)
                }
                titleValue = "Dr"
                nameBinding.btnDr.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            }
        }
        // One watcher serves both fields and always re-reads both, so an edit in either field
        // updates the button for the pair. Alpha only changes how the button looks; it stays
        // clickable, which is why the click handler checks the fields again.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Null and empty text both count as missing. Text made only of spaces counts as
                // filled, so the button goes to full alpha.
                if (nameBinding.nameTxt.text == null || nameBinding.nameTxt.text!!.isEmpty() || nameBinding.lastNameTxt.text == null || nameBinding.lastNameTxt.text!!.isEmpty()) {
                    nameBinding.btnContinue.alpha = 0.3f
                } else {
                    nameBinding.btnContinue.alpha = 1f
                }
            }
        }

        nameBinding.nameTxt.addTextChangedListener(watcher)
        nameBinding.lastNameTxt.addTextChangedListener(watcher)
        nameBinding.btnContinue.setOnClickListener {
            // The branches are tried in order, so when both fields are empty only the first-name
            // dialog is shown.
            when {
                nameBinding.nameTxt.text.toString().isEmpty() -> {
                    // The dialog title is the localized "Error" text, and it is shown through the
                    // activity's support fragment manager.
                    showInfoDialog(message, Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!)
                }
                nameBinding.lastNameTxt.text.toString().isEmpty() -> {
                    // Rebuilds the message with the last-name label, e.g. 'Last Name' is required
                    // field.
                    message = Localizer.format("'%s' %s", Localizer.getValue("LAST_NAME", "Last Name"), requiredText)
                    showInfoDialog(message, Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!)
                }
                else -> {
                    (activity as RegisterActivity).registrationModel.also {
                        // The salutation is stored exactly as selected. The names are trimmed, so
                        // "  Ann " is stored as "Ann". Input made only of spaces passes the empty
                        // checks above and is stored as an empty string.
                        it.salutation = titleValue
                        it.name = nameBinding.nameTxt.text.toString().trim()
                        it.lastName = nameBinding.lastNameTxt.text.toString().trim()
                    }
                    (activity as RegisterActivity).nextStep(this, true)
                }
            }
        }
    }

    private fun validateNames(): Boolean{
        val isValidSalutation = validateTitle()
        val isValidName = validateNameInput(nameBinding.nameLayout,
            Localizer.getValue("FIRST_NAME", "First Name"))
        val isValidLastName = validateNameInput(nameBinding.lastNameLayout,
            Localizer.getValue("LAST_NAME", "Last Name"))
        return isValidSalutation && isValidName && isValidLastName
    }

    private fun validateTitle(): Boolean{
        // Requires a selected country; the salutation itself is always accepted
        (activity as RegisterActivity).registrationModel.selectedCountry?.isJapan()!!
        return true
    }

    private fun validateNameInput(input: TextInputLayout, msg: String): Boolean {
        var isValid = false
        if ((activity  as RegisterActivity).registrationModel.selectedCountry?.code2 == "CN") {
            isValid = UIHelper.requiredValidator(input, msg)
            if (isValid) {
                val errorMsg = Localizer.getValue("CN_CHAR_ERROR", "You must enter your %s in Chinese characters (simplified/Mandarin).")
                if (!UIHelper.isValidCNValue(input.editText!!.text.toString())) {
                    input.error = Localizer.format(errorMsg, msg)
                    isValid = false
                }
            }
        } else if ((activity as RegisterActivity).registrationModel.selectedCountry?.code2 == "HK" ){
            isValid = UIHelper.requiredValidator(input, msg)
            if (isValid) {
                val errorMsg = Localizer.getValue("HK_CHAR_ERROR", "You must enter your %s in latin characters.")
                if (!UIHelper.isValidHKValue(input.editText!!.text.toString())) {
                    input.error = Localizer.format(errorMsg, msg)
                    isValid = false
                }
            }
        } else if ((activity  as RegisterActivity).registrationModel.selectedCountry?.isJapan()!! && DataRepository.LANGUAGE_OVERRIDE_ENABLED) {
            isValid = true
        } else {
            isValid = UIHelper.requiredValidator(input, msg)
        }
        if (isValid) input.error = null
        return isValid
    }

    /**
     * Each label is looked up by key, and the English second argument is used when Localizer has
     * no value for that key.
     */
    private fun applyLocalization() {
        nameBinding.title.text = Localizer.getValue("CREATE_NEW_ACCOUNT", "Create new account")
        nameBinding.titleTxt.text = Localizer.getValue("Title", "Title")
        nameBinding.btnMr.text = Localizer.getValue("Mr", "Mr")
        nameBinding.btnMrs.text = Localizer.getValue("Mrs", "Mrs")
        nameBinding.btnMiss.text = Localizer.getValue("Miss", "Miss")
        nameBinding.btnDr.text = Localizer.getValue("Dr", "Dr")
        nameBinding.nameLayout.hint = Localizer.getValue("FIRST_NAME", "First Name")
        nameBinding.lastNameLayout.hint = Localizer.getValue("LAST_NAME", "Last Name")
        nameBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }

    /**
     * Takes every colour from StyleRepository.AppTemplate. Input and button text use textColor,
     * the "Title" caption uses subTextColor, and both name cards use cardBackgroundColor.
     */
    private fun applyTemplate() {
        val txtColor: Int = StyleRepository.AppTemplate.textColor
        val subTxtColor: Int = StyleRepository.AppTemplate.subTextColor
        nameBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        nameBinding.nameCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        nameBinding.lastNameCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        nameBinding.nameTxt.setTextColor(txtColor)
        nameBinding.lastNameTxt.setTextColor(txtColor)
        nameBinding.titleTxt.setTextColor(subTxtColor)
        nameBinding.btnMr.setTextColor(txtColor)
        nameBinding.btnMrs.setTextColor(txtColor)
        nameBinding.btnMiss.setTextColor(txtColor)
        nameBinding.btnDr.setTextColor(txtColor)
        nameBinding.title.setTextColor(txtColor)

        // Only btnMr is highlighted here, to match the initial titleValue. If that default
        // changes, this line must change with it.
        nameBinding.btnMr.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment starts with the default title and empty fields.
         */
        fun newInstance(): RegisterNameFragment = RegisterNameFragment()
    }
}
