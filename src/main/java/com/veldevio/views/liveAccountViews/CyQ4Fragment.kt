/*
 * Shows one multiple-choice quiz question with three tappable answer cards, styled from the app
 * template and labelled through the localizer. The layout is inflated in onCreateView. Once the
 * host activity exists, the fragment fetches its view model, applies colours, sets texts and wires
 * the card listeners, in that order. A tap records the chosen answer twice in the view model, once
 * as a mapped step value and once as a named parameter. It then asks the hosting
 * LiveAccountActivity for the step following "CY_Q4" and shows it.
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
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentCyQ4Binding

class CyQ4Fragment : Fragment() {

    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view is
     * inflated.
     */
    private lateinit var cyQ4Binding: FragmentCyQ4Binding
    /**
     * Assigned in onActivityCreated before the listeners are attached, so a click can never reach
     * it uninitialised.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        cyQ4Binding = FragmentCyQ4Binding.inflate(layoutInflater, container, false)
        return cyQ4Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is built from the host context, so the view model belongs to the activity
        // rather than to this fragment. The cast throws if that context is not a
        // ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // All three handlers share one shape: step 129 gets the mapping looked up by the answer's
        // text, "cy_q4" gets the raw text, and navigation then moves on from "CY_Q4".
        cyQ4Binding.firstCard.setOnClickListener {
            val answersMap = Constants.answersMap
            viewModel.updateSteps(
                129,
                answersMap.getAnswerMappingByValue("My Stop Loss order will be triggered, and my position will be closed with a loss.")
            )
            // The stored value is the English literal, not the localized text shown on the card,
            // so it is the same whatever language is displayed.
            viewModel.updateParameters("cy_q4", "My Stop Loss order will be triggered, and my position will be closed with a loss.")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q4"), false)
        }

        cyQ4Binding.secondCard.setOnClickListener {
            val answersMap = Constants.answersMap
            viewModel.updateSteps(129, answersMap.getAnswerMappingByValue("With Stop Loss I will never make a loss"))
            viewModel.updateParameters("cy_q4", "With Stop Loss I will never make a loss")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q4"), false)
        }

        cyQ4Binding.thirdCard.setOnClickListener {
            val answersMap = Constants.answersMap
            viewModel.updateSteps(129, answersMap.getAnswerMappingByValue("I will make a profit of 10$."))
            viewModel.updateParameters("cy_q4", "I will make a profit of 10$.")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q4"), false)
        }
    }

    fun applyLocalization() {
        // Each key is passed together with an English default text; the option defaults are the
        // same literals that addListeners records for each card.
        cyQ4Binding.subtitleTxt.text = Localizer.getValue("LF_UNWANTED_MARKET_MOVEMENTS_QUESTION", "You have successfully purchased 1 stock of Apple at 200$. To protect yourself against unwanted market movements, you set a Stop Loss at 180$. What will happen when the price of Apple drops from 200$ to 180$?")
        cyQ4Binding.firstTxt.text = Localizer.getValue("LF_UNWANTED_MARKET_MOVEMENTS_OPTION_1", "My Stop Loss order will be triggered, and my position will be closed with a loss.")
        cyQ4Binding.secondTxt.text = Localizer.getValue("LF_UNWANTED_MARKET_MOVEMENTS_OPTION_2", "With Stop Loss I will never make a loss")
        cyQ4Binding.thirdTxt.text = Localizer.getValue("LF_UNWANTED_MARKET_MOVEMENTS_OPTION_3", "I will make a profit of 10$.")
    }

    private fun applyTemplate(){
        // The text colour is read once and reused for all four labels, while the option background
        // and tint are fetched again for each card.
        val textColor = StyleRepository.AppTemplate.getTextColor()
        cyQ4Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        cyQ4Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        cyQ4Binding.firstTxt.setTextColor(textColor)
        cyQ4Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        cyQ4Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        cyQ4Binding.secondTxt.setTextColor(textColor)
        cyQ4Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        cyQ4Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        cyQ4Binding.thirdTxt.setTextColor(textColor)
        cyQ4Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        cyQ4Binding.subtitleTxt.setTextColor(textColor)
    }

    companion object {

        /**
         * Takes no arguments and sets no arguments bundle, so the fragment carries no state in
         * from its creator.
         */
        fun newInstance(): CyQ4Fragment {
            return CyQ4Fragment()
        }

    }

}
