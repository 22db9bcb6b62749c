/*
 * Shows the live-account flow's true/false knowledge question and records the chosen option. After
 * onCreateView inflates the binding, onActivityCreated fetches the view model shared with the
 * host, themes and translates the views, and installs the click handlers. Tapping a card writes
 * the answer to step 8 and to parameter "au_q2". It then asks LiveAccountActivity for the step
 * after "AU_Q2" and displays it without the flag passed as false.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuQ2Binding

class AuQ2Fragment : Fragment() {

    companion object {
        fun newInstance() = AuQ2Fragment()
    }

    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var auq2Binding: FragmentAuQ2Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is returned unattached; the fragment manager adds it to the container.
        auq2Binding = FragmentAuQ2Binding.inflate(layoutInflater, container, false)
        return auq2Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Obtaining the view model from the host context gives this screen the same instance as
        // the other question fragments. A context that is not a ViewModelStoreOwner makes the cast
        // fail at runtime.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()

    }

    /**
     * The answer is saved before showStep runs, so the next screen sees the updated view model.
     */
    private fun addListeners() {
        auq2Binding.firstCard.setOnClickListener {

            // Step 8 receives the answersMap entry for "True"; the other card stores the entry for
            // "False".
            viewModel.updateSteps(
                8,
                Constants.answersMap.getAnswerMappingByValue("True")
            )

            // The unmapped label is stored separately under "au_q2" alongside the mapped step
            // value.
            viewModel.updateParameters("au_q2", "True")

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "AU_Q2"
                ),false
            )

        }

        auq2Binding.secondCard.setOnClickListener {

            viewModel.updateSteps(
                8,
                Constants.answersMap.getAnswerMappingByValue("False")
            )
            viewModel.updateParameters("au_q2", "False")

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "AU_Q2"
                ),false
            )
        }
    }

    /**
     * Text comes from Localizer lookups, falling back to the English literal when a key has no
     * translation.
     */
    fun applyLocalization() {
        auq2Binding.title.text =
            Localizer.getValue("LF_QUESTION_FOREX", "Forex is an abbreviation of Foreign Exchange?")
        auq2Binding.firstTxt.text = Localizer.getValue("LF_TRUE_OPTION", "True")
        auq2Binding.secondTxt.text = Localizer.getValue("LF_FALSE_OPTION", "False")
    }

    /**
     * The option background resource and the tint colour are read once per card, giving both cards
     * the same template styling.
     */
    private fun applyTemplate() {

        val textColor = AppTemplate.getTextColor()
        auq2Binding.root.setBackgroundColor(AppTemplate.getBackgroundColor())
        auq2Binding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        auq2Binding.firstTxt.setTextColor(textColor)
        auq2Binding.chevronImage.setColorFilter(AppTemplate.getTintColor())
        auq2Binding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        auq2Binding.secondTxt.setTextColor(textColor)
        auq2Binding.chevronImage2.setColorFilter(AppTemplate.getTintColor())
        auq2Binding.title.setTextColor(textColor)

    }

}
