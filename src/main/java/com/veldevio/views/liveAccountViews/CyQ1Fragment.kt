/*
 * Shows one multiple-choice question with three tappable option cards and records the chosen
 * answer in the shared live account view model. The view inflates first, then styling, localized
 * text and click listeners are applied once the activity exists. Each tap stores the answer twice
 * in the view model, as a mapped answer for the step and as the `cy_q1` parameter, and then asks
 * the host activity for the step that follows `CY_Q1` and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentCyQ1Binding

class CyQ1Fragment : Fragment() {
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Assigned in onCreateView; touching it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cyQ1Binding: FragmentCyQ1Binding
    companion object {
        fun newInstance(): CyQ1Fragment {
            return CyQ1Fragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        cyQ1Binding = FragmentCyQ1Binding.inflate(layoutInflater, container, false)
        return cyQ1Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed to the host context's store, so this gets the same view model
        // instance the activity and the other steps hold. The `!!` throws if the context is null,
        // and the cast fails if the host is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider((context as ViewModelStoreOwner?)!!).get(LiveAccountActViewModel::class.java)
        // Runs after onCreateView, so the binding is ready. The view model is assigned before the
        // listeners that call it are added.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // Every card follows the same order: update the steps, store the parameter, then navigate.
        // The stored value is the fixed literal, not the localized label, so the saved answer does
        // not change with the language.
        cyQ1Binding.firstCard.setOnClickListener {
            viewModel.updateSteps(121,
                    Constants.answersMap.getAnswerMappingByValue("20\$"))
            viewModel.updateParameters("cy_q1", "20\$")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep(
                    ("CY_Q1")),
                    false
            )
        }

        cyQ1Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(121,
                    Constants.answersMap.getAnswerMappingByValue("5\$"))
            viewModel.updateParameters("cy_q1", "5\$")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep(
                    ("CY_Q1")),
                    false
            )
        }

        cyQ1Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(121,
                    Constants.answersMap.getAnswerMappingByValue("63\$"))
            viewModel.updateParameters("cy_q1", "63\$")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep(
                    ("CY_Q1")),
                    false
            )
        }
    }

    fun applyLocalization() {
        with(cyQ1Binding) {
            // Each fallback is used when the key has no translation. In the default text, 220
            // minus 200 gives 20, which is the first option's label.
            title.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_QUESTION",
                    "You decide to buy 1 stock of Apple when its trading at 200\$. Later that day, the price of Apple increases to 220\$ and you decide to sell. What is your profit?")
            firstTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_1", "20\$")
            secondTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_2", "5\$")
            thirdTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_3", "63\$")
        }
    }

    private fun applyTemplate() {
        // Read once and reused for the option texts and the title.
        val textColor = StyleRepository.AppTemplate.textColor
        cyQ1Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        with(cyQ1Binding) {
            firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            firstTxt.setTextColor(textColor)
            firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

            secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            secondTxt.setTextColor(textColor)
            secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

            thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            thirdTxt.setTextColor(textColor)
            thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

            title.setTextColor(textColor)
        }
    }
}
