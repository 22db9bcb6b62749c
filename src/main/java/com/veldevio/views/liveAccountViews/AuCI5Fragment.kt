/*
 * Shows one step of a live-account questionnaire, asking how long the user usually keeps CFD
 * positions open and offering four tappable cards. onCreateView inflates the binding.
 * onActivityCreated then gets the view model, styles the views, sets their text and wires the
 * clicks, in that order. Every card click stores the chosen answer in the view model in two forms,
 * asks the host LiveAccountActivity for the step after "AU_C5" and shows that step. The host must
 * be a LiveAccountActivity, or the casts in the click handlers throw.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi5Binding

class AuCI5Fragment : Fragment() {

    companion object {
        fun newInstance() = AuCI5Fragment()
    }

    /**
     * Assigned in onActivityCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Assigned in onCreateView; every other method here reads it and so must run after that.
     */
    private lateinit var auci5Binding: FragmentAuCi5Binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        auci5Binding = FragmentAuCi5Binding.inflate(layoutInflater, container, false)
        return auci5Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The owner is the host context, not this fragment, so the view model is kept in that
        // owner's store and outlives this fragment's view.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        // All three calls read auci5Binding and run after onCreateView has set it; clicks are only
        // possible once addListeners has run last.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // Each of the four handlers runs the same three steps and differs only in the answer text.
        // The text is English and fixed, not the localized label, so the stored answer stays the
        // same in any language. It is passed once through getAnswerMappingByValue for step 353 and
        // once unchanged as the "au_c5" parameter. Both the map lookup and the parameter depend on
        // the exact wording, so editing a string in one place and not the others breaks the match.
        auci5Binding.firstCard.setOnClickListener {
            viewModel.updateSteps(
                353,
                Constants.answersMap.getAnswerMappingByValue("Day Trader (open and close positions within the same day)")
            )
            viewModel.updateParameters("au_c5", "Day Trader (open and close positions within the same day)")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C5"), false)
        }
        auci5Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(
                353,
                Constants.answersMap.getAnswerMappingByValue("Swing Trader (hold positions for several days or weeks)")
            )
            viewModel.updateParameters("au_c5", "Swing Trader (hold positions for several days or weeks)")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C5"), false)
        }
        auci5Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(
                353,
                Constants.answersMap.getAnswerMappingByValue("Position Trader (maintain positions for a month or a few months, depending on market conditions)")
            )
            viewModel.updateParameters(
                "au_c5",
                "Position Trader (maintain positions for a month or a few months, depending on market conditions)"
            )
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C5"), false)
        }
        auci5Binding.fourthCard.setOnClickListener {
            viewModel.updateSteps(
                353,
                Constants.answersMap.getAnswerMappingByValue("Buy and Hold Trader (keep CFD positions long-term)")
            )
            viewModel.updateParameters("au_c5", "Buy and Hold Trader (keep CFD positions long-term)")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C5"), false)
        }
    }

    /**
     * Each label takes its localized value by key, with an English fallback. The four option
     * fallbacks are word for word the strings the click handlers record.
     */
    fun applyLocalization() {
        auci5Binding.title.text =
            Localizer.getValue("LF_HOLD_POSITIONS_TIMEFRAMES_QUESTION", "I generally intend to hold my CFD positions open in relation to the following timeframes:")
        auci5Binding.firstTxt.text = Localizer.getValue("LF_HOLD_POSITIONS_TIMEFRAMES_OPT_1", "Day Trader (open and close positions within the same day)")
        auci5Binding.secondTxt.text = Localizer.getValue("LF_HOLD_POSITIONS_TIMEFRAMES_OPT_2", "Swing Trader (hold positions for several days or weeks)")
        auci5Binding.thirdTxt.text = Localizer.getValue("LF_HOLD_POSITIONS_TIMEFRAMES_OPT_3", "Position Trader (maintain positions for a month or a few months, depending on market conditions)")
        auci5Binding.fourthTxt.text = Localizer.getValue("LF_HOLD_POSITIONS_TIMEFRAMES_OPT_4", "Buy and Hold Trader (keep CFD positions long-term)")
    }

    /**
     * The text colour is read once and reused on every label and the title. The option background
     * and tint are fetched again for each card, so each card gets its own call result.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        auci5Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        auci5Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci5Binding.firstTxt.setTextColor(textColor)
        auci5Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        auci5Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci5Binding.secondTxt.setTextColor(textColor)
        auci5Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        auci5Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci5Binding.thirdTxt.setTextColor(textColor)
        auci5Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        auci5Binding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci5Binding.fourthTxt.setTextColor(textColor)
        auci5Binding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        auci5Binding.title.setTextColor(textColor)
    }

}
