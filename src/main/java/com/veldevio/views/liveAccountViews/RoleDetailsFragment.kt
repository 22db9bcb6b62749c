/*
 * Shows a screen of seven tappable role cards inside LiveAccountActivity. Tapping a card stores a
 * fixed role string under "roleDetails" in the shared LiveAccountActViewModel, then asks the
 * activity for the step after "ROLE_DETAILS" and shows it. onCreateView inflates the binding.
 * onActivityCreated then fetches the view model and applies colours, text and click listeners in
 * turn. All three of those steps depend on the binding already being inflated.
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
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentRoleDetailsBinding

class RoleDetailsFragment : Fragment() {


    /**
     * Assigned in onCreateView. Being lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roleDetailsBinding: FragmentRoleDetailsBinding
    /**
     * Assigned in onActivityCreated before addListeners runs, so every click handler sees it set.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        /**
         * Passes no arguments bundle, because the screen keeps no per-instance input.
         */
        fun newInstance(): RoleDetailsFragment {
            return RoleDetailsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the returned root is attached by the fragment manager, not
        // by inflate.
        roleDetailsBinding = FragmentRoleDetailsBinding.inflate(layoutInflater, container, false)
        return roleDetailsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the host context means the same view model instance is returned to anything
        // else that uses that owner. The cast throws ClassCastException if the host is not a
        // ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // Styling comes before localization and listeners, but all three only touch the binding,
        // so what matters is that onCreateView has already run.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners(){
        // Each card stores a fixed English value rather than its displayed label, so the saved
        // parameter does not change with the display language. The activity cast throws if the
        // host is not a LiveAccountActivity.
        roleDetailsBinding.firstCard.setOnClickListener {
            viewModel.updateParameters("roleDetails", "Finance")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ROLE_DETAILS"), false)
        }

        roleDetailsBinding.secondCard.setOnClickListener {
            viewModel.updateParameters("roleDetails", "Economics")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ROLE_DETAILS"), false)
        }

        roleDetailsBinding.thirdCard.setOnClickListener {
            viewModel.updateParameters("roleDetails", "Legal")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ROLE_DETAILS"), false)
        }

        roleDetailsBinding.fourthCard.setOnClickListener {
            viewModel.updateParameters("roleDetails", "Mathematics")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ROLE_DETAILS"), false)
        }

        roleDetailsBinding.fifthCard.setOnClickListener {
            viewModel.updateParameters("roleDetails", "Trading")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ROLE_DETAILS"), false)
        }

        roleDetailsBinding.sixthCard.setOnClickListener {
            viewModel.updateParameters("roleDetails", "Financial Analyst")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ROLE_DETAILS"), false)
        }

        roleDetailsBinding.seventhCard.setOnClickListener {
            // The seventh card stores "Other", while its label uses a different localization key
            // (see applyLocalization).
            viewModel.updateParameters("roleDetails", "Other")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ROLE_DETAILS"), false)
        }

    }

    fun applyLocalization() {

        // For the first six options, the lookup key is the same string that addListeners stores,
        // and the second argument repeats that English text.
        roleDetailsBinding.title.text = Localizer.getValue("LF_RELEVANT_WORKED_ROLE_TYPE", "Relevant Role")

        roleDetailsBinding.firstTxt.text = Localizer.getValue("Finance", "Finance")
        roleDetailsBinding.secondTxt.text = Localizer.getValue("Economics", "Economics")
        roleDetailsBinding.thirdTxt.text = Localizer.getValue("Legal", "Legal")
        roleDetailsBinding.fourthTxt.text = Localizer.getValue("Mathematics", "Mathematics")
        roleDetailsBinding.fifthTxt.text = Localizer.getValue("Trading", "Trading")
        roleDetailsBinding.sixthTxt.text = Localizer.getValue("Financial Analyst", "Financial Analyst")
        // This key differs from the stored value, so the label and the saved "Other" can diverge
        // in other languages.
        roleDetailsBinding.seventhTxt.text = Localizer.getValue("LF_RELEVANT_WORKED_ROLE_DESC_TYPE", "Other")

    }

    private fun applyTemplate(){
        // The text colour is read once and reused, while the option background and tint are
        // fetched again for each card.
        val txtColor = AppTemplate.getTextColor()
        roleDetailsBinding.root.setBackgroundColor(AppTemplate.getBackgroundColor())

        // Every card gets the same background, text colour and chevron tint, so all seven options
        // look alike.
        roleDetailsBinding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        roleDetailsBinding.firstTxt.setTextColor(txtColor)
        roleDetailsBinding.firstChevron.setColorFilter(AppTemplate.getTintColor())

        roleDetailsBinding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        roleDetailsBinding.secondTxt.setTextColor(txtColor)
        roleDetailsBinding.secondChevron.setColorFilter(AppTemplate.getTintColor())

        roleDetailsBinding.thirdCard.setBackgroundResource(AppTemplate.getOptionBackground())
        roleDetailsBinding.thirdTxt.setTextColor(txtColor)
        roleDetailsBinding.thirdChevron.setColorFilter(AppTemplate.getTintColor())

        roleDetailsBinding.fourthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        roleDetailsBinding.fourthTxt.setTextColor(txtColor)
        roleDetailsBinding.fourthChevron.setColorFilter(AppTemplate.getTintColor())

        roleDetailsBinding.fifthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        roleDetailsBinding.fifthTxt.setTextColor(txtColor)
        roleDetailsBinding.fifthChevron.setColorFilter(AppTemplate.getTintColor())

        roleDetailsBinding.sixthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        roleDetailsBinding.sixthTxt.setTextColor(txtColor)
        roleDetailsBinding.sixthChevron.setColorFilter(AppTemplate.getTintColor())

        roleDetailsBinding.seventhCard.setBackgroundResource(AppTemplate.getOptionBackground())
        roleDetailsBinding.seventhTxt.setTextColor(txtColor)
        roleDetailsBinding.seventhChevron.setColorFilter(AppTemplate.getTintColor())

        // The title shares the card text colour, set here after the seven option groups.
        roleDetailsBinding.title.setTextColor(txtColor)
    }

}
