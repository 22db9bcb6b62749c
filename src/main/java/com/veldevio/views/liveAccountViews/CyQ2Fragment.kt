/*
 * Shows one quiz step with three answer cards. onCreateView inflates the binding, and
 * onActivityCreated then gets the view model shared with the host, styles the views, sets the
 * localized texts and wires the cards. Tapping a card records the chosen answer in the view model
 * in two forms. It then asks LiveAccountActivity for the step that follows "CY_Q2" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentCyQ2Binding

class CyQ2Fragment: Fragment() {

    /**
     * Set only in onCreateView, so any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cyQ2Binding: FragmentCyQ2Binding
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        cyQ2Binding = FragmentCyQ2Binding.inflate(layoutInflater, container, false)
        return cyQ2Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host context is cast to ViewModelStoreOwner, so each fragment that uses the same
        // owner gets the same view model instance; the cast throws if the context is not such an
        // owner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // This runs after onCreateView, so the binding exists by the time the views are styled,
        // localized and wired.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    companion object{
        /**
         * It passes no arguments bundle, so the fragment's state comes only from the shared view
         * model.
         */
        fun newInstance(): CyQ2Fragment {
            return CyQ2Fragment()
        }
    }

    private fun addListeners(){
        // Each card records the same step number, 125, with the mapped answer, then the raw label
        // under "cy_q2". The casts to LiveAccountActivity throw if the fragment is hosted
        // elsewhere.
        cyQ2Binding.firstCard.setOnClickListener {
            viewModel.updateSteps(125, Constants.answersMap.getAnswerMappingByValue("20$"))
            viewModel.updateParameters("cy_q2","20$")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q2"), false)
        }

        cyQ2Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(125,Constants.answersMap.getAnswerMappingByValue("5$"))
            viewModel.updateParameters("cy_q2","5$")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q2"), false)
        }

        cyQ2Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(125,Constants.answersMap.getAnswerMappingByValue("63$"))
            viewModel.updateParameters("cy_q2","63$")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q2"), false)
        }
    }

    fun applyLocalization(){
        // The option texts come from localization, but the listeners record fixed literals, so a
        // translation changes only what is shown and not what is saved.
        cyQ2Binding.title.text = Localizer.getValue("LF_CAPITAL_REQ_QUESTION", "You decide to do the same purchase of 1 stock of Apple when its trading at 200$, but this time you want to purchase with a broker that provides you leverage. Your broker provides 1:10 (10%) leverage.\n\nThanks to the 10% leverage, your capital requirements to purchase 1 stock of apple at 200$ is only?")
        cyQ2Binding.firstTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_1", "20$")
        cyQ2Binding.secondTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_2", "5$")
        cyQ2Binding.thirdTxt.text = Localizer.getValue("LF_TAKE_PROFIT_DECISION_OPTION_3", "63$")
    }

    private fun applyTemplate(){
        // The text color is read once and reused, while the option background and tint are fetched
        // again for each card.
        val textColor = StyleRepository.AppTemplate.getTextColor()

        cyQ2Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())

        with(cyQ2Binding){
            firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
            firstTxt.setTextColor(textColor)
            firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

            secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
            secondTxt.setTextColor(textColor)
            secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

            thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
            thirdTxt.setTextColor(textColor)
            thirdChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

            title.setTextColor(textColor)
        }
    }
}
