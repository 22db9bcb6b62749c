/*
 * Shows a five-option financial-hardship question and records the option the user taps.
 * onCreateView inflates the binding, then onActivityCreated gets the view model it shares with the
 * hosting activity, styles the views, fills in their text and attaches the click handlers, in that
 * order. Each card's handler sends a fixed English answer to the view model twice, once through
 * the answer-map lookup into updateSteps and once raw under the "au_c2" parameter. It then asks
 * LiveAccountActivity for the step after "AU_C2" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi2Binding

class AuCI2Fragment : Fragment() {

    /**
     * Assigned in onCreateView, so any method reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var auci2Binding: FragmentAuCi2Binding

    /**
     * Assigned in onActivityCreated before addListeners runs, because every click handler calls
     * into it.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        /**
         * Takes no arguments and sets no arguments bundle, so the fragment needs no state to be
         * built.
         */
        fun newInstance() = AuCI2Fragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToParent because the fragment framework adds the returned root to
        // the container itself.
        auci2Binding = FragmentAuCi2Binding.inflate(layoutInflater,container,false)
        return auci2Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is shared with the hosting activity
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java)
        // The template and the text touch separate view properties, so their order does not
        // matter. addListeners must come after the viewModel assignment above.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners(){
        auci2Binding.firstCard.setOnClickListener {
            // The answer is the English literal, not the label on screen, so a translated label
            // does not change what is recorded. The literal also has to match the value the
            // answer-map lookup is searched by.
            viewModel.updateSteps(341,Constants.answersMap.getAnswerMappingByValue("I am currently experiencing financial hardship"))
            viewModel.updateParameters("au_c2","I am currently experiencing financial hardship")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C2"), false)
        }
        auci2Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(341,Constants.answersMap.getAnswerMappingByValue("I am not experiencing hardship now, but I'm concerned I might soon"))
            viewModel.updateParameters("au_c2","I am not experiencing hardship now, but I'm concerned I might soon")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C2"), false)
        }
        auci2Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(341,Constants.answersMap.getAnswerMappingByValue("I am currently going through bankruptcy"))
            viewModel.updateParameters("au_c2","I am currently going through bankruptcy")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C2"), false)
        }
        auci2Binding.fourthCard.setOnClickListener {
            viewModel.updateSteps(341,Constants.answersMap.getAnswerMappingByValue("I am not currently experiencing hardship and don't foresee any issues"))
            viewModel.updateParameters("au_c2","I am not currently experiencing hardship and don't foresee any issues")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C2"), false)
        }
        auci2Binding.fifthCard.setOnClickListener {
            viewModel.updateSteps(341,Constants.answersMap.getAnswerMappingByValue("I am financially stable and feel secure about the near future"))
            viewModel.updateParameters("au_c2","I am financially stable and feel secure about the near future")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C2"), false)
        }
    }

    fun applyLocalization() {
        // Each option key is paired with English text identical to the literal its card submits.
        // When changing one, keep the two in step.
        auci2Binding.title.text = Localizer.getValue("LF_FINANCIAL_HARDSHIP_QUESTION", "Are you currently experiencing financial hardship* or are there circumstances in your life which mean you may experience financial hardship in the near future?")
        auci2Binding.warning.text = Localizer.getValue("LF_FINANCIAL_HARDSHIP_SUBTITLE", "*Financial hardship can occur when you are unable to meet your existing obligations such as paying your mortgage, rent, bills and loan repayments")
        auci2Binding.firstTxt.text = Localizer.getValue("LF_FINANCIAL_HARDSHIP_OPT_1", "I am currently experiencing financial hardship")
        auci2Binding.secondTxt.text = Localizer.getValue("LF_FINANCIAL_HARDSHIP_OPT_2", "I am not experiencing hardship now, but I'm concerned I might soon")
        auci2Binding.thirdTxt.text = Localizer.getValue("LF_FINANCIAL_HARDSHIP_OPT_3", "I am currently going through bankruptcy")
        auci2Binding.fourthTxt.text = Localizer.getValue("LF_FINANCIAL_HARDSHIP_OPT_4", "I am not currently experiencing hardship and don't foresee any issues")
        auci2Binding.fifthTxt.text = Localizer.getValue("LF_FINANCIAL_HARDSHIP_OPT_5", "I am financially stable and feel secure about the near future")
    }

    private fun applyTemplate(){
        // Option labels and the title share textColor, chevrons take tintColor and the warning
        // takes subTextColor.
        val textColor = StyleRepository.AppTemplate.textColor
        auci2Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        auci2Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci2Binding.firstTxt.setTextColor(textColor)
        auci2Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        auci2Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci2Binding.secondTxt.setTextColor(textColor)
        auci2Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        auci2Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci2Binding.thirdTxt.setTextColor(textColor)
        auci2Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        auci2Binding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci2Binding.fourthTxt.setTextColor(textColor)
        auci2Binding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        auci2Binding.fifthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci2Binding.fifthTxt.setTextColor(textColor)
        auci2Binding.fifthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        auci2Binding.title.setTextColor(textColor)
        // The warning is the only text view styled with subTextColor, which sets the footnote
        // apart from the question and the options.
        auci2Binding.warning.setTextColor(StyleRepository.AppTemplate.subTextColor)


    }
}
