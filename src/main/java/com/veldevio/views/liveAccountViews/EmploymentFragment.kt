/*
 * Shows the employment-status question of a live account application and records the answer in the
 * LiveAccountActViewModel shared with the host activity, then asks LiveAccountActivity to show the
 * step after EMPLOYMENT_STATUS. Views are inflated in onCreateView; once the activity exists, the
 * view model is fetched, colors and texts are applied and click listeners are attached. Most
 * option cards record their answer and move on at once. Self-Employed may instead swap the list
 * for a free-text explanation panel, tracked by isOtherVisible, whose Continue button stores the
 * typed text as the status.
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
import com.pridevia.veldevio.retrofit.isUkOrCyOrEu
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentEmploymentBinding
import com.pridevia.util.ApplicationHost

class EmploymentFragment  : Fragment() {

    /**
     * Takes no arguments, so every instance starts with the option list showing and isOtherVisible
     * false.
     */
    companion object {
        fun newInstance(): EmploymentFragment {
            return EmploymentFragment()
        }
    }

    /**
     * Assigned in onCreateView; any method below that runs earlier, hideOtherView included, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var employmentBinding: FragmentEmploymentBinding
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * True while the explanation panel replaces the option list; only showOtherView and
     * hideOtherView change it, though other classes can read it.
     */
    var isOtherVisible = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        employmentBinding = FragmentEmploymentBinding.inflate(layoutInflater, container, false)

        return employmentBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The store owner is the host activity, so every fragment that asks the same activity gets
        // the same view model instance, and answers from earlier steps stay in it; a host that is
        // not a ViewModelStoreOwner makes this cast throw.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()

        // Nothing here hides houseCard, so for other users its visibility is whatever the layout
        // gives it.
        if (ApplicationHost.isJapanUser()) {
            employmentBinding.houseCard.visibility = View.VISIBLE
        }
    }

    private fun addListeners() {

        employmentBinding.btnContinue.setOnClickListener {
            // Only a non-empty explanation is accepted, and the typed text itself becomes the
            // status value; for example, entering "Consultant" stores
            // accountHolderEmploymentStatus = "Consultant" rather than "Self-Employed".
            if (employmentBinding.explanationTxt.text != null && employmentBinding.explanationTxt.text.toString().isNotEmpty()) {
                viewModel.updateParameters("accountHolderEmploymentStatus", employmentBinding.explanationTxt.text.toString())
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMPLOYMENT_STATUS"), false)
            } else {
                // The title is localized, but the message text is a fixed English string.
                val title: String = Localizer.getValue("ERROR", "Error")
                val message: String = " Fill all required fields "
                showInfoDialog(message, title, null, activity?.supportFragmentManager!!)
            }
        }

        employmentBinding.employedCard.setOnClickListener {
            // Each card passes the same step key 65 to updateSteps along with the answer mapped
            // from its English value, and stores that English value, not the localized label, as
            // the status parameter.
            viewModel.updateSteps(65, Constants.answersMap.getAnswerMappingByValue("Employed"))
            viewModel.updateParameters("accountHolderEmploymentStatus", "Employed")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMPLOYMENT_STATUS"), false)
        }

        employmentBinding.selfEmployedCard.setOnClickListener {
            // Unlike the other cards, this one leaves the status parameter to getNextStep, which
            // sets it only on the branch that advances at once.
            viewModel.updateSteps(65, Constants.answersMap.getAnswerMappingByValue("Self-Employed"))
            getNextStep()
        }

        employmentBinding.unemployedCard.setOnClickListener {
            viewModel.updateSteps(65, Constants.answersMap.getAnswerMappingByValue("Unemployed"))
            viewModel.updateParameters("accountHolderEmploymentStatus", "Unemployed")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMPLOYMENT_STATUS"), false)
        }

        employmentBinding.retiredCard.setOnClickListener {
            viewModel.updateSteps(65, Constants.answersMap.getAnswerMappingByValue("Retired"))
            viewModel.updateParameters("accountHolderEmploymentStatus", "Retired")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMPLOYMENT_STATUS"), false)

        }

        employmentBinding.studentCard.setOnClickListener {
            viewModel.updateSteps(65, Constants.answersMap.getAnswerMappingByValue("Student"))
            viewModel.updateParameters("accountHolderEmploymentStatus", "Student")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMPLOYMENT_STATUS"), false)
        }

        employmentBinding.houseCard.setOnClickListener {
            viewModel.updateSteps(65, Constants.answersMap.getAnswerMappingByValue("Housewife/Househusband"))
            viewModel.updateParameters("accountHolderEmploymentStatus", "Housewife/Househusband")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMPLOYMENT_STATUS"), false)
        }


    }

    // Self-employed moves on directly for UK/CY/EU organizations and South Africa; elsewhere an explanation is asked for
    private fun getNextStep() {
        if (LiveAccountActivity.settings?.organizationId!!.isUkOrCyOrEu(LiveAccountActivity.hasOverriddenOrg)
                || LiveAccountActivity.selectedCountry?.isSouthAfrica == true) {
            viewModel.updateParameters("accountHolderEmploymentStatus", "Self-Employed")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMPLOYMENT_STATUS"), false)
        } else {
            // On this branch no status parameter has been written yet; it is set only when
            // Continue is pressed with a non-empty explanation.
            showOtherView()
        }

    }

    /**
     * Hides the option list and shows the explanation panel together with the Continue button,
     * which is the only way to leave the panel forward.
     */
    private fun showOtherView() {
        isOtherVisible = true
        employmentBinding.employmentLayout.visibility = View.GONE
        employmentBinding.otherLayout.visibility = View.VISIBLE
        employmentBinding.btnContinue.visibility = View.VISIBLE
    }

    /**
     * Public so code outside this class can return to the option list; the explanation text is not
     * cleared, so reopening the panel shows what was typed before.
     */
    fun hideOtherView() {
        isOtherVisible = false
        employmentBinding.employmentLayout.visibility = View.VISIBLE
        employmentBinding.otherLayout.visibility = View.GONE
        employmentBinding.btnContinue.visibility = View.GONE
    }

    /**
     * Each label is looked up by a key, with English text as the second argument; the option keys
     * match the values stored in the status parameter.
     */
    fun applyLocalization() {
        employmentBinding.title.text = Localizer.getValue("EMPLOYMENT_STATUS", "Employment status")
        employmentBinding.employmentTxt.text = Localizer.getValue("LF_EMPLOYMENT_EXPLANATION", "By regulations, we need your employment status")
        employmentBinding.employedTxt.text = Localizer.getValue("Employed", "Employed")
        employmentBinding.selfEmployedTxt.text = Localizer.getValue("Self-Employed", "Self-Employed")
        employmentBinding.unemployedTxt.text = Localizer.getValue("Unemployed", "Unemployed")
        employmentBinding.retiredTxt.text = Localizer.getValue("Retired", "Retired")
        employmentBinding.studentTxt.text = Localizer.getValue("Student", "Student")
        employmentBinding.houseTxt.text = Localizer.getValue("Housewife/Househusband", "Housewife/Househusband")
        employmentBinding.explanationInput.hint = Localizer.getValue("Explanation", "Explanation")
        employmentBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")

    }

    /**
     * Reads its values from StyleRepository.AppTemplate, so it must run after the binding exists;
     * onActivityCreated calls it after onCreateView has set the binding.
     */
    private fun applyTemplate() {
        // Read once and reused for every text view styled below.
        val colorsTextColor: Int = StyleRepository.AppTemplate.textColor

        employmentBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        employmentBinding.employedCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        employmentBinding.employedTxt.setTextColor(colorsTextColor)
        employmentBinding.employedChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        employmentBinding.selfEmployedCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        employmentBinding.selfEmployedTxt.setTextColor(colorsTextColor)
        employmentBinding.selfEmployedChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        employmentBinding.unemployedCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        employmentBinding.unemployedTxt.setTextColor(colorsTextColor)
        employmentBinding.unemployedChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        employmentBinding.retiredCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        employmentBinding.retiredTxt.setTextColor(colorsTextColor)
        employmentBinding.retiredChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        employmentBinding.studentCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        employmentBinding.studentTxt.setTextColor(colorsTextColor)
        employmentBinding.studentChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        // houseCard is styled even when it is not visible, so it already matches the other cards
        // when Japan users see it.
        employmentBinding.houseCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        employmentBinding.houseTxt.setTextColor(colorsTextColor)
        employmentBinding.houseChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        employmentBinding.title.setTextColor(colorsTextColor)
        // The explanation panel reuses the option background, so it matches the cards it replaces.
        employmentBinding.otherLayout.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        employmentBinding.explanationTxt.setTextColor(colorsTextColor)
    }
}
