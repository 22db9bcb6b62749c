/*
 * Shows a notice that the user must accept or decline before registration continues. The notice
 * depends on the country passed in the "country" argument, which onCreate reads. onCreateView
 * inflates the binding, and onActivityCreated then fills in the texts, colours and click
 * listeners, all of which need that binding. Each button writes the user's choice into the hosting
 * RegisterActivity, sets the static hideGlobal flag to the opposite value, and then goes back. The
 * host must be a RegisterActivity, because the casts in the listeners throw otherwise.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentRegisterOverrideBinding
import com.veldevio.views.register.RegisterActivity

class RegisterOverrideFragment : Fragment() {

    /**
     * Assigned in onCreateView, so anything that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var registerOverrideBinding: FragmentRegisterOverrideBinding
    /**
     * Stays null when there are no arguments or no "country" entry. In that case only the title
     * and header get text.
     */
    private var selectedCountry: Country? = null
    /**
     * When true, a South African country does not get its notice text.
     */
    private var isEq = false

    companion object {
        /**
         * Sets no arguments, so selectedCountry stays null unless the caller adds a "country"
         * argument before the fragment is created.
         */
        fun newInstance() = RegisterOverrideFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The nullable cast turns a missing key into null, but a value of another type throws
            // ClassCastException.
            selectedCountry = it.getSerializable("country") as Country?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        registerOverrideBinding = FragmentRegisterOverrideBinding.inflate(layoutInflater, container, false)
        return registerOverrideBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        applyLocalization()
        applyTemplate()
        addListeners()
    }

    fun applyLocalization() {
        // Each call pairs a key with default text. Title and header are always set, whatever the
        // country.
        registerOverrideBinding.title.text = Localizer.getValue("NL_IMPORTANT_NOTIFICATION_TITLE", "Important Notification")
        registerOverrideBinding.header.text = Localizer.getValue("NL_TF_GLOBAL_MARKETS_TITLE_TEXT", "Example Brokers Intl Co Entity")
        // The legacy check comes first. A South African country with legacy id "8" gets this
        // branch's text, not the South African one.
        if (isTMCYOverrideCountry()) {
            when {
                // Id "14" replaces both the body text and the default header set above. Any other
                // match, here only "8", falls to the else branch and keeps the default header.
                selectedCountry?.legacy?.id == "14" ->{
                    registerOverrideBinding.orgOverrideText1.text = Localizer.getValue("TMLC_TF_GLOBAL_MARKETS_MAIN_TEXT",  "Based on your location, you appear to be attempting to register for an account with Example Brokers Caribbean Company, which is authorised and regulated by the Financial Services Regulatory Authority (FSRA), St Lucia. Example Brokers Caribbean Company does not fall under the European legal framework and, inter alia, does not fall within the scope of the Markets in Financial Instrument Directive (MiFID) II. There is no provision for an investor compensation scheme.\n\n" +
                            "Before proceeding, please confirm that the decision was made independently and on your sole initiative and that Example Brokers Caribbean Company or any other company within the group has not made any solicitation or recommendation.")
                    registerOverrideBinding.header.text = Localizer.getValue("TMLC_GLOBAL_MARKETS_TITLE_TEXT", "Example Brokers Caribbean Company")
                }
                else -> {
                    registerOverrideBinding.orgOverrideText1.text = Localizer.getValue("NL_TF_GLOBAL_MARKETS_MAIN_TEXT",  "Based on your location, you appear to be attempting to register for an account with Example Brokers Intl Company, which is authorized and regulated by the Financial Services Authority, Seychelles. Example Brokers Intl Company does not fall under the European legal framework and, inter alia, does not fall within the scope of the Markets " +
                            "in Financial Instrument Directive (MiFID) II. There is no provision for an investor compensation scheme." +
                            "\n" +
                            "\n" +
                            "Before proceeding, please confirm that the decision was made independently and on your sole initiative and that Example Brokers Intl Company or any other company within the group has not made any solicitation or recommendation." +
                            "")
                }
            }
            registerOverrideBinding.orgOverrideNotProceed.text = Localizer.getValue("NL_DONT_WISH_PROCEED_BTN_TITLE", "I don't wish to proceed")
            registerOverrideBinding.orgOverrideProceed.text = Localizer.getValue("NL_WISH_PROCEED_BTN_TITLE", "I understand and wish to proceed")
        }else if(selectedCountry != null && selectedCountry!!.isSouthAfrica && !isEq) {
            registerOverrideBinding.orgOverrideText1.text = Localizer.getValue("SA_TF_GLOBAL_MARKETS_MAIN_TEXT",  "Please note that you are attempting to register for an account with Example Brokers Intl Company, which is authorized and regulated by the Financial Services Authority, Seychelles. Please not that you are not in any way contracting with Example Brokers Southern Branch. By Proceeding you will need to accept the terms and conditions of Example Brokers Intl Company.")
            registerOverrideBinding.orgOverrideNotProceed.text = Localizer.getValue("SA_NOT_WISH_PROCEED_TITLE", "I do not wish to proceed")
            registerOverrideBinding.orgOverrideProceed.text = Localizer.getValue("SA_UNDERSTAND_BTN_TITLE", "I understand")
        }
    }

    fun applyTemplate() {
        // Read once and reused for the header, the body text and the proceed button.
        val textColor = StyleRepository.AppTemplate.getTextColor()
        registerOverrideBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        registerOverrideBinding.title.setTextColor(StyleRepository.AppTemplate.getSubTextColor())
        registerOverrideBinding.header.setTextColor(textColor)
        registerOverrideBinding.orgOverrideText1.setTextColor(textColor)
        registerOverrideBinding.orgOverrideProceed.setTextColor(textColor)
        // Only the proceed button gets this drawable, so the decline button keeps its layout
        // styling.
        registerOverrideBinding.orgOverrideProceed.setBackgroundResource(R.drawable.background_gray_stroke)
    }

    private fun addListeners() {
        registerOverrideBinding.orgOverrideNotProceed.setOnClickListener {
            (this.activity as RegisterActivity).registrationModel.globalSelected = false
            // The flag lives on RegisterActivity's companion, so it is shared by all instances
            // rather than tied to this activity.
            RegisterActivity.hideGlobal = true
            (this.activity as RegisterActivity).onBackPressed()
        }
        registerOverrideBinding.orgOverrideProceed.setOnClickListener {
            (this.activity as RegisterActivity).registrationModel.globalSelected = true
            // The proceed button sets the reverse of the decline button: globalSelected true and
            // hideGlobal false.
            RegisterActivity.hideGlobal = false
            (this.activity as RegisterActivity).onBackPressed()
        }
    }

    // Only legacy organizations "14" and "8" get the override notice
    private fun isTMCYOverrideCountry(): Boolean {
        // Returns false for a null country or null legacy. Legacy id "8" gives true, and id "3"
        // gives false.
        return selectedCountry?.legacy != null && (selectedCountry?.legacy?.id == "14" || selectedCountry?.legacy?.id == "8")
    }

}
