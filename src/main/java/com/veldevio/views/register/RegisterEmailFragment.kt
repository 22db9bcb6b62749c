/*
 * Collects the email and password for a registration step, checks them as the user types, and
 * passes them on to RegisterActivity. onActivityCreated reads the Country from the arguments and
 * then runs styling, localization and listener setup, in that order. Each text, focus and checkbox
 * listener sets the Continue button to alpha 1.0 or 0.5. It does so from up to four conditions:
 * the cached password result, validTmcy, the policy checkbox and the email pattern. The click
 * handler checks these again before it writes to registrationModel and calls nextStep. validTmcy
 * reads the visibility of tmcyPrivacyPolicyGroup, which applyLocalization decides, so localization
 * has to run before any listener fires.
 */
package com.veldevio.views.register

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.isAE
import com.pridevia.veldevio.retrofit.isTmcyOrg
import com.pridevia.veldevio.retrofit.isTmlcOrg
import com.pridevia.veldevio.retrofit.isUnitedKingdom
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentEmailPasswordBinding
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter
import com.veldevio.utils.UIHelper
import com.veldevio.views.liveAccountViews.PrivacyPolicyFragment
import java.util.regex.Pattern

/**
 * Built through newInstance so that the Country reaches onActivityCreated in the arguments Bundle.
 * The Bundle is kept across fragment recreation.
 */
class RegisterEmailFragment : Fragment() {



    /**
     * Assigned in onCreateView. Every other method reads it, so calling any of them before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var emailPasswordBinding: FragmentEmailPasswordBinding

    /**
     * Null when the fragment was made without ARG_COUNTRY. The checks then fall to their
     * non-matching branches, but a privacy link click would throw on code2!!.
     */
    private var selectedCountry: Country? = null
    private var isPasswordVisible = false
    /**
     * Null until btnYes or btnNo is tapped. After that it holds the last answer.
     */
    private var consentGranted: Boolean? = null
    /**
     * Copies the state of the policyCheck checkbox. It is required in every enablement check and
     * in the Continue click.
     */
    private var policyChecked = false
    /**
     * Copies the state of the cbTmcyPrivacyPolicy checkbox. It only counts while
     * tmcyPrivacyPolicyGroup is visible (see validTmcy).
     */
    private var tmcyPolicy: Boolean = false
    /**
     * Written only by validatePassword. The email watcher and the focus and checkbox listeners
     * read this cache rather than re-running the password rules.
     */
    private var validPassword = false
    /**
     * Set in applyLocalization from the organization id. It decides whether the second span-linked
     * text is built.
     */
    private var isTMCY: Boolean = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        emailPasswordBinding = FragmentEmailPasswordBinding.inflate(layoutInflater, container, false)
        return emailPasswordBinding.root
    }

    /**
     * The order matters. pwdRules.initValue in applyTemplate runs before
     * pwdRules.applyLocalization, and the group visibility must be set before the listeners that
     * read it are added.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        selectedCountry = arguments?.getSerializable(ARG_COUNTRY) as Country?
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {


        // Only records the answer. None of the Continue checks in this fragment read
        // consentGranted.
        emailPasswordBinding.btnYes.setOnClickListener {
            if (consentGranted != true) consentGranted = true
        }

        emailPasswordBinding.btnNo.setOnClickListener {
            if (consentGranted != false) consentGranted = false
        }


        emailPasswordBinding.email.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // An empty field hides both the clear button and the error, so clearing the field also
            // removes an old "invalid email" message. Otherwise the button state uses the cached
            // validPassword, because typing an email does not change the password.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()){
                    emailPasswordBinding.closeBtnEmail.visibility = View.INVISIBLE
                    emailPasswordBinding.emailError.visibility = View.GONE
                } else {
                    emailPasswordBinding.closeBtnEmail.visibility = View.VISIBLE

                    if ( validPassword && validTmcy() && policyChecked && isValidEmail(emailPasswordBinding.email.text.toString())) {
                        emailPasswordBinding.btnContinue.alpha = 1.0f
                    } else {
                        emailPasswordBinding.btnContinue.alpha = 0.5f
                    }
                }
            }
        });


        emailPasswordBinding.password.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                // Unlike the email watcher, this calls validatePassword(), so the rule indicators
                // and the validPassword cache update on every keystroke before the button state is
                // chosen. An empty password skips the button update entirely.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.isNullOrEmpty()){
                        emailPasswordBinding.closeBtnPass.visibility = View.INVISIBLE
                    } else {
                        emailPasswordBinding.closeBtnPass.visibility = View.VISIBLE

                        if ( validatePassword() && validTmcy() && policyChecked && isValidEmail(emailPasswordBinding.email.text.toString())) {
                            emailPasswordBinding.btnContinue.alpha = 1.0f
                        } else {
                            emailPasswordBinding.btnContinue.alpha = 0.5f
                        }
                    }
                }
            });

        // The email error appears only when the field loses focus, not while the user types.
        // Regaining focus shows the clear button again.
        emailPasswordBinding.email.setOnFocusChangeListener { view, b ->
            if (!b){
                emailPasswordBinding.closeBtnEmail.visibility = View.INVISIBLE

                if (!isValidEmail(emailPasswordBinding.email.text.toString())){
                    emailPasswordBinding.emailError.visibility = View.VISIBLE
                    emailPasswordBinding.btnContinue.alpha = 0.5f
                } else {
                    emailPasswordBinding.emailError.visibility = View.GONE
                    if ( validPassword && validTmcy() && policyChecked ) {
                        emailPasswordBinding.btnContinue.alpha = 1.0f
                    } else {
                        emailPasswordBinding.btnContinue.alpha = 0.5f
                    }
                }


            }else {
                emailPasswordBinding.closeBtnEmail.visibility = View.VISIBLE
            }
        }

        // Uses the cached validPassword. The password watcher has already refreshed it for any
        // edit made while the field had focus.
        emailPasswordBinding.password.setOnFocusChangeListener { _, b ->
            Log.d("jnsjw", "Password ${validPassword}")
            if (!b){
                emailPasswordBinding.closeBtnPass.visibility = View.INVISIBLE

                if ( validPassword && validTmcy() && policyChecked && isValidEmail(emailPasswordBinding.email.text.toString())) {
                    emailPasswordBinding.btnContinue.alpha = 1.0f
                } else {
                    emailPasswordBinding.btnContinue.alpha = 0.5f
                }

            }else {
                emailPasswordBinding.closeBtnPass.visibility = View.VISIBLE
            }
        }


        // Switches between shown and masked text on each tap. Setting the selection to the text
        // length then puts the cursor after the last character.
        emailPasswordBinding.closeBtnPass.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                emailPasswordBinding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                emailPasswordBinding.password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            emailPasswordBinding.password.setSelection(emailPasswordBinding.password.text?.length!!)
        }

        emailPasswordBinding.closeBtnEmail.setOnClickListener {
            // Clearing the text fires the email watcher with empty input, which hides the clear
            // button and the error.
            emailPasswordBinding.email.text?.clear()
        }

        // tmcyPolicy is assigned before validTmcy() is called, so the check sees the new checkbox
        // state.
        emailPasswordBinding.cbTmcyPrivacyPolicy.setOnCheckedChangeListener { _, isChecked ->
            tmcyPolicy = isChecked
            if ( tmcyPolicy && validPassword && isValidEmail(emailPasswordBinding.email.text.toString()) && validTmcy() ) {
                emailPasswordBinding.btnContinue.alpha = 1.0f
            } else {
                emailPasswordBinding.btnContinue.alpha = 0.5f
            }

        }

        emailPasswordBinding.policyCheck.setOnCheckedChangeListener { _, isChecked ->
            policyChecked = isChecked
            if ( policyChecked && validPassword && isValidEmail(emailPasswordBinding.email.text.toString()) && validTmcy() ) {
                emailPasswordBinding.btnContinue.alpha = 1.0f
            } else {
                emailPasswordBinding.btnContinue.alpha = 0.5f
            }
        }


        // The button's alpha is only visual, so a tap at alpha 0.5 reaches this handler and is
        // ignored unless every check passes here.
        emailPasswordBinding.btnContinue.setOnClickListener {
            val email = emailPasswordBinding.email.text.toString().trim()
            val password = emailPasswordBinding.password.text.toString().trim()

            if (policyChecked && validatePassword() && isValidEmail(email) && validTmcy()) {
                (activity as RegisterActivity).registrationModel.email = email
                (activity as RegisterActivity).registrationModel.password = password

                (activity as RegisterActivity).nextStep(this, null)
            }

        }

        // Adds a second watcher to the same field. Its afterTextChanged runs after the first
        // watcher's onTextChanged, so validatePassword runs twice per edit and gives the same
        // result both times.
        emailPasswordBinding.password.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                validatePassword()
            }
        })

    }

    /**
     * Passes whenever the extra policy group is hidden (GONE or INVISIBLE). Only when the group is
     * visible does it require cbTmcyPrivacyPolicy to be checked.
     */
    private fun validTmcy(): Boolean {

        val valid = !(emailPasswordBinding.tmcyPrivacyPolicyGroup.visibility == View.VISIBLE) || tmcyPolicy
        Log.d("pwewed", "Visible ${emailPasswordBinding.tmcyPrivacyPolicyGroup.visibility == View.VISIBLE} // ${emailPasswordBinding.cbTmcyPrivacyPolicy.visibility == View.VISIBLE}")
        Log.d("pwewed", "Valid $valid")
        return valid
    }

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }


    private fun applyLocalization() {

        emailPasswordBinding.title.text = Localizer.getValue("CREATE_NEW_ACCOUNT","Create new account")
        emailPasswordBinding.consentText.text = Localizer.getValue("REG_CONSENT_TEXT","I hereby consent to VeldeVio using third party data sources to verify my information. I further consent to VeldeVio or its group affiliates contacting me regarding products, services and other communication.")
        emailPasswordBinding.btnYes.text = Localizer.getValue("YES", "Yes")
        emailPasswordBinding.btnNo.text = Localizer.getValue("No", "No")
        emailPasswordBinding.policyTxt.text = Localizer.getValue("REG_PRIVACY_POLICY_CONSENT","I understand that I am subject to the VeldeVio Privacy Policy.")
        emailPasswordBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")

        emailPasswordBinding.passwordLayout.hint = Localizer.getValue("PASSWORD", "Password")
        emailPasswordBinding.emailLayout.hint = Localizer.getValue("Email", "Email")
        emailPasswordBinding.emailError.text = Localizer.getValue("Invalid email address", "Invalid email address")


        emailPasswordBinding.pwdRules.applyLocalization()

        // The risk warning shows only for live registrations. Demo registrations hide it without
        // calling showRiskWarning.
        if (!(activity as RegisterActivity).registrationModel.isLive) {
            emailPasswordBinding.warning.visibility = View.GONE
        } else {
            showRiskWarning()
        }

        emailPasswordBinding.pwdRules.applyLocalization()

        // The consent yes/no group is visible only for South Africa. Every other path sets it to
        // GONE.
        if ( selectedCountry?.isSouthAfrica() == true){
            emailPasswordBinding.consentGroup.visibility = View.VISIBLE
        }else{
            if (isTMCYOverrideCountry() && (activity as RegisterActivity).registrationModel.isLive) {
                emailPasswordBinding.consentGroup.visibility = View.GONE
            }else{
                emailPasswordBinding.consentGroup.visibility = View.GONE
            }
        }


        val rep1: String?
        val rep2: String?

        if (selectedCountry?.organization?.id=="8"){
            val countryName = selectedCountry?.name
            Log.d("rwewev"," Country ${countryName} ${selectedCountry?.organization?.id}")
            isTMCY = true
            emailPasswordBinding.tmcyPrivacyPolicyGroup.visibility = View.VISIBLE
            rep1 =  Localizer.getValue("REG_PRIVACY_POLICY_CONSENT_TMCY_1","I declare that I read and understood the Privacy Policy of VeldeVio.")
            rep2 = Localizer.getValue("REG_PRIVACY_POLICY_CONSENT_TMCY_2","I consent to Think Markets processing my personal data to communicate with me for marketing and newsletter purposes and that I may unsubscribe from this list at any time, as specified in the Privacy Policy.")
        } else {
            isTMCY = false
            Log.d("rwewev"," Live ${(activity as RegisterActivity).registrationModel.isLive}")
            emailPasswordBinding.tmcyPrivacyPolicyGroup.visibility = View.GONE
            // For a non-matching organization, live and demo registrations get different policy
            // wording. rep2 stays empty because the second text is only built when isTMCY is true.
            rep1 = if ((activity as RegisterActivity).registrationModel.isLive ) {
                Localizer.getValue("REG_PRIVACY_POLICY_CONSENT","I understand that I am subject to the VeldeVio Privacy Policy.")
            } else  {
                Localizer.getValue("REG_PRIVACY_POLICY_CONSENT_DEMO","I consent to receiving updates from VeldeVio. Please read our Privacy Policy for more information.")
            }
            rep2 = ""

        }


        // This phrase is searched for in the policy text, so the localized link word must appear
        // exactly inside the localized sentence to be linked alone.
        val word = Localizer.getValue("PRIVACY_POLICY", "Privacy Policy")

        val spannable = Spannable.Factory.getInstance().newSpannable(rep1)
        // start is an index and end holds a length, so the span runs from start to start + end.
        // For example, with "See Privacy Policy now", start is 4, end is 14, and the span covers
        // characters 4 to 18.
        var start = rep1!!.indexOf(word!!)
        var end  = word.length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Log.d("hsdgdasd","Click")
                // Opens the policy for the country's code2 through
                // RegisterActivity.replaceFragment. A null selectedCountry or code2 throws here.
                val privacyPolicyFragment = PrivacyPolicyFragment.newInstance(selectedCountry?.code2!!,false)

                requireActivity().let {
                    (it as RegisterActivity).replaceFragment(privacyPolicyFragment)
                }
            }
        }

        // Link the whole text when the policy phrase is not found
        if (start == -1){
            end = rep1.length
            start = 0
        }
        spannable.setSpan(clickableSpan, start, start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        emailPasswordBinding.policyTxt.text = spannable
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        emailPasswordBinding.policyTxt.movementMethod = LinkMovementMethod.getInstance()

        if (isTMCY){
            val spannable1 = Spannable.Factory.getInstance().newSpannable(rep2)
            var start1 = rep2!!.indexOf(word)
            var end1 = word.length
            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val privacyPolicyFragment = PrivacyPolicyFragment.newInstance(selectedCountry?.code2!!,false)

                    // This span swaps fragmentContainer directly through the activity's fragment
                    // manager instead of calling replaceFragment. A null activity skips the
                    // change.
                    activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.fragmentContainer,privacyPolicyFragment)?.commit()

                }
            }

            // Same fallback as the first span: if the phrase is missing from rep2, the whole text
            // becomes the link.
            if (start1 == -1){
                end1 = rep2.length
                start1 = 0
            }
            spannable1.setSpan(clickableSpan1, start1, start1 + end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            emailPasswordBinding.tmcyprivacypolicy.text = spannable1
            emailPasswordBinding.tmcyprivacypolicy.movementMethod = LinkMovementMethod.getInstance()
        }


    }

    /**
     * The first matching branch wins, so country checks come before organization checks. A UK
     * country whose organization also passes isTmcyOrg gets the UK label.
     */
    private fun showRiskWarning() {
        val orgId = selectedCountry?.organization?.id

        val warning = when {
            selectedCountry?.isAustralia() == true -> Localizer.getValue("AU_RISK_WARNING_LABEL", "All trading involves risk. See PDS, T&C, and TMD AFSL 424700 ABN: 63636447099")
            selectedCountry?.isSouthAfrica() == true -> Localizer.getValue("ZA_RISK_WARNING_LABEL", "All trading involves risk. Authorised FSP & Licensed ODP.")
            selectedCountry?.isUnitedKingdom() == true -> Localizer.getValue("UK_RISK_WARNING_LABEL", "All trading involves risk. 72.55% of retail clients lose money.")
            selectedCountry?.isAE() == true -> Localizer.getValue("AE_RISK_WARNING_LABEL", "All trading involves risk. 72.55% of retail clients lose money.")
            orgId?.isTmcyOrg() == true -> Localizer.getValue("EU_RISK_WARNING_LABEL", "All trading involves risk. 66.30% of retail CFD accounts lose money.")
            orgId?.isTmlcOrg() == true -> Localizer.getValue("TMLC_RISK_WARNING_LABEL", "All trading involves risk.")
            else -> "EMPTY"
        }

        emailPasswordBinding.warning.text = warning
        // "EMPTY" is the no-match result, and a matching label is never equal to it, so no match
        // hides the view instead of showing text.
        emailPasswordBinding.warning.visibility = if (warning != "EMPTY") View.VISIBLE else View.GONE

    }

    /**
     * True only for legacy ids "14" and "8". A null country or legacy id returns false.
     */
    private fun isTMCYOverrideCountry(): Boolean {
        return when (selectedCountry?.legacy?.id) {
            "14", "8" -> true
            else -> false
        }
    }

    /**
     * Colors come from the shared StyleRepository template and are applied once.
     * pwdRules.initValue() is called here before its localization runs.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        val subColor = StyleRepository.AppTemplate.subTextColor
        emailPasswordBinding.pwdRules.initValue()

        emailPasswordBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        listOf(
            emailPasswordBinding.title,

        ).forEach {
            it.setTextColor(textColor)
        }

        emailPasswordBinding.emailCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        emailPasswordBinding.passwordCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)

        emailPasswordBinding.email.setTextColor(textColor)
        emailPasswordBinding.email.setHintTextColor(subColor)

        emailPasswordBinding.password.setTextColor(textColor)
        emailPasswordBinding.password.setHintTextColor(subColor)

        emailPasswordBinding.consentText.setTextColor(subColor)
        emailPasswordBinding.btnYes.setTextColor(textColor)
        emailPasswordBinding.btnNo.setTextColor(textColor)


        listOf(
            emailPasswordBinding.warning,
        ).forEach {
            it.setTextColor(textColor)
        }

        emailPasswordBinding.emailError.setTextColor(StyleRepository.AppTemplate.errorActionColor)

    }


    /**
     * Updates each rule indicator, caches the result in validPassword and returns it. Every rule
     * must pass, and the first failing rule stops the later ones from clearing valid.
     */
    private fun validatePassword(): Boolean {

        // The raw, untrimmed text is checked here, while the Continue handler stores the trimmed
        // value.
        val password = emailPasswordBinding.password.text.toString()

        // The starting value is UIHelper.requiredValidator's result for the password layout. Each
        // failing rule below can only turn it false.
        var valid = UIHelper.requiredValidator(
            emailPasswordBinding.passwordLayout,
            Localizer.getValue("PASSWORD", "Password")
        )

        // find() succeeds on any single match. For example, "password1!" finds no uppercase
        // letter, so the uppercase indicator turns off and the checks below it leave valid false.
        val hasCapitalLetter = Pattern.compile("[A-Z]+").matcher(password).find()
        emailPasswordBinding.pwdRules.setHasUppercase(hasCapitalLetter)

        val hasSmallLetter = Pattern.compile("[a-z]+").matcher(password).find()
        emailPasswordBinding.pwdRules.setHasLowercase(hasSmallLetter)

        val hasDigit = Pattern.compile("[0-9]+").matcher(password).find()
        emailPasswordBinding.pwdRules.setHasNumber(hasDigit)

        // The class covers ASCII punctuation, including the escaped brackets and backslash. Any
        // one of these characters satisfies the symbol rule.
        val hasSpecialChar = Pattern.compile("[!\"#\$%&'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~]+").matcher(password).find()
        emailPasswordBinding.pwdRules.setHasSymbol(hasSpecialChar)

        // The range is inclusive. "Abcdef1!" at 8 characters passes, and 31 characters fails.
        val isValidLength = password.length in 8..30
        emailPasswordBinding.pwdRules.setLengthCompliant(isValidLength)

        if (valid && !isValidLength) {
            Localizer.getValue("PASSWD_INVALID_LINE_2", "At least between 8 and 30 in length")
            valid = false
        }
        if (valid && !hasCapitalLetter) {
            Localizer.getValue("PASSWD_INVALID_LINE_7", "At least contains one Uppercase letter")
            valid = false
        }
        if (valid && !hasSmallLetter) {
            Localizer.getValue("PASSWD_INVALID_LINE_8", "At least contains one Lowercase letter")
            valid = false
        }
        if (valid && !hasDigit) {
            Localizer.getValue("PASSWD_INVALID_LINE_6", "At least contains one Number")
            valid = false
        }
        if (valid && !hasSpecialChar) {
            Localizer.getValue("PASSWD_INVALID_LINE_5", "At least contains one Special symbol")
            valid = false
        }

        // The layout error is cleared only on success. A failed check leaves whatever error
        // requiredValidator set.
        if (valid) {
            emailPasswordBinding.passwordLayout.error = null
            emailPasswordBinding.passwordLayout.isErrorEnabled = false
        }

        validPassword = valid
        return valid
    }


    companion object {
        const val ARG_COUNTRY = "country_val"

        /**
         * Country goes into the Bundle through putSerializable, so it must implement Serializable.
         * onActivityCreated reads it back with getSerializable.
         */
        fun newInstance(selectedCountry: Country) = RegisterEmailFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_COUNTRY, selectedCountry)
            }
        }
    }

}
