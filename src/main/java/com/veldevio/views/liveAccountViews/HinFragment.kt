/*
 * Shows a live account step asking whether the user will create a new HIN or transfer an existing
 * one. onCreateView inflates the binding, and onActivityCreated then takes a view model from the
 * host context before styling, labelling and wiring the two cards, in that order. A card tap
 * writes a boolean into the shared view model and asks LiveAccountActivity for the step after HIN,
 * which it then shows.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer.getValue
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentHinBinding

class HinFragment : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so they depend on the view having
     * been inflated first.
     */
    private lateinit var hinBinding: FragmentHinBinding
    /**
     * Scoped to the host context, so parameters written here land in the same view model the
     * activity and other steps read.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance() = HinFragment()
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        hinBinding = FragmentHinBinding.inflate(layoutInflater, container, false);
        return hinBinding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the host context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()

    }

    /**
     * yesCard, labelled as creating a new HIN, stores true and noCard, labelled as transferring
     * one, stores false under accountHolderIdentificationNumber; the value is written before
     * nextStep("HIN") is called.
     */
    private fun addListeners() {
        hinBinding.yesCard.setOnClickListener {
            viewModel.updateParameters("accountHolderIdentificationNumber", true)
            (activity as LiveAccountActivity).showStep(( activity as LiveAccountActivity).nextStep("HIN"), false)
        }
        hinBinding.noCard.setOnClickListener {
            viewModel.updateParameters("accountHolderIdentificationNumber", false)
            (activity as LiveAccountActivity).showStep(( activity as LiveAccountActivity).nextStep("HIN"), false)
        }
    }

    /**
     * Each text is fetched by key, with English wording passed as the second argument.
     */
    private fun applyLocalization() {
        hinBinding.title.text = getValue("HIN_TITLE", "Holder Identification Number (HIN)")
        hinBinding.yesTxt.text = getValue("NEW_HIN", "Create a New HIN")
        hinBinding.noTxt.text = getValue("TRANSFER_HIN", "Transfer an existing HIN")

    }

    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        hinBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        // Cards are filled with a plain card background color here, and the chevrons are tinted
        // through a color filter.
        hinBinding.yesCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        hinBinding.yesChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        hinBinding.noCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        hinBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        hinBinding.yesTxt.setTextColor(textColor)
        hinBinding.noTxt.setTextColor(textColor)
        hinBinding.title.setTextColor(textColor)


    }


}
