/*
 * Shows one step of the live-account flow, which asks for the expected funding amount as three
 * tappable cards. onActivityCreated gets the activity-scoped LiveAccountActViewModel, then styles,
 * labels and wires the cards. A tap saves the answer twice in the view model: as a step answer
 * mapped through Constants.answersMap, and as the accountTurnover parameter. The host
 * LiveAccountActivity then moves to the step that follows ANTICIPATED_ACCOUNT_TURNOVER.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentExpectedFundingBinding

class ExpectedFundingFragment : Fragment() {

    /**
     * Set in onCreateView. It must not be read before that runs.
     */
    private lateinit var expectedBinding: FragmentExpectedFundingBinding
    /**
     * Set in onActivityCreated, so click handlers can only use it after that callback.
     */
    private lateinit var viewModel:LiveAccountActViewModel

    companion object {
        fun newInstance(): ExpectedFundingFragment{
            val fragment =  ExpectedFundingFragment()
            return fragment
        }
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater parameter. It does
     * not attach the view to container, because the fragment manager adds the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        expectedBinding = FragmentExpectedFundingBinding.inflate(layoutInflater,container,false)
        return expectedBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scopes the view model to the host, so this step and the other steps share one instance.
        // The cast fails if the context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // All three calls touch expectedBinding, which onCreateView has already set by this point.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        expectedBinding.firstCard.setOnClickListener {
            // The same literal is used both for the answersMap lookup and the stored parameter. It
            // has to match the key in that map.
            viewModel.updateSteps(39,Constants.answersMap.getAnswerMappingByValue("Less than 10,000"))
            viewModel.updateParameters("accountTurnover","Less than 10,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ANTICIPATED_ACCOUNT_TURNOVER"), false)
        }

        expectedBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(39,Constants.answersMap.getAnswerMappingByValue("10,001 - 50,000"))
            viewModel.updateParameters("accountTurnover","10,001 - 50,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ANTICIPATED_ACCOUNT_TURNOVER"), false)
        }

        expectedBinding.thirdCard.setOnClickListener {
            viewModel.updateSteps(39,Constants.answersMap.getAnswerMappingByValue("More than 50,000"))
            viewModel.updateParameters("accountTurnover","More than 50,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ANTICIPATED_ACCOUNT_TURNOVER"), false)

        }
    }

     /**
      * The fallback texts match the literals that addListeners stores.
      */
     fun applyLocalization(){
        expectedBinding.title.text = Localizer.getValue("LF_EXPECTED_FUNDING_AMOUNT","Your expected funding amount in the next 12 months")
        expectedBinding.firstTxt.text = Localizer.getValue("LF_ANT_ACCOUNT_TURNOVER_OPT1","Less than 10,000")
        expectedBinding.secondTxt.text = Localizer.getValue("LF_ANT_ACCOUNT_TURNOVER_OPT2","10,001 - 50,000")
        expectedBinding.thirdTxt.text = Localizer.getValue("LF_ANT_ACCOUNT_TURNOVER_OPT3","More than 50,000")
    }

    private fun applyTemplate() {
        // The text color is read once and reused. The option background and tint are fetched again
        // for each card.
        val textColor = StyleRepository.AppTemplate.getTextColor()
        expectedBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        expectedBinding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        expectedBinding.firstTxt.setTextColor(textColor)
        expectedBinding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        expectedBinding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        expectedBinding.secondTxt.setTextColor(textColor)
        expectedBinding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        expectedBinding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        expectedBinding.thirdTxt.setTextColor(textColor)
        expectedBinding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        expectedBinding.title.setTextColor(textColor)
    }

}
