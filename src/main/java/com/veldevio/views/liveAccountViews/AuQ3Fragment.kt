/*
 * Shows a two-option question about volatility and records the chosen answer in the
 * LiveAccountActViewModel shared through the host, then moves LiveAccountActivity on to its next
 * step. onCreateView inflates the binding first. onActivityCreated then fetches the view model and
 * styles, labels and wires the cards, in that order. Both card handlers make the same three calls
 * and differ only in the answer sentence.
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
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuQ3Binding

class AuQ3Fragment : Fragment() {

    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * is inflated.
     */
    private lateinit var auq3Binding: FragmentAuQ3Binding
    /**
     * Assigned before addListeners, so a click handler never finds it uninitialised.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        auq3Binding = FragmentAuQ3Binding.inflate(layoutInflater, container, false)
        return auq3Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The provider is keyed on the host context rather than this fragment, so other screens of
        // the same activity get the same instance. It throws ClassCastException if the context is
        // not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]

        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // Each handler records the answer and then asks LiveAccountActivity for the step after
        // AU_Q3 and shows it with false. The casts fail if the fragment is hosted by any other
        // activity.
        auq3Binding.firstCard.setOnClickListener {
            // Step 9 is fixed for this question. The answer is looked up by the English sentence,
            // not by the localized label in firstTxt, so the recorded value is the same whatever
            // language is shown.
            viewModel.updateSteps(9, Constants.answersMap.getAnswerMappingByValue("The price may fluctuate in a very wide range within a short period of time."))
            viewModel.updateParameters("au_q3", "The price may fluctuate in a very wide range within a short period of time.")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_Q3"), false)
        }

        auq3Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(9, Constants.answersMap.getAnswerMappingByValue("The price remains in a very narrow range within a long period of time."))
            viewModel.updateParameters("au_q3", "The price remains in a very narrow range within a long period of time.")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_Q3"), false)
        }
    }

    fun applyLocalization() {
        // The second argument of each getValue call is English text, and the two option sentences
        // match the ones the click handlers record.
        auq3Binding.title.text = Localizer.getValue("LF_QUESTION_DESCRIBE_VOLATILITY", "Which of the following statements best describes volatility?")
        auq3Binding.firstTxt.text = Localizer.getValue("LF_QUESTION_DESCRIBE_VOLATILITY_OPT1", "The price may fluctuate in a very wide range within a short period of time.")
        auq3Binding.secondTxt.text = Localizer.getValue("LF_QUESTION_DESCRIBE_VOLATILITY_OPT2", "The price remains in a very narrow range within a long period of time.")
    }

    private fun applyTemplate() {
        // Both cards get the same option background, text colour and chevron tint, so the options
        // differ only in their text.
        val textColor = AppTemplate.getTextColor()
        auq3Binding.root.setBackgroundColor(AppTemplate.getBackgroundColor())

        auq3Binding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        auq3Binding.firstTxt.setTextColor(textColor)
        auq3Binding.chevronImage.setColorFilter(AppTemplate.getTintColor())

        auq3Binding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        auq3Binding.secondTxt.setTextColor(textColor)
        auq3Binding.chevronImage2.setColorFilter(AppTemplate.getTintColor())

        auq3Binding.title.setTextColor(textColor)
    }

    companion object {
        fun newInstance() = AuQ3Fragment()
    }
}
