/*
 * Shows one yes/no step of the live-account flow that asks whether the user holds a second tax
 * residence. onCreate reads the fragment arguments, onCreateView inflates the binding, and
 * onActivityCreated then fetches the shared view model, applies colours and text, and wires the
 * two answer cards. Either answer stores a "secondTaxResidence" flag in the view model and asks
 * LiveAccountActivity to show the step that follows "TAX_RESIDENCE". The listeners read viewModel,
 * so it has to be assigned before addListeners runs.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentTaxBinding

class TaxFragment : Fragment() {

    private var countries: List<Country>? = null
    private var isEq = false

    private lateinit var viewModel: LiveAccountActViewModel

    private lateinit var taxBinding: FragmentTaxBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The "countriesArray" argument is cast to a list of Country. Without arguments,
            // countries stays null and isEq stays false.
            countries = bundle.getSerializable("countriesArray") as List<Country>
            isEq = bundle.getBoolean("isEQ")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // taxBinding is lateinit and is set only here, so every method that touches it must run
        // after onCreateView.
        taxBinding = FragmentTaxBinding.inflate(layoutInflater, container, false)
        return taxBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the context rather than to this fragment, so the hosting
        // activity and the other step fragments share the same instance. A context that is not a
        // ViewModelStoreOwner throws ClassCastException here.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // The two cards differ only in the Boolean they store. Both navigate with false as the
        // second argument of showStep.
        taxBinding.yesCard.setOnClickListener {
            viewModel.updateParameters("secondTaxResidence", true)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("TAX_RESIDENCE"), false)
        }
        taxBinding.noCard.setOnClickListener {
            viewModel.updateParameters("secondTaxResidence", false)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("TAX_RESIDENCE"), false)
        }
    }

    private fun applyLocalization() {

        if(isEq) {
            taxBinding.title.text = Localizer.getValue("LF_TAX_DETAILS","Tax Details")
        } else {
            taxBinding.title.text = Localizer.getValue("RESIDENT_OF_ANOTHER_COUNTRY", "Are you a citizen or tax resident in any other country?")
        }

        taxBinding.title.text = Localizer.getValue("RESIDENT_OF_ANOTHER_COUNTRY", "Are you a citizen or tax resident in any other country?")
        taxBinding.yesTxt.text = Localizer.getValue("YES","Yes")
        taxBinding.noTxt.text = Localizer.getValue("No","No")
    }

    private fun applyTemplate() {
        // The text colour is read once and reused for all three labels, while the chevrons take
        // the tint colour.
        val textColor = StyleRepository.AppTemplate.getTextColor()
        taxBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        taxBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        taxBinding.yesChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        taxBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        taxBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        taxBinding.yesTxt.setTextColor(textColor)
        taxBinding.noTxt.setTextColor(textColor)
        taxBinding.title.setTextColor(textColor)
    }

    companion object {
        /**
         * No arguments are attached here, so onCreate leaves countries null and isEq false.
         */
        fun newInstance() = TaxFragment()
    }
}
