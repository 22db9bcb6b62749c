/*
 * Shows one question with two tappable option cards, styles and labels them, and records the
 * tapped answer in a LiveAccountActViewModel shared with the host. It then asks
 * LiveAccountActivity for the next step. The view binding is created in onCreateView and must
 * exist before onActivityCreated styles, labels and wires it. Each card click writes the same
 * question key with its own option text, then moves the flow forward from "CY_Q5".
 */
package com.veldevio.views.liveAccountViews

import android.annotation.SuppressLint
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentCyQ5Binding

class CyQ5Fragment : Fragment() {

    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Assigned in onCreateView; every later method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var cyQ5Binding : FragmentCyQ5Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Attach is false because the fragment manager adds the returned root to the container
        // itself.
        cyQ5Binding = FragmentCyQ5Binding.inflate(layoutInflater,container, false)
        return cyQ5Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the hosting context rather than this fragment, so each fragment that does the
        // same shares one view model and the answers it collects.
        viewModel = ViewModelProvider(this.context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    @SuppressLint("ResourceAsColor")
    private fun applyTemplate(){
        val textColor = AppTemplate.textColor
        cyQ5Binding.root.setBackgroundColor(AppTemplate.backgroundColor)
        cyQ5Binding.firstCard.setBackgroundResource(AppTemplate.optionBackground)
        cyQ5Binding.firstTxt.setTextColor(textColor)
        cyQ5Binding.firstChevron.setColorFilter(AppTemplate.tintColor)
        cyQ5Binding.secondCard.setBackgroundResource(AppTemplate.optionBackground)
        cyQ5Binding.secondTxt.setTextColor(textColor)
        cyQ5Binding.secondChevron.setColorFilter(AppTemplate.tintColor)
        cyQ5Binding.subtitleTxt.setTextColor(textColor)
    }

    private fun addListeners(){
        cyQ5Binding.firstCard.setOnClickListener {
            // The answer is looked up and stored by its fixed English text, not the localized
            // label, so the recorded value stays the same whatever language is shown.
            viewModel.updateSteps(185, Constants.answersMap.getAnswerMappingByValue("Price fluctuation in a wide range within a short period of time"))
            viewModel.updateParameters("cy_q5", "Price fluctuation in a wide range within a short period of time")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q5"), false)
        }
        // Same as the first card but with the second option text; both pass 185 and advance from
        // the same step name.
        cyQ5Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(185, Constants.answersMap.getAnswerMappingByValue("Price fluctuation in a narrow range within a long period of time"))
            viewModel.updateParameters("cy_q5", "Price fluctuation in a narrow range within a long period of time")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q5"), false)
        }
    }

    fun applyLocalization(){
        cyQ5Binding.subtitleTxt.text = getValue("LF_HIGH_VOLATILITY_QUESTION", "Which of the following best describes \"high volatility\"?")
        cyQ5Binding.firstTxt.text = getValue("LF_HIGH_VOLATILITY_OPTION_1", "Price fluctuation in a wide range within a short period of time")
        cyQ5Binding.secondTxt.text = getValue("LF_HIGH_VOLATILITY_OPTION_2", "Price fluctuation in a narrow range within a long period of time")
    }

    companion object {
        @JvmStatic
        fun newInstance() = CyQ5Fragment()
    }
}
