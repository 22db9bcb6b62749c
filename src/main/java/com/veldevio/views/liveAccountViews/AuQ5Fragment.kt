/*
 * Shows a true-or-false question screen in the live account flow and records the chosen answer.
 * onCreateView inflates the binding first. onActivityCreated then fetches the shared
 * LiveAccountActViewModel and applies styling, localized texts and click handlers, in that order.
 * Either card stores its answer under au_q5 and passes step 11 with the mapped next step to the
 * view model. It then asks the hosting LiveAccountActivity to show the step after AU_Q5.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuQ5Binding

class AuQ5Fragment : Fragment() {

    /**
     * Assigned in onCreateView, and read by the three setup methods, which only run later from
     * onActivityCreated.
     */
    private lateinit var auq5Binding: FragmentAuQ5Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): AuQ5Fragment {
            return AuQ5Fragment()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        auq5Binding = FragmentAuQ5Binding.inflate(layoutInflater, container, false)
        return auq5Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed on the host context, so every fragment with the same owner
        // receives the same LiveAccountActViewModel instance and answers collect across steps; the
        // cast requires that context to implement ViewModelStoreOwner.
        this.viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        auq5Binding.firstCard.setOnClickListener {
            val currentStep = 11
            // The next step is looked up by the same answer value that is stored as the parameter
            // two lines below.
            val nextStep = Constants.answersMap.getAnswerMappingByValue("True")
            viewModel.updateSteps(currentStep, nextStep)
            viewModel.updateParameters("au_q5", "True")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_Q5"), false)
        }

        // Mirrors the first card, with "False" used for both the lookup and the stored parameter.
        auq5Binding.secondCard.setOnClickListener {
            val currentStep = 11
            val nextStep = Constants.answersMap.getAnswerMappingByValue("False")
            viewModel.updateSteps(currentStep, nextStep)
            viewModel.updateParameters("au_q5", "False")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_Q5"), false)
        }
    }


    fun applyLocalization() {
        auq5Binding.title.text = Localizer.getValue("LF_QUESTION_GLOBAL_EVENTS", "When trading it is often important to be aware of global news events?")
        auq5Binding.firstTxt.text = Localizer.getValue("LF_TRUE_OPTION", "True")
        auq5Binding.secondTxt.text = Localizer.getValue("LF_FALSE_OPTION", "False")
    }

    /**
     * Both cards share the option background, text colour and chevron tint, so they look alike.
     */
    private fun applyTemplate() {
        val template = StyleRepository.AppTemplate

        val textColor = template.textColor


        auq5Binding.root.setBackgroundColor(template.backgroundColor)

        auq5Binding.firstCard.setBackgroundResource(template.optionBackground)
        auq5Binding.firstTxt.setTextColor(textColor)
        auq5Binding.chevronImage.setColorFilter(template.tintColor)

        auq5Binding.secondCard.setBackgroundResource(template.optionBackground)
        auq5Binding.secondTxt.setTextColor(textColor)
        auq5Binding.chevronImage2.setColorFilter(template.tintColor)
        auq5Binding.title.setTextColor(textColor)

    }
}
