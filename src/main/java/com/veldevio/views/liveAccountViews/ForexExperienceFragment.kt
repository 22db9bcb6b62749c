/*
 * Shows a single-choice question about Forex and CFD experience with five tappable cards, then
 * moves the live-account flow on. Each tap records the answer in the view model shared with the
 * hosting activity and asks that activity to show the step after "FOREX_AND_CFD_EXPERIENCE".
 * onCreateView must run first because it creates the binding. onActivityCreated then fetches the
 * view model, styles the views, fills in their text, attaches the click handlers and may reveal
 * the fifth card.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentForexExperienceBinding
import com.pridevia.util.ApplicationHost

class ForexExperienceFragment : Fragment() {
    /**
     * Assigned in onCreateView. Every other method reads it, so calling any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var forexBinding : FragmentForexExperienceBinding
    /**
     * Set only in onActivityCreated, which attaches the click handlers after this assignment, so a
     * handler never sees it uninitialized.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    companion object {
        fun newInstance(): ForexExperienceFragment {
            return ForexExperienceFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        forexBinding = FragmentForexExperienceBinding.inflate(layoutInflater, container, false)
        return forexBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed on the host context cast to ViewModelStoreOwner, so it returns the
        // same LiveAccountActViewModel instance as any other code using that owner. If the context
        // is not a ViewModelStoreOwner, the cast throws ClassCastException.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
        // The "No experience" option is only offered to Japan users
        if(ApplicationHost.isJapanUser()){
            forexBinding.fifthCard.visibility = View.VISIBLE
        }
    }

    private fun addListeners(){
        // All five handlers share one pattern. The English answer string is used both to look up
        // the mapped answer for step 1 and as the stored "forexExperience" parameter. The string
        // must match a value in Constants.answersMap exactly, including the en dash. For example,
        // tapping the second card sends "3 – 5 years" to both calls. The host activity is then
        // cast to LiveAccountActivity, and asked for the step after this one and to show it.
        forexBinding.firstCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("5+ years"))
            viewModel.updateParameters("forexExperience", "5+ years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("FOREX_AND_CFD_EXPERIENCE"), false)
        }
        forexBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("3 – 5 years"))
            viewModel.updateParameters("forexExperience", "3 – 5 years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("FOREX_AND_CFD_EXPERIENCE"), false)
        }
        forexBinding.thirdCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("1 – 2 years"))
            viewModel.updateParameters("forexExperience", "1 – 2 years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("FOREX_AND_CFD_EXPERIENCE"), false)
        }
        forexBinding.fourthCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("Less than 1 year"))
            viewModel.updateParameters("forexExperience", "Less than 1 year")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("FOREX_AND_CFD_EXPERIENCE"), false)
        }
        forexBinding.fifthCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("No experience"))
            viewModel.updateParameters("forexExperience", "No experience")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("FOREX_AND_CFD_EXPERIENCE"), false)
        }
    }

    /**
     * Each label pairs a key with the English text. For the options, the key and the text are the
     * same string the click handlers send, so the displayed wording and the stored answer stay
     * aligned.
     */
    fun applyLocalization() {
        forexBinding.title.text = Localizer.getValue("FX_CFD_EXPERIENCE", "Forex and CFD experience")
        forexBinding.firstTxt.text = Localizer.getValue("5+ years", "5+ years")
        forexBinding.secondTxt.text = Localizer.getValue("3 – 5 years", "3 – 5 years")
        forexBinding.thirdTxt.text = Localizer.getValue("1 – 2 years", "1 – 2 years")
        forexBinding.fourthTxt.text = Localizer.getValue("Less than 1 year", "Less than 1 year")
        forexBinding.fifthTxt.text = Localizer.getValue("No experience", "No experience")
    }

    /**
     * Reads the colors and background from StyleRepository.AppTemplate, reading textColor once.
     * All five cards get identical styling, including the fifth card whether or not it is shown,
     * so revealing it needs no extra styling.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        forexBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        forexBinding.apply {
            firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            firstTxt.setTextColor(textColor)
            firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        }
        forexBinding.apply {
            secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            secondTxt.setTextColor(textColor)
            secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        }
        forexBinding.apply {
            thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            thirdTxt.setTextColor(textColor)
            thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        }
        forexBinding.apply {
            fourthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            fourthTxt.setTextColor(textColor)
            fourthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        }
        forexBinding.apply {
            fifthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            fifthTxt.setTextColor(textColor)
            fifthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        }

        // The title uses the same text color as the option labels.
        forexBinding.title.setTextColor(textColor)
    }
}
