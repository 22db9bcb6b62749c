/*
 * Shows a single-choice question with three option cards, styled from a shared template and
 * labelled with localized text. Once the host activity exists, the fragment gets the view model
 * scoped to that activity, then applies colors, text and click handlers in that order. Tapping a
 * card records the chosen answer twice in the view model, as a mapped answer under step 153 and as
 * a raw parameter under "cy_hoursoftrading". It then asks the activity for the step after
 * "HOURS_OF_TRADING" and shows it.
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
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentHoursOfTradingBinding

class HoursOfTradingFragment : Fragment() {

    /**
     * Assigned in onCreateView, so touching it earlier throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var hoursOfTradingBinding: FragmentHoursOfTradingBinding
    /**
     * Assigned in onActivityCreated, which runs before addListeners, so the click handlers can
     * rely on it.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root to the fragment manager, which adds the returned
        // view itself.
        hoursOfTradingBinding = FragmentHoursOfTradingBinding.inflate(layoutInflater, container, false)
        return hoursOfTradingBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context is the host activity, so the view model lives in the activity's store and
        // other fragments of that activity receive the same instance and its recorded answers.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        hoursOfTradingBinding.firstCard.setOnClickListener {
            // The stored answer is the fixed English sentence, not the localized label shown on
            // the card, so what is recorded stays the same in every language.
            viewModel.updateSteps(153, Constants.answersMap.getAnswerMappingByValue("I focus on capital preservation with long term focus"))
            viewModel.updateParameters("cy_hoursoftrading", "I focus on capital preservation with long term focus")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("HOURS_OF_TRADING"), false)
        }
        // Same three calls as the first card, with the medium-term sentence under the same step
        // number and parameter key.
        hoursOfTradingBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(153, Constants.answersMap.getAnswerMappingByValue("I am willing to take on more risk in order to increase my potential profit with medium term focus"))
            viewModel.updateParameters("cy_hoursoftrading", "I am willing to take on more risk in order to increase my potential profit with medium term focus")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("HOURS_OF_TRADING"), false)
        }
        // Same pattern again with the short-term sentence, so picking any card overwrites whatever
        // the earlier cards stored under that key.
        hoursOfTradingBinding.thirdCard.setOnClickListener {
            viewModel.updateSteps(153, Constants.answersMap.getAnswerMappingByValue("I am comfortable with high amount of risk and I execute speculative trades with short term focus"))
            viewModel.updateParameters("cy_hoursoftrading", "I am comfortable with high amount of risk and I execute speculative trades with short term focus")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("HOURS_OF_TRADING"), false)
        }

    }

    fun applyLocalization() {
        // Each second argument matches, word for word, the English sentence that addListeners
        // stores for the same card.
        hoursOfTradingBinding.title.text =  Localizer.getValue("LF_TRADING_STRATEGY_TITLE", "How do you describe your trading strategy?")
        hoursOfTradingBinding.firstTxt.text =  Localizer.getValue("LF_TRADING_STRATEGY_1", "I focus on capital preservation with long term focus")
        hoursOfTradingBinding.secondTxt.text =  Localizer.getValue("LF_TRADING_STRATEGY_2", "I am willing to take on more risk in order to increase my potential profit with medium term focus")
        hoursOfTradingBinding.thirdTxt.text =  Localizer.getValue("LF_TRADING_STRATEGY_3", "I am comfortable with high amount of risk and I execute speculative trades with short term focus")
    }

    /**
     * Colors and the option background are read from AppTemplate each time this runs, and the
     * chevron icons take the tint color rather than the text color.
     */
    private fun applyTemplate() {
        val textColor = AppTemplate.textColor
        hoursOfTradingBinding.root.setBackgroundColor(AppTemplate.backgroundColor)
        hoursOfTradingBinding.title.setTextColor(textColor)

        hoursOfTradingBinding.firstCard.setBackgroundResource(AppTemplate.optionBackground)
        hoursOfTradingBinding.firstTxt.setTextColor(textColor)
        hoursOfTradingBinding.firstChevron.setColorFilter(AppTemplate.tintColor)

        hoursOfTradingBinding.secondCard.setBackgroundResource(AppTemplate.optionBackground)
        hoursOfTradingBinding.secondTxt.setTextColor(textColor)
        hoursOfTradingBinding.secondChevron.setColorFilter(AppTemplate.tintColor)

        hoursOfTradingBinding.thirdCard.setBackgroundResource(AppTemplate.optionBackground)
        hoursOfTradingBinding.thirdTxt.setTextColor(textColor)
        hoursOfTradingBinding.thirdChevron.setColorFilter(AppTemplate.tintColor)
    }


    companion object {
        /**
         * Takes no arguments and sets no Bundle, so the fragment needs nothing beyond its host
         * activity's view model.
         */
        fun newInstance() = HoursOfTradingFragment()
    }
}
