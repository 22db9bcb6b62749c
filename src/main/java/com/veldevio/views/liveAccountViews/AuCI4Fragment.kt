/*
 * Shows a five-option risk-appetite question as tappable cards and records whichever option the
 * user taps. Once the host activity exists, it takes a view model from the context, styles the
 * cards from StyleRepository.AppTemplate, sets localized texts and then wires the click handlers.
 * Each tap stores the fixed English statement twice in the view model (as a mapped answer to
 * question 457 and as raw text under "au_c4") and then asks LiveAccountActivity to show the step
 * that follows "AU_C4".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi4Binding

class AuCI4Fragment : Fragment() {

    companion object {
        /**
         * Takes no arguments and sets no argument bundle, so the screen carries no per-instance
         * state.
         */
        fun newInstance() = AuCI4Fragment()
    }

    /**
     * Assigned in onActivityCreated before the listeners are attached, so a click handler always
     * finds it set.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var auci4Binding: FragmentAuCi4Binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter; passing false
        // leaves attaching the root to the fragment framework.
        auci4Binding = FragmentAuCi4Binding.inflate(layoutInflater, container, false)

        return auci4Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context must be a ViewModelStoreOwner: any other type throws a ClassCastException,
        // and a null context fails at the !! check. Another screen that resolves
        // LiveAccountActViewModel from the same owner gets this same instance and therefore sees
        // the answers stored here.
        viewModel = ViewModelProvider((context as ViewModelStoreOwner?)!!).get(LiveAccountActViewModel::class.java)
        // These run after onCreateView, so the binding is already inflated; styling and text are
        // in place before any card becomes clickable.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        auci4Binding.firstCard.setOnClickListener {
            // getAnswerMappingByValue looks up the exact English sentence, not the localized text
            // on screen, so the stored answer does not depend on the display language; this
            // literal must match the entry in Constants.answersMap.
            viewModel.updateSteps(
                question = 457,
                answer = Constants.answersMap.getAnswerMappingByValue("I seek high-risk opportunities for potentially higher returns/profit.")
            )
            // Records the same sentence as plain text under "au_c4", alongside the mapped answer
            // for question 457.
            viewModel.updateParameters(
                key = "au_c4",
                value = "I seek high-risk opportunities for potentially higher returns/profit."
            )
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C4"),
                isBack = false )
        }
        // Same three steps as the first card, with the second statement.
        auci4Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(
                question = 457,
                answer = Constants.answersMap.getAnswerMappingByValue("I enjoy trading and can afford to risk the funds I deposit to trade.")
            )
            viewModel.updateParameters(
                key = "au_c4",
                value = "I enjoy trading and can afford to risk the funds I deposit to trade."
            )
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C4"),
                isBack = false )
        }
        auci4Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(
                question = 457,
                answer = Constants.answersMap.getAnswerMappingByValue("I balance high-risk trades with risk management. I actively manage my trades aiming for a good balance between potential profit and risk management.")
            )
            viewModel.updateParameters(
                key = "au_c4",
                value = "I balance high-risk trades with risk management. I actively manage my trades aiming for a good balance between potential profit and risk management."
            )
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C4"),
                isBack = false )
        }
        auci4Binding.fourthCard.setOnClickListener {
            viewModel.updateSteps(
                question = 457,
                answer = Constants.answersMap.getAnswerMappingByValue("I take a very cautious approach, I am risk adverse and like to carefully control risks.")
            )
            viewModel.updateParameters(
                key = "au_c4",
                value = "I take a very cautious approach, I am risk adverse and like to carefully control risks."
            )
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C4"),
                isBack = false )

        }
        // The last option follows the same pattern; its sentence has no final full stop, and the
        // lookup and the Localizer fallback both use it exactly as written.
        auci4Binding.fifthCard.setOnClickListener {

            viewModel.updateSteps(
                question = 457,
                answer = Constants.answersMap.getAnswerMappingByValue("I am very uncomfortable with market volatility and potential losses of the money I deposit to trade CFDs")
            )
            viewModel.updateParameters(
                key = "au_c4",
                value = "I am very uncomfortable with market volatility and potential losses of the money I deposit to trade CFDs"
            )
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C4"),
                isBack = false )

        }
    }

    /**
     * Each Localizer.getValue call passes a key and an English fallback; the fallbacks for the
     * five options match the literals that the click handlers store.
     */
    fun applyLocalization() {
        auci4Binding.title.text = Localizer.getValue("LF_RISK_APPETITE_QUESTION", "Risk Appetite – Which statement best describes your approach to risk in CFD trading?")
        auci4Binding.firstTxt.text = Localizer.getValue("LF_RISK_APPETITE_OPT_1", "I seek high-risk opportunities for potentially higher returns/profit.")
        auci4Binding.secondTxt.text = Localizer.getValue("LF_RISK_APPETITE_OPT_2", "I enjoy trading and can afford to risk the funds I deposit to trade.")
        auci4Binding.thirdTxt.text = Localizer.getValue("LF_RISK_APPETITE_OPT_3",
            "I balance high-risk trades with risk management. I actively manage my trades aiming for a good balance between potential profit and risk management.")
        auci4Binding.fourthTxt.text = Localizer.getValue("LF_RISK_APPETITE_OPT_4",
            "I take a very cautious approach, I am risk adverse and like to carefully control risks.")
        auci4Binding.fifthTxt.text = Localizer.getValue("LF_RISK_APPETITE_OPT_5",
            "I am very uncomfortable with market volatility and potential losses of the money I deposit to trade CFDs")
    }

    /**
     * Every card gets the same option background, text colour and chevron tint, so the five
     * options look identical apart from their text.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        with(auci4Binding) {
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
            fourthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            fourthTxt.setTextColor(textColor)
            fourthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
            fifthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            fifthTxt.setTextColor(textColor)
            fifthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
            // The title takes the shared text colour after the cards are styled, although its text
            // is only set later in applyLocalization.
            title.setTextColor(textColor)
        }
    }

}
