/*
 * Shows a yes/no question about having worked in a relevant financial-services role, and records
 * the answer. The layout is inflated in onCreateView; onActivityCreated then gets the view model
 * from the context's store, and styles, labels and wires the two option cards in that order.
 * Either card saves its answer to the view model twice: once as a mapped step answer and once as
 * the cy_role parameter. It then asks the hosting LiveAccountActivity for the step after CY_ROLE
 * and shows that step.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentRoleBinding

class RoleFragment : Fragment() {

    /**
     * Assigned in onCreateView. Because it is lateinit, reading it earlier throws.
     */
    private lateinit var roleBinding: FragmentRoleBinding

    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): RoleFragment {
            return RoleFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        roleBinding = FragmentRoleBinding.inflate(layoutInflater, container, false)
        return roleBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Using the context as the store owner returns the same LiveAccountActViewModel instance
        // to any other code that uses that owner, so answers stay available across steps.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )


        // This runs after onCreateView, so the binding is already set. Listeners are added last
        // because their handlers use viewModel.
        applyTemplate()

        applyLocalization()

        addListeners()

    }


    private fun addListeners() {

        roleBinding.yesCard.setOnClickListener {

            // The answer mapping is looked up by its visible value "Yes" and passed with the fixed
            // first argument 5. The no card does the same with "No".
            viewModel.updateSteps(
                5, Constants.answersMap.getAnswerMappingByValue("Yes")
            )

            // Stores the plain text answer next to the mapped one. Both saves finish before
            // navigation, so the next step can already see them.
            viewModel.updateParameters("cy_role", "Yes")

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("CY_ROLE"), false
            )

        }

        roleBinding.noCard.setOnClickListener {

            viewModel.updateSteps(
                5, Constants.answersMap.getAnswerMappingByValue("No")
            )

            viewModel.updateParameters("cy_role", "No")

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("CY_ROLE"), false
            )

        }

    }


    /**
     * Each call passes Localizer a key plus the English text used as its default.
     */
    private fun applyLocalization() {
        roleBinding.yesTxt.text = Localizer.getValue("YES", "Yes")
        roleBinding.noTxt.text = Localizer.getValue("No", "No")
        roleBinding.title.text = Localizer.getValue(
            "LF_QUESTION_RELEVANT_ROLE",
            "Have you ever worked in a relevant role (in financial services) for more than one year?"
        )
    }

    /**
     * All colors come from the shared StyleRepository template. Both cards use the same option
     * background and chevron tint, and every text view uses one text color.
     */
    private fun applyTemplate() {

        val textColor = StyleRepository.AppTemplate.textColor

        roleBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        roleBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        roleBinding.yesChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        roleBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        roleBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        roleBinding.yesTxt.setTextColor(textColor)
        roleBinding.noTxt.setTextColor(textColor)
        roleBinding.title.setTextColor(textColor)

    }

}
