/*
 * Shows a four-option question screen inside LiveAccountActivity's step flow and records the
 * chosen answer. After the view is inflated, onActivityCreated gets the view model through the
 * hosting context. It then styles the views from AppTemplate, fills their text from Localizer and
 * attaches click handlers, in that order. Each card's handler sends its answer string to the view
 * model twice: once mapped through Constants.answersMap as step 1, and once raw under
 * "experienceCombined". It then shows the step that LiveAccountActivity gives for "UK_CY_EU_Q1".
 * organizationId is read once in onCreate and only picks the title text.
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
import com.pridevia.veldevio.retrofit.isCy
import com.pridevia.veldevio.retrofit.isEU
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentExperienceBinding

class ExperienceFragment : Fragment() {
    /**
     * Set in onCreateView, so applyTemplate, applyLocalization and the click handlers are only
     * safe to run after that call.
     */
    private lateinit var experienceBinding: FragmentExperienceBinding
    private lateinit var viewModel: LiveAccountActViewModel

    /**
     * Copied from LiveAccountActivity.settings during onCreate. If settings is null this stays
     * null, and applyLocalization then takes its else branch.
     */
    private var organizationId: String? = null

    companion object {
        fun newInstance(): ExperienceFragment = ExperienceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        organizationId = LiveAccountActivity.settings?.organizationId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        experienceBinding = FragmentExperienceBinding.inflate(layoutInflater, container, false)
        return experienceBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host context is not a ViewModelStoreOwner. The model is keyed to
        // that owner rather than to this fragment, so other screens using the same owner get the
        // same instance. The viewModel must be set here before addListeners, because the handlers
        // read it.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // The four handlers differ only in their answer string. Each string is used as a lookup
        // value in answersMap and stored as-is, so it must match exactly, en dashes included. The
        // displayed text comes separately from Localizer, so changing a translation does not
        // change the recorded answer. Each `activity as LiveAccountActivity` cast throws if the
        // fragment is detached or hosted elsewhere.
        experienceBinding.firstCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("Regularly (more than 60 trades)"))
            viewModel.updateParameters("experienceCombined", "Regularly (more than 60 trades)")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("UK_CY_EU_Q1"), false)
        }
        experienceBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("Occasionally (11 – 60 trades)"))
            viewModel.updateParameters("experienceCombined", "Occasionally (11 – 60 trades)")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("UK_CY_EU_Q1"), false)
        }
        experienceBinding.thirdCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("Rarely (1 – 10 trades)"))
            viewModel.updateParameters("experienceCombined", "Rarely (1 – 10 trades)")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("UK_CY_EU_Q1"), false)
        }
        experienceBinding.fourthCard.setOnClickListener {
            viewModel.updateSteps(1, Constants.answersMap.getAnswerMappingByValue("Never"))
            viewModel.updateParameters("experienceCombined", "Never")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("UK_CY_EU_Q1"), false)
        }
    }

    fun applyLocalization() {
        // CY and EU organizations get the extra knowledge & experience notice above the question
        val title = when {
            // The safe calls yield Boolean?, so `== true` is needed. A null organizationId makes
            // both checks false and selects the single-paragraph else text.
            organizationId?.isCy(LiveAccountActivity.hasOverriddenOrg) == true ||
                organizationId?.isEU(LiveAccountActivity.hasOverriddenOrg) == true -> {
                "${Localizer.getValue("LF_KNOWLEDGE_EXPERIENCE_CY", "Your Knowledge & Experience will determine whether you can open a trading account. Please complete carefully.")}\n\n${Localizer.getValue("LF_OVER_LAST_THREE_YEARS_CY", "Over the last three years, how many times have you traded in the following financial products?")}"
            }
            else -> {
                Localizer.getValue("LF_OVER_LAST_THREE_YEARS_UK", "Over the last 3 years, how many times have you traded in the following financial products?")
            }
        }
        // For a CY or EU organization the title holds the notice and the question, separated by a
        // blank line ("\n\n"). Any other organization gets only the question.
        experienceBinding.title.text = title
        experienceBinding.subtitle.text = Localizer.getValue("LF_FOREX_CFD_EXP", "Forex, CFD, Financial Spread Betting and/or Futures and Options experience.")
        experienceBinding.firstTxt.text = Localizer.getValue("UK_A_REGULARLY", "Regularly (more than 60 trades)")
        experienceBinding.secondTxt.text = Localizer.getValue("UK_A_OCCASIONALLY", "Occasionally (11 – 60 trades)")
        experienceBinding.thirdTxt.text = Localizer.getValue("UK_A_RARELY", "Rarely (1 – 10 trades)")
        experienceBinding.fourthTxt.text = Localizer.getValue("UK_A_NEVER", "Never")
    }

    private fun applyTemplate() {
        // The text color is read once and shared by the subtitle and all option labels. The title
        // uses the sub-text color instead.
        val color = AppTemplate.getTextColor()
        val subTextColor = AppTemplate.getSubTextColor()
        experienceBinding.root.setBackgroundColor(AppTemplate.getBackgroundColor())
        experienceBinding.title.setTextColor(subTextColor)
        experienceBinding.subtitle.setTextColor(color)
        // Each of the four cards gets the same option background, text color and chevron tint. A
        // new card needs all three lines added to match.
        experienceBinding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        experienceBinding.firstTxt.setTextColor(color)
        experienceBinding.firstChevron.setColorFilter(AppTemplate.getTintColor())
        experienceBinding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        experienceBinding.secondTxt.setTextColor(color)
        experienceBinding.secondChevron.setColorFilter(AppTemplate.getTintColor())
        experienceBinding.thirdCard.setBackgroundResource(AppTemplate.getOptionBackground())
        experienceBinding.thirdTxt.setTextColor(color)
        experienceBinding.thirdChevron.setColorFilter(AppTemplate.getTintColor())
        experienceBinding.fourthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        experienceBinding.fourthTxt.setTextColor(color)
        experienceBinding.fourthChevron.setColorFilter(AppTemplate.getTintColor())
    }
}
