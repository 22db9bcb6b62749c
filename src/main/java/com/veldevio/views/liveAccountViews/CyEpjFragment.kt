/*
 * Shows a yes/no screen in the live account flow that asks whether the user wants to be
 * categorized as an Elective Professional Client. onCreateView inflates the binding.
 * onActivityCreated then gets the view model shared with the host, applies colors, sets the
 * localized text and wires the two option cards. A tap on either card records the answer under
 * step 189 and the "cy_epjorerpc" parameter. It then asks LiveAccountActivity for the step after
 * "CY_EPJ" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentCyEpjErpcBinding

class CyEpjFragment : Fragment() {
    /**
     * Set in onActivityCreated, so the click handlers depend on that callback having run before
     * any tap.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    private lateinit var cyEpBinding: FragmentCyEpjErpcBinding
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // The fragment's own layoutInflater is used rather than the inflater parameter, and
        // attachToRoot is false so the view is only returned here.
        cyEpBinding = FragmentCyEpjErpcBinding.inflate(layoutInflater, container, false)

        val view: View = cyEpBinding.root
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the host context rather than the fragment, so answers
        // recorded here go into the same instance the rest of the flow uses; the cast fails if the
        // context is not a ViewModelStoreOwner.
        viewModel =
                ViewModelProvider(context as ViewModelStoreOwner).get(
                        LiveAccountActViewModel::class.java
                )
        // These three calls run after onCreateView, so cyEpBinding is already initialized.
        applyTemplate()
        applyLocalization()
        addListeners()
    }
    companion object {

        fun newInstance(
        ): CyEpjFragment {

            return CyEpjFragment()
        }
    }
    private fun addListeners() {
        // The first card is the "Yes" option and the second card is the "No" option.
        cyEpBinding.firstCard.setOnClickListener {
            viewModel.updateSteps(
                189, Constants.answersMap.getAnswerMappingByValue(
                    "Yes"
                )
            )
            // Both the step answer and the named parameter are written before the activity
            // navigates. The activity cast requires the host to be LiveAccountActivity.
            viewModel.updateParameters("cy_epjorerpc", "Yes")
            (activity as LiveAccountActivity).showStep(((activity) as LiveAccountActivity).nextStep("CY_EPJ"), false)
        }
        cyEpBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(
                189, Constants.answersMap.getAnswerMappingByValue(
                    "No"
                )
            )
            viewModel.updateParameters("cy_epjorerpc", "No")
            (activity as LiveAccountActivity).showStep(((activity) as LiveAccountActivity).nextStep("CY_EPJ"), false)
        }
    }

    fun applyLocalization() {
        // Each getValue call takes a key and the English text to use as its default.
        cyEpBinding.title.text = Localizer.getValue(
            "LF_EPC_TITLE",
            "Based on the responses you have provided you may be eligible to be categorized as an Elective Professional Client.\nAre you interested in being recognized as an Elective Professional Client?"
        )
        cyEpBinding.firstTxt.text = Localizer.getValue("YES", "Yes")
        cyEpBinding.secondTxt.text = Localizer.getValue("No", "No")

    }

    private fun applyTemplate() {
        cyEpBinding.apply {
            // The text color is read once and reused for both options and the title.
            val txtcolor: Int = StyleRepository.AppTemplate.textColor
            root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
            firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            firstTxt.setTextColor(txtcolor)
            firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
            secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            secondTxt.setTextColor(txtcolor)
            secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
            title.setTextColor(txtcolor)
        }
    }

}
