/*
 * Shows one multiple-choice question with three option cards, styled from the app template and
 * labelled through the localizer. Once the host activity exists, the fragment takes the view model
 * it shares with that activity, then styles, labels and wires the cards in that order. Tapping a
 * card records that card's fixed answer value in the view model twice, once as a mapped step
 * answer and once as a parameter. It then asks the host activity to show whatever step follows
 * this one.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentCy24TradingBinding

class Cy24TradingFragment : Fragment() {

    /**
     * Set in onCreateView, which runs before onActivityCreated; because it is lateinit, reading it
     * any earlier throws.
     */
    private lateinit var cy24TradingBinding: FragmentCy24TradingBinding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): Cy24TradingFragment {
            return Cy24TradingFragment()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        cy24TradingBinding = FragmentCy24TradingBinding.inflate(layoutInflater, container, false)
        return cy24TradingBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The store owner is the hosting context, so this instance is shared with the activity and
        // any other fragment that asks it for the same class. The cast fails if that context is
        // not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {

        cy24TradingBinding.apply {
            // The three handlers differ only in the answer string. Each one records its value both
            // as the mapped answer and as the cy_24trading parameter, then shows the step the
            // activity returns for 24_TRADING. The activity casts throw unless the host is a
            // LiveAccountActivity.
            firstCard.setOnClickListener {
                viewModel.updateSteps(
                    165,
                    Constants.answersMap.getAnswerMappingByValue("20$")
                )
                viewModel.updateParameters("cy_24trading", "20$")
                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("24_TRADING"), false)
            }

            secondCard.setOnClickListener {
                viewModel.updateSteps(
                    165,
                    Constants.answersMap.getAnswerMappingByValue("5$")
                )
                viewModel.updateParameters("cy_24trading", "5$")
                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("24_TRADING"), false)
            }

            thirdCard.setOnClickListener {
                viewModel.updateSteps(
                    165,
                    Constants.answersMap.getAnswerMappingByValue("63$")
                )
                viewModel.updateParameters("cy_24trading", "63$")
                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("24_TRADING"), false)
            }

        }
    }

    fun applyLocalization() {
        cy24TradingBinding.apply {

            // Each key falls back to the given English text when the localizer has no value for
            // it.
            title.text = Localizer.getValue(
                "LF_TAKE_PROFIT_DECISION_QUESTION",
                "You decide to buy 1 stock of Apple when its trading at 200$. Later that day, the price of Apple increases to 220$ and you decide to sell. What is your profit?"
            )
            // The defaults match the strings the listeners send, but a translated label does not
            // change the value that is recorded.
            firstTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_1", "20$")
            secondTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_2", "5$")
            thirdTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_3", "63$")
        }
    }

    private fun applyTemplate() {

        // Read once and reused for the title and all three option texts.
        val textColor = StyleRepository.AppTemplate.getTextColor()

        cy24TradingBinding.apply {
            root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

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
