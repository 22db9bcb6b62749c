/*
 * Shows a yes/no question on whether the user is a citizen or tax resident of another country.
 * Either answer card stores a boolean under "secondTaxResidence" in a view model that is shared
 * through the host, then asks LiveAccountActivity for the step after
 * "SECOND_TAX_RESIDENCE_QUESTION" and shows it. onCreateView inflates the binding first.
 * onActivityCreated then fetches the view model and runs styling, text and listener setup, so each
 * of those steps can rely on both being set.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentSecondTaxQuestionBinding

class SecondTaxQuestionFragment: Fragment() {

    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var taxQBinding: FragmentSecondTaxQuestionBinding

    /**
     * Set only when the fragment has arguments; newInstance attaches none, so it stays null in
     * that case.
     */
    private var countries: List<Country>? = null

    companion object {
        fun newInstance(): SecondTaxQuestionFragment {
            return SecondTaxQuestionFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            countries = it.getSerializable("countriesArray") as List<Country>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        taxQBinding = FragmentSecondTaxQuestionBinding.inflate(layoutInflater, container, false)
        return taxQBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The context is cast to ViewModelStoreOwner, so the view model is scoped to the host
        // rather than to this fragment and is shared by any other fragment that fetches it the
        // same way.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        taxQBinding.yesCard.setOnClickListener {
            // The answer is stored before navigating, and both cards call showStep with the same
            // step key and false.
            viewModel.updateParameters("secondTaxResidence", true)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep(
                "SECOND_TAX_RESIDENCE_QUESTION"), false)
        }

        taxQBinding.noCard.setOnClickListener {
            viewModel.updateParameters("secondTaxResidence", false)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep(
                "SECOND_TAX_RESIDENCE_QUESTION"), false)
        }
    }

    private fun applyLocalization() {
        // Each label uses its Localizer key and falls back to the given English text.
        taxQBinding.title.text = Localizer.getValue("RESIDENT_OF_ANOTHER_COUNTRY", "Are you a citizen or tax resident in any other country?")
        taxQBinding.yesTxt.text = Localizer.getValue("YES", "Yes")

        taxQBinding.noTxt.text = Localizer.getValue("No", "No")
    }

    private fun applyTemplate() {
        // Read once and applied to all three labels.
        val textColor = StyleRepository.AppTemplate.getTextColor()

        taxQBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        taxQBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        taxQBinding.yesChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        taxQBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        taxQBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        taxQBinding.yesTxt.setTextColor(textColor)
        taxQBinding.noTxt.setTextColor(textColor)

        taxQBinding.title.setTextColor(textColor)
    }
}
