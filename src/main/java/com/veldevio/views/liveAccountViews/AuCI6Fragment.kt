/*
 * Shows one single-choice question of the live account flow as seven tappable option cards, each
 * styled from StyleRepository and labelled through Localizer. onCreateView inflates the binding,
 * and onActivityCreated then fetches the view model, applies styling and text, and wires the
 * listeners, all of which need that binding. Each card's click does the same three things: it
 * records the chosen answer twice in the view model (the mapped value under 357, and the raw text
 * under "au_c6"), then asks the hosting LiveAccountActivity for the step after "AU_C6" and shows
 * it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi6Binding

class AuCI6Fragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var auci6Binding: FragmentAuCi6Binding
    /**
     * Assigned in onActivityCreated, so card clicks can only reach it after that callback has run.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    companion object {
        /**
         * Takes no arguments and puts nothing in the fragment's arguments bundle.
         */
        fun newInstance(): AuCI6Fragment = AuCI6Fragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the view is not attached here; the fragment manager attaches the
        // returned root itself. It uses the fragment's layoutInflater property rather than the
        // inflater parameter.
        auci6Binding = FragmentAuCi6Binding.inflate(layoutInflater, container, false)
        return auci6Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scopes the view model to the host by casting context to ViewModelStoreOwner, so anything
        // else asking the same owner gets this same instance. A host that is not a
        // ViewModelStoreOwner throws ClassCastException here.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        // All three calls touch the binding created in onCreateView, which the fragment lifecycle
        // runs before this callback.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    /**
     * The seven listeners differ only in the answer text; the step id, parameter key and next-step
     * lookup are identical.
     */
    private fun addListeners(){

        auci6Binding.firstCard.setOnClickListener {
            // The same English literal goes to both calls, so the stored answer does not depend on
            // the localized label shown on the card. An answer text missing from answersMap still
            // reaches updateParameters unchanged.
            viewModel.updateSteps(357, Constants.answersMap.getAnswerMappingByValue("Capital preservation"))
            viewModel.updateParameters("au_c6", "Capital preservation")
            (activity as LiveAccountActivity).apply {
                // Casts the host to LiveAccountActivity on every click; any other host throws
                // ClassCastException. nextStep receives this question's code "AU_C6" and returns
                // the step passed to showStep, with false as its second argument.
                showStep(this.nextStep("AU_C6"), false)
            }
        }
        auci6Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(357, Constants.answersMap.getAnswerMappingByValue("Long term investment"))
            viewModel.updateParameters("au_c6", "Long term investment")
            (activity as LiveAccountActivity).apply {
                showStep(this.nextStep("AU_C6"), false)
            }
        }
        auci6Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(357, Constants.answersMap.getAnswerMappingByValue("Guarantee future cash flows"))
            viewModel.updateParameters("au_c6", "Guarantee future cash flows")
            (activity as LiveAccountActivity).apply {
                showStep(this.nextStep("AU_C6"), false)
            }
        }
        auci6Binding.fourthCard.setOnClickListener {
            viewModel.updateSteps(357, Constants.answersMap.getAnswerMappingByValue("Speculating on potential further price movements"))
            viewModel.updateParameters("au_c6", "Speculating on potential further price movements")
            (activity as LiveAccountActivity).apply {
                showStep(this.nextStep("AU_C6"), false)
            }
        }
        auci6Binding.fifthCard.setOnClickListener {
            viewModel.updateSteps(357, Constants.answersMap.getAnswerMappingByValue("Hedging exposure to underlying assets and/or other positions"))
            viewModel.updateParameters("au_c6", "Hedging exposure to underlying assets and/or other positions")
            (activity as LiveAccountActivity).apply {
                showStep(this.nextStep("AU_C6"), false)
            }
        }
        auci6Binding.sixthCard.setOnClickListener {
            viewModel.updateSteps(357, Constants.answersMap.getAnswerMappingByValue("Short term investments"))
            viewModel.updateParameters("au_c6", "Short term investments")
            (activity as LiveAccountActivity).apply {
                showStep(this.nextStep("AU_C6"), false)
            }
        }
        auci6Binding.seventhCard.setOnClickListener {
            viewModel.updateSteps(357, Constants.answersMap.getAnswerMappingByValue("Intraday trading"))
            viewModel.updateParameters("au_c6", "Intraday trading")
            (activity as LiveAccountActivity).apply {
                showStep(this.nextStep("AU_C6"), false)
            }
        }
    }

    /**
     * Each getValue call pairs a key with an English fallback, and those fallbacks match the
     * literals recorded by the listeners. A translated label therefore changes only what is
     * displayed.
     */
    fun applyLocalization() {
        auci6Binding.title.text =  Localizer.getValue("LF_ACCOUNT_CREATION_REASON_QUESTION", "Why do you want to open a CFD trading account and trade with VeldeVio?")

        auci6Binding.firstTxt.text = Localizer.getValue("LF_CAPITAL_PRESERVATION", "Capital preservation")
        auci6Binding.secondTxt.text = Localizer.getValue("LF_LONG_TERM_INVESTMENT", "Long term investment")
        auci6Binding.thirdTxt.text = Localizer.getValue("LF_FUTURE_CASH_FLOWS", "Guarantee future cash flows")
        auci6Binding.fourthTxt.text = Localizer.getValue("LF_PRICE_MOVEMENTS_SPECULATION", "Speculating on potential further price movements")
        auci6Binding.fifthTxt.text = Localizer.getValue("LF_HEDGING_EXPOSURE", "Hedging exposure to underlying assets and/or other positions")
        auci6Binding.sixthTxt.text = Localizer.getValue("LF_SHORT_TERM_INVESTMENTS", "Short term investments")
        auci6Binding.seventhTxt.text = Localizer.getValue("LF_INTRADAY_TRADING", "Intraday trading")
    }

    /**
     * Inside apply, getTextColor and the other getters resolve against
     * StyleRepository.AppTemplate. The text colour is read once and reused, while
     * getOptionBackground and getTintColor are called again for every card.
     */
    private fun applyTemplate() {
        StyleRepository.AppTemplate.apply {
            val textColor = getTextColor()
            auci6Binding.root.setBackgroundColor(getBackgroundColor())
            auci6Binding.firstCard.setBackgroundResource(getOptionBackground())
            auci6Binding.firstTxt.setTextColor(textColor)
            auci6Binding.firstChevron.setColorFilter(getTintColor())

            auci6Binding.secondCard.setBackgroundResource(getOptionBackground())
            auci6Binding.secondTxt.setTextColor(textColor)
            auci6Binding.secondChevron.setColorFilter(getTintColor())

            auci6Binding.thirdCard.setBackgroundResource(getOptionBackground())
            auci6Binding.thirdTxt.setTextColor(textColor)
            auci6Binding.thirdChevron.setColorFilter(getTintColor())

            auci6Binding.fourthCard.setBackgroundResource(getOptionBackground())
            auci6Binding.fourthTxt.setTextColor(textColor)
            auci6Binding.fourthChevron.setColorFilter(getTintColor())

            auci6Binding.fifthCard.setBackgroundResource(getOptionBackground())
            auci6Binding.fifthTxt.setTextColor(textColor)
            auci6Binding.fifthChevron.setColorFilter(getTintColor())

            auci6Binding.sixthCard.setBackgroundResource(getOptionBackground())
            auci6Binding.sixthTxt.setTextColor(textColor)
            auci6Binding.sixthChevron.setColorFilter(getTintColor())

            auci6Binding.seventhCard.setBackgroundResource(getOptionBackground())
            auci6Binding.seventhTxt.setTextColor(textColor)
            auci6Binding.seventhChevron.setColorFilter(getTintColor())
            // The title uses the same cached text colour as the card labels.
            auci6Binding.title.setTextColor(textColor)
        }
    }
}
