/*
 * Shows one multiple-choice question with three fixed answer cards, styles them from the app
 * template, and sets texts from localization keys that come with English defaults. A card tap
 * records the chosen answer in the ViewModel it shares with the host activity. It then asks that
 * activity for the step after "UK_Q4" and shows it. The binding must exist before the
 * activity-created callback styles and wires it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentUkQ4Binding

class UkQ4Fragment : Fragment() {
    /**
     * Set in onCreateView, and every later method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var ukQ4Binding: FragmentUkQ4Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): UkQ4Fragment = UkQ4Fragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ukQ4Binding = FragmentUkQ4Binding.inflate(layoutInflater, container, false)
        return ukQ4Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the host, which must be a ViewModelStoreOwner, so the fragment and the
        // activity get the same instance. It is assigned before addListeners because the click
        // handlers use it.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {

        // Each card records the same question key with its own answer. updateSteps gets the
        // mapping looked up for the raw value, and updateParameters gets the value itself under
        // "uk_q4". The stored value is the fixed literal, not the localized label, so translations
        // never change what is saved.
        ukQ4Binding.firstCard.setOnClickListener {
            viewModel.updateSteps(133, Constants.answersMap.getAnswerMappingByValue("20$"))
            // Navigation follows both updates and casts the activity, so the fragment must be
            // hosted by LiveAccountActivity.
            viewModel.updateParameters("uk_q4", "20$")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("UK_Q4"), false)
        }

        ukQ4Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(133, Constants.answersMap.getAnswerMappingByValue("5$"))
            viewModel.updateParameters("uk_q4", "5$")

            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("UK_Q4"), false)

        }

        ukQ4Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(133, Constants.answersMap.getAnswerMappingByValue("63$"))
            viewModel.updateParameters("uk_q4", "63$")

            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("UK_Q4"), false)


        }

    }

    fun applyLocalization() {
        // Each call passes a key with English text, and the option texts match the literals stored
        // on click.
        ukQ4Binding.title.text = Localizer.getValue(
            "LF_CAPITAL_REQ_QUESTION",
            "You decide to do the same purchase of 1 stock of Apple when its trading at 200\$, but this time you want to purchase with a broker that provides you leverage. Your broker provides 1:10 (10%) leverage.\n\nThanks to the 10% leverage, your capital requirements to purchase 1 stock of apple at 200\$ is only?"
        )
        ukQ4Binding.firstTxt.text =
            Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_1", "20\$")
        ukQ4Binding.secondTxt.text =
            Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_2", "5\$")
        ukQ4Binding.thirdTxt.text =
            Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_3", "63\$")

    }

    private fun applyTemplate() {
        // One text color serves the title and all three labels, the cards share one background
        // resource, and the chevrons share one tint.
        val color = StyleRepository.AppTemplate.textColor

        ukQ4Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        ukQ4Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        ukQ4Binding.firstTxt.setTextColor(color)
        ukQ4Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        ukQ4Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        ukQ4Binding.secondTxt.setTextColor(color)
        ukQ4Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        ukQ4Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        ukQ4Binding.thirdTxt.setTextColor(color)
        ukQ4Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        ukQ4Binding.title.setTextColor(color)
    }
}
