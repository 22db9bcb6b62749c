/*
 * Shows one multiple-choice question as three tappable cards inside the live account flow, styled
 * from AppTemplate and worded through Localizer. The binding is inflated in onCreateView and must
 * exist before onActivityCreated runs. onActivityCreated fetches the view model shared with the
 * host activity, then applies colors, text and click listeners in that order. Tapping any card
 * stores a flag in the shared view model and asks the host LiveAccountActivity for the step after
 * STEP_TRADER_CLASSIFICATION.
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
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentTraderClassificationBinding

class TraderClassificationFragment : Fragment() {

    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var traderBinding: FragmentTraderClassificationBinding
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        traderBinding = FragmentTraderClassificationBinding.inflate(layoutInflater, container, false)
        return traderBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the provider to the host activity returns the same LiveAccountActViewModel
        // instance to every fragment of that activity, so values set on earlier steps stay in one
        // place; the cast throws if the context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // All three cards set nonProfessionalTraderAgreement to true and move to the same next
        // step, so which answer was tapped is not stored; the host must be a LiveAccountActivity
        // or the cast throws.
        traderBinding.firstCard.setOnClickListener {
            viewModel.updateParameters("nonProfessionalTraderAgreement", true)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("STEP_TRADER_CLASSIFICATION"), false)
        }

        traderBinding.secondCard.setOnClickListener {
            viewModel.updateParameters("nonProfessionalTraderAgreement", true)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("STEP_TRADER_CLASSIFICATION"), false)
        }

        traderBinding.thirdCard.setOnClickListener {
            viewModel.updateParameters("nonProfessionalTraderAgreement", true)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("STEP_TRADER_CLASSIFICATION"), false)
        }
    }

    fun applyLocalization() {
        // In the default text, buying at 200 and selling at 220 gives 220 - 200 = 20, which
        // matches the first option's default text.
        val question = Localizer.getValue(
            "LF_TAKE_PROFIT_DECISION_QUESTION",
            "You decide to buy 1 stock of Apple when its trading at 200$. Later that day, the price of Apple increases to 220$ and you decide to sell. What is your profit?"
        )
        traderBinding.title.text = question
        val firstAnswer = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_1", "20$")
        traderBinding.firstTxt.text = firstAnswer
        val secondAnswer = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_2", "5$")
        traderBinding.secondTxt.text = secondAnswer
        val thirdAnswer = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_3", "63$")
        traderBinding.thirdTxt.text = thirdAnswer
    }

    private fun applyTemplate() {
        val mainTextColor = AppTemplate.textColor
        val cardBackground = AppTemplate.contentOverride

        traderBinding.root.setBackgroundColor(AppTemplate.backgroundColor)
        traderBinding.firstCard.setBackgroundColor(cardBackground)
        traderBinding.firstTxt.setTextColor(mainTextColor)
        traderBinding.secondCard.setBackgroundColor(cardBackground)
        traderBinding.secondTxt.setTextColor(mainTextColor)
        traderBinding.thirdCard.setBackgroundColor(cardBackground)
        traderBinding.thirdTxt.setTextColor(mainTextColor)
        traderBinding.title.setTextColor(mainTextColor)
    }

    companion object {
        fun newInstance(): TraderClassificationFragment {
            return TraderClassificationFragment()
        }
    }
}
