/*
 * Shows one question of the live-account questionnaire with three answer cards, and moves the flow
 * on when a card is tapped. onCreateView inflates the binding. onActivityCreated then gets the
 * view model shared with the host, styles the views, sets their localized text and wires the card
 * listeners, in that order. Each tap stores the chosen answer in the view model and asks
 * LiveAccountActivity to show the step that follows "AU_C10".
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer.getValue
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi10Binding

class AuCI10Fragment : Fragment() {
    /**
     * Assigned in onActivityCreated before the listeners are added, so no click can reach it
     * unset.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Set in onCreateView, and every later method reads views through it; touching it before
     * inflation throws.
     */
    private lateinit var auci10Binding: FragmentAuCi10Binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // False here because the fragment manager attaches the returned root itself.
        auci10Binding = FragmentAuCi10Binding.inflate(layoutInflater, container, false)
        return auci10Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the host activity through context, so every step fragment shares this view
        // model instance; the cast throws if the host is not a ViewModelStoreOwner.
        viewModel =
            ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // All three calls need the binding from onCreateView; listeners go last so no tap arrives
        // before the views are set up.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    companion object {
        fun newInstance(): AuCI10Fragment {
            return AuCI10Fragment()
        }
    }

    /**
     * The three cards differ only in the answer string they record; each uses step 373 and
     * advances from "AU_C10".
     */
    private fun addListeners(){
        auci10Binding.firstCard.setOnClickListener{
            // The mapping is looked up from the fixed English text, not from the localized label
            // on screen.
            viewModel.updateSteps(373, Constants.answersMap.getAnswerMappingByValue(
                "Positive – I am comfortable with the risks of trading and whatever the future holds"))
            // The parameter key is lowercase "au_c10", while nextStep takes the uppercase step id.
            viewModel.updateParameters("au_c10","Positive – I am comfortable with the risks of trading and whatever the future holds")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C10"),false)
        }
        auci10Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(373, Constants.answersMap.getAnswerMappingByValue(
                "Neutral – Like everyone, I don’t like losing, but I know it’s very possible that I can suffer trading losses"))
            viewModel.updateParameters("au_c10","Neutral – Like everyone, I don’t like losing, but I know it’s very possible that I can suffer trading losses")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C10"),false)
        }
        auci10Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(373, Constants.answersMap.getAnswerMappingByValue(
                "Panic – I want to close out all my positions and keep what’s left in cash"))
            viewModel.updateParameters("au_c10","Panic – I want to close out all my positions and keep what’s left in cash")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C10"),false)
        }
    }

    /**
     * getValue takes a key and an English fallback. The fallbacks match the strings recorded in
     * addListeners, so change both together.
     */
    fun applyLocalization() {
        auci10Binding.title.text = getValue("LF_LOSING_POSITION_TRADE_QUESTION", "How would you feel if you placed a trade and found out today that it is currently in a losing position?")
        auci10Binding.firstTxt.text = getValue("LF_POSITIVE_TRADING_OUTLOOK", "Positive – I am comfortable with the risks of trading and whatever the future holds")
        auci10Binding.secondTxt.text = getValue("LF_NEUTRAL_TRADING_OUTLOOK", "Neutral – Like everyone, I don’t like losing, but I know it’s very possible that I can suffer trading losses")
        auci10Binding.thirdTxt.text = getValue("LF_PANIC_TRADING_OUTLOOK", "Panic – I want to close out all my positions and keep what’s left in cash")

    }

    /**
     * Every card gets the same option background and chevron tint from AppTemplate.
     */
    private fun applyTemplate() {
        // Read once and reused for the three answer texts and the title.
        var textColor = AppTemplate.textColor
        auci10Binding.root.setBackgroundColor(AppTemplate.backgroundColor)
        auci10Binding.firstCard.setBackgroundResource(AppTemplate.optionBackground)
        auci10Binding.firstTxt.setTextColor(textColor)
        auci10Binding.firstChevron.setColorFilter(AppTemplate.tintColor)
        auci10Binding.secondCard.setBackgroundResource(AppTemplate.optionBackground)
        auci10Binding.secondTxt.setTextColor(textColor)
        auci10Binding.secondChevron.setColorFilter(AppTemplate.tintColor)
        auci10Binding.thirdCard.setBackgroundResource(AppTemplate.optionBackground)
        auci10Binding.thirdTxt.setTextColor(textColor)
        auci10Binding.thirdChevron.setColorFilter(AppTemplate.tintColor)
        auci10Binding.title.setTextColor(textColor)
    }



}
