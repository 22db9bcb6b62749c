/*
 * Shows a one-choice screen in the live-account flow where the user picks a source of funds.
 * onCreate reads an optional Country from the "country" argument. That country picks both the
 * labels shown by applyLocalization and the value that a tapped card stores in the shared
 * LiveAccountActViewModel. onActivityCreated gets the view model, then styles, localizes and wires
 * the cards in that order. Each tap stores "sourceOfFunds" and asks LiveAccountActivity to show
 * the step after "SOURCE_OF_FUNDS".
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentSourceFundsBinding

class SourceFundsFragment : Fragment() {
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var sourceFundsBinding: FragmentSourceFundsBinding
    /**
     * Stays null when no "country" argument is given, and every check below treats null the same
     * as a non-Australian country.
     */
    private var selectedCountry: Country? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedCountry = it.getSerializable("country") as Country?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        sourceFundsBinding = FragmentSourceFundsBinding.inflate(layoutInflater, container, false)
        return sourceFundsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The provider is keyed on the host context, so this fragment gets the same view model
        // instance as anything else using that owner; the cast throws if the context is not a
        // ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        // These run after onCreateView, so the lateinit binding is already set; calling them
        // earlier would throw.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        sourceFundsBinding.employmentCard.setOnClickListener {
            // The stored value is a fixed English string that matches the card's label for the
            // country, for example "Employment/self-employment income" for Australia and
            // "Employment" otherwise; the host activity must be a LiveAccountActivity or the cast
            // below throws.
            viewModel.updateParameters("sourceOfFunds", if (selectedCountry == null || !selectedCountry!!.isAustralia) {
                "Employment"
            } else {
                "Employment/self-employment income"
            })
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOURCE_OF_FUNDS"), false)
        }
        sourceFundsBinding.inheritanceCard.setOnClickListener {
            // Inheritance stores the same value for every country, so this card has no branch.
            viewModel.updateParameters("sourceOfFunds", "Inheritance")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOURCE_OF_FUNDS"), false)
        }
        sourceFundsBinding.investmentCard.setOnClickListener {
            viewModel.updateParameters("sourceOfFunds", if (selectedCountry == null || !selectedCountry!!.isAustralia) {
                "Investment"
            } else {
                "Savings and Investments"
            })
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOURCE_OF_FUNDS"), false)
        }
        sourceFundsBinding.savingsCard.setOnClickListener {
            // For Australia this card stands for a different category, so it stores "Social
            // security payments and/or borrowings" instead of "Savings".
            viewModel.updateParameters("sourceOfFunds", if (selectedCountry == null || !selectedCountry!!.isAustralia) {
                "Savings"
            } else {
                "Social security payments and/or borrowings"
            })
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOURCE_OF_FUNDS"), false)
        }
        sourceFundsBinding.otherCard.setOnClickListener {
            viewModel.updateParameters("sourceOfFunds", if (selectedCountry == null || !selectedCountry!!.isAustralia) {
                "Other"
            } else {
                "Passive income (rent, financial investments etc)"
            })
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOURCE_OF_FUNDS"), false)
        }
    }

    /**
     * The title has three variants but the option labels have only two; South Africa is checked
     * first, so a country flagged as both South Africa and Australia gets the South African title.
     */
    fun applyLocalization() {
        if (selectedCountry?.isSouthAfrica == true) {
            sourceFundsBinding.title.text = Localizer.getValue("SOURCE_OF_FUNDS_ZA", "Source of trading/investment funds")
        } else if (selectedCountry?.isAustralia == true) {
            sourceFundsBinding.title.text = Localizer.getValue("LF_PRIMARY_SOURCE_FUNDS_QUESTION", "What is the primary source of your funds for trading?")
        } else {
            sourceFundsBinding.title.text = Localizer.getValue("SOURCE_OF_FUNDS", "Source of funds")
        }
        // These Australian labels are the same strings the click listeners store, so what the user
        // reads matches what is saved when the text is not overridden.
        if (selectedCountry?.isAustralia == true) {
            sourceFundsBinding.employmentTxt.text = Localizer.getValue("LF_EMPLOYMENT_INCOME", "Employment/self-employment income")
            sourceFundsBinding.investmentTxt.text = Localizer.getValue("LF_SAVINGS_AND_INVESTMENTS", "Savings and Investments")
            sourceFundsBinding.savingsTxt.text = Localizer.getValue("LF_SOCIAL_SECURITY_PAYMENTS", "Social security payments and/or borrowings")
            sourceFundsBinding.otherTxt.text = Localizer.getValue("LF_PASSIVE_INCOME", "Passive income (rent, financial investments etc)")
        } else {
            sourceFundsBinding.employmentTxt.text = Localizer.getValue("Employment", "Employment")
            sourceFundsBinding.investmentTxt.text = Localizer.getValue("Investment", "Investment")
            sourceFundsBinding.savingsTxt.text = Localizer.getValue("Savings", "Savings")
            sourceFundsBinding.otherTxt.text = Localizer.getValue("Other", "Other")
        }
        // The inheritance label is set outside the branch because it is the same for every
        // country.
        sourceFundsBinding.inheritanceTxt.text = Localizer.getValue("Inheritance", "Inheritance")
    }

    /**
     * Gives all five cards identical styling from the app template: option background, text colour
     * and chevron tint; the text colour is read once and reused.
     */
    private fun applyTemplate() {
        val fontColor = StyleRepository.AppTemplate.getTextColor()
        sourceFundsBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        sourceFundsBinding.title.setTextColor(fontColor)

        sourceFundsBinding.employmentCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        sourceFundsBinding.employmentTxt.setTextColor(fontColor)
        sourceFundsBinding.employmentChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceFundsBinding.inheritanceCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        sourceFundsBinding.inheritanceTxt.setTextColor(fontColor)
        sourceFundsBinding.inheritanceChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceFundsBinding.investmentCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        sourceFundsBinding.investmentTxt.setTextColor(fontColor)
        sourceFundsBinding.investmentChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceFundsBinding.savingsCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        sourceFundsBinding.savingsTxt.setTextColor(fontColor)
        sourceFundsBinding.savingsChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceFundsBinding.otherCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        sourceFundsBinding.otherTxt.setTextColor(fontColor)
        sourceFundsBinding.otherChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
    }


    companion object {
        /**
         * Creates the fragment with no arguments, so selectedCountry stays null and the
         * non-Australian labels, title and stored values are used.
         */
        fun newInstance() = SourceFundsFragment()
    }
}
