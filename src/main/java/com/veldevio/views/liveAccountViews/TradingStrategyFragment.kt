/*
 * Presents a question about trading strategy as three tappable cards and records the chosen answer
 * for the live account application. onActivityCreated needs the binding inflated by onCreateView;
 * it gets the view model shared with the host activity, then applies colors, text and click
 * listeners in that order. Each card sends its answer to the view model twice: as the entry looked
 * up in Constants.answersMap, passed with the number 157, and as the raw text under
 * cy_desctradingstrategy. It then asks LiveAccountActivity for the step after
 * DESCRIBE_TRADING_STRATEGY.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentTradingStrategyBinding

class TradingStrategyFragment : Fragment() {

    private lateinit var tradingBinding: FragmentTradingStrategyBinding
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tradingBinding = FragmentTradingStrategyBinding.inflate(layoutInflater, container, false)
        return tradingBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the same activity scope as the other steps, so the values set here are visible to
        // later fragments of the same activity; the cast throws if the context is not a
        // ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // The stored answer is the English literal, not the localized card text, so it is the same
        // in every language; it must equal a value in Constants.answersMap for the lookup to find
        // it, so changing one string without the other breaks that pairing.
        tradingBinding.firstCard.setOnClickListener {
            viewModel.updateSteps(157, Constants.answersMap.getAnswerMappingByValue("I focus on capital preservation with long term focus"))
            viewModel.updateParameters("cy_desctradingstrategy", "I focus on capital preservation with long term focus")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("DESCRIBE_TRADING_STRATEGY"), false)
        }
        // Differs from the first card only in the answer text; the number 157 and the next-step
        // key are the same for all three cards.
        tradingBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(157, Constants.answersMap.getAnswerMappingByValue("I am willing to take on more risk in order to increase my potential profit with medium term focus"))
            viewModel.updateParameters("cy_desctradingstrategy", "I am willing to take on more risk in order to increase my potential profit with medium term focus")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("DESCRIBE_TRADING_STRATEGY"), false)
        }
        tradingBinding.thirdCard.setOnClickListener {
            viewModel.updateSteps(157, Constants.answersMap.getAnswerMappingByValue("I am comfortable with high amount of risk and I execute speculative trades with short term focus"))
            viewModel.updateParameters("cy_desctradingstrategy", "I am comfortable with high amount of risk and I execute speculative trades with short term focus")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("DESCRIBE_TRADING_STRATEGY"), false)
        }
    }

    fun applyLocalization() {
        // Card texts come from keys LF_TRADING_STRATEGY_1 to 3, whose default texts repeat the
        // literals stored by the listeners, so in the default wording the shown and stored answers
        // match.
        val title = Localizer.getValue(
            "LF_TRADING_STRATEGY_TITLE",
            "How do you describe your trading strategy?"
        )
        tradingBinding.title.text = title

        val descriptionFirst = Localizer.getValue(
            "LF_TRADING_STRATEGY_1",
            "I focus on capital preservation with long term focus"
        )
        tradingBinding.firstTxt.text = descriptionFirst

        val descriptionSecond = Localizer.getValue(
            "LF_TRADING_STRATEGY_2",
            "I am willing to take on more risk in order to increase my potential profit with medium term focus"
        )
        tradingBinding.secondTxt.text = descriptionSecond

        val descriptionThird = Localizer.getValue(
            "LF_TRADING_STRATEGY_3",
            "I am comfortable with high amount of risk and I execute speculative trades with short term focus"
        )
        tradingBinding.thirdTxt.text = descriptionThird
    }

    private fun applyTemplate() {
        val mainTextColor = AppTemplate.textColor

        tradingBinding.root.setBackgroundColor(AppTemplate.backgroundColor)
        tradingBinding.title.setTextColor(mainTextColor)

        // optionBackground is applied as a drawable resource id, unlike the plain color used for
        // the root, and each chevron icon is tinted with tintColor through a color filter.
        tradingBinding.firstCard.setBackgroundResource(AppTemplate.optionBackground)
        tradingBinding.firstTxt.setTextColor(mainTextColor)
        tradingBinding.firstChevron.setColorFilter(AppTemplate.tintColor)

        tradingBinding.secondCard.setBackgroundResource(AppTemplate.optionBackground)
        tradingBinding.secondTxt.setTextColor(mainTextColor)
        tradingBinding.secondChevron.setColorFilter(AppTemplate.tintColor)

        tradingBinding.thirdCard.setBackgroundResource(AppTemplate.optionBackground)
        tradingBinding.thirdTxt.setTextColor(mainTextColor)
        tradingBinding.thirdChevron.setColorFilter(AppTemplate.tintColor)
    }

    companion object {
        fun newInstance(): TradingStrategyFragment {
            return TradingStrategyFragment()
        }
    }
}
