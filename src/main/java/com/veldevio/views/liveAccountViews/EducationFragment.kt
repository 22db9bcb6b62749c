/*
 * Shows one step of a live-account flow, where the user picks their highest level of education
 * from five option cards. onCreateView inflates the binding. onActivityCreated then fetches a view
 * model shared through the hosting context, styles and localizes the views, and wires up the
 * cards. A tap on a card stores the chosen answer in the shared view model and moves the host
 * activity on to the step that follows "EDUCATION". The lifecycle calls onCreateView before
 * onActivityCreated, so the binding exists before any method here touches it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentEducationBinding

class EducationFragment : Fragment() {

    /**
     * Set only in onActivityCreated. It comes from the host's ViewModelStore, so answers stored
     * here reach the same instance that the host and the other steps use.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var educationBinding : FragmentEducationBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This inflates with the fragment's own layoutInflater, not the inflater parameter. It
        // passes false because the fragment manager attaches the returned root itself.
        educationBinding = FragmentEducationBinding.inflate(layoutInflater, container, false)
        return educationBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Casting context to ViewModelStoreOwner throws ClassCastException if the host is not one.
        viewModel =
                ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // Styling and localization touch only views, but addListeners must run after viewModel is
        // assigned just above, because the handlers read it.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // All five handlers follow the same pattern with a different label. The handler casts
        // activity to LiveAccountActivity, which throws if another activity hosts this fragment.
        // It passes false to showStep.
        educationBinding.doctoralCard.setOnClickListener {
            // The same label is used for the answer-map lookup and for the cy_education parameter,
            // so both records from one tap agree. For example, "Doctoral" is used for both.
            viewModel.updateSteps(145, Constants.answersMap.getAnswerMappingByValue("Doctoral"))
            viewModel.updateParameters("cy_education", "Doctoral")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION"),false)
        }

        educationBinding.masterCard.setOnClickListener {
            viewModel.updateSteps(145, Constants.answersMap.getAnswerMappingByValue("Masters"))
            viewModel.updateParameters("cy_education", "Masters")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION"),false)
        }

        educationBinding.bachelorCard.setOnClickListener {
            viewModel.updateSteps(145, Constants.answersMap.getAnswerMappingByValue("Bachelor"))
            viewModel.updateParameters("cy_education", "Bachelor")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION"),false)
        }

        educationBinding.secondaryCard.setOnClickListener {
            viewModel.updateSteps(145, Constants.answersMap.getAnswerMappingByValue("Secondary Education"))
            viewModel.updateParameters("cy_education", "Secondary Education")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION"),false)
        }

        educationBinding.noneCard.setOnClickListener {
            viewModel.updateSteps(145, Constants.answersMap.getAnswerMappingByValue("None"))
            viewModel.updateParameters("cy_education", "None")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION"),false)
        }
    }

    /**
     * This is public, so it can be called again to refresh the texts. Each key has an English
     * fallback that matches the label stored in the view model.
     */
    fun applyLocalization() {
        educationBinding.title.text = Localizer.getValue("LF_HIGHEST_LEVEL_EDUCATION", "Highest level of education")
        educationBinding.doctoralTxt.text = Localizer.getValue("LF_DOCTORAL_LEVEL_EDUCATION", "Doctoral")
        educationBinding.masterTxt.text = Localizer.getValue("LF_MASTERS_LEVEL_EDUCATION", "Masters")
        educationBinding.bachelorTxt.text = Localizer.getValue("LF_BACHELOR_LEVEL_EDUCATION", "Bachelor")
        educationBinding.secondaryTxt.text = Localizer.getValue("LF_SECONDARY_EDUCATION_LEVEL", "Secondary Education")
        // The None option uses the general "NONE" key instead of an education-specific one.
        educationBinding.noneTxt.text = Localizer.getValue("NONE", "None")
    }

    /**
     * Every card gets the same option background, text colour and chevron tint. AppTemplate is
     * read each time this runs, so a later call picks up any changed template values.
     */
    private fun applyTemplate() {
        val textColor = AppTemplate.textColor
        educationBinding.root.setBackgroundColor(AppTemplate.backgroundColor)
        educationBinding.title.setTextColor(textColor)
        educationBinding.doctoralCard.setBackgroundResource(AppTemplate.optionBackground)
        educationBinding.doctoralTxt.setTextColor(textColor)
        educationBinding.doctoralChevron.setColorFilter(AppTemplate.tintColor)
        educationBinding.masterCard.setBackgroundResource(AppTemplate.optionBackground)
        educationBinding.masterTxt.setTextColor(textColor)
        educationBinding.masterChevron.setColorFilter(AppTemplate.tintColor)
        educationBinding.bachelorCard.setBackgroundResource(AppTemplate.optionBackground)
        educationBinding.bachelorTxt.setTextColor(textColor)
        educationBinding.bachelorChevron.setColorFilter(AppTemplate.tintColor)
        educationBinding.secondaryCard.setBackgroundResource(AppTemplate.optionBackground)
        educationBinding.secondaryTxt.setTextColor(textColor)
        educationBinding.secondaryChevron.setColorFilter(AppTemplate.tintColor)
        educationBinding.noneCard.setBackgroundResource(AppTemplate.optionBackground)
        educationBinding.noneTxt.setTextColor(textColor)
        educationBinding.noneChevron.setColorFilter(AppTemplate.tintColor)
    }

    companion object {
        /**
         * The factory takes no arguments, because the fragment gets all its state from the shared
         * view model.
         */
        fun newInstance(): EducationFragment {
            return EducationFragment()
        }
    }
}
