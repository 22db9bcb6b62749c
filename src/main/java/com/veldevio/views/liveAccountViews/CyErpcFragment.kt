/*
 * Shows a yes/no screen in the live account flow that asks whether the user wants to be recognized
 * as an Experienced Retail Client. The binding is inflated in onCreateView. onActivityCreated
 * fetches the view model shared with the host, styles the screen, localizes it and adds the
 * listeners. A tap on either card records the answer under step 193 and stores the "cy_epjorerpc"
 * parameter, the same key the elective professional screen writes. It then moves to the step
 * LiveAccountActivity returns for "CY_ERPC".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentCyErpcBinding

class CyErpcFragment : Fragment() {
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * This is assigned only in onCreateView, so it is read only from onActivityCreated onward.
     */
    private lateinit var cyEpBinding: FragmentCyErpcBinding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        cyEpBinding = FragmentCyErpcBinding.inflate(layoutInflater, container, false)

        val view: View = cyEpBinding.root
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is obtained through the host context, so it is the same instance the
        // other steps of the flow record into; the cast fails if the context is not a
        // ViewModelStoreOwner.
        viewModel =
                ViewModelProvider(context as ViewModelStoreOwner).get(
                        LiveAccountActViewModel::class.java
                )
        // Styling, text and listeners depend on the binding inflated in onCreateView, so they run
        // here and not earlier.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    companion object {

        fun newInstance(
        ): CyErpcFragment {

            return CyErpcFragment()
        }
    }

    private fun addListeners() {
        cyEpBinding.firstCard.setOnClickListener {
            // Step id 193 is paired with the value answersMap gives for "Yes", while the parameter
            // below stores the raw "Yes" string.
            viewModel.updateSteps(
                193, Constants.answersMap.getAnswerMappingByValue(
                    "Yes"
                )
            )
            viewModel.updateParameters("cy_epjorerpc", "Yes")
            (activity as LiveAccountActivity).showStep(((activity) as LiveAccountActivity).nextStep("CY_ERPC"), false)
        }
        cyEpBinding.secondCard.setOnClickListener {
            // This mirrors the first card with "No" for both the mapped answer and the parameter.
            viewModel.updateSteps(
                193, Constants.answersMap.getAnswerMappingByValue(
                    "No"
                )
            )
            viewModel.updateParameters("cy_epjorerpc", "No")
            (activity as LiveAccountActivity).showStep(((activity) as LiveAccountActivity).nextStep("CY_ERPC"), false)
        }
    }

    fun applyLocalization() {
        // The second argument is the English default for the title key.
        cyEpBinding.title.text = Localizer.getValue(
            "LF_ERC_TITLE",
            "Based on the responses you have provided you may be eligible to be categorized as an Experienced Retail Client.\nAre you interested in being recognized as an Experienced Retail Client?"
        )
        cyEpBinding.firstTxt.text = Localizer.getValue("YES", "Yes")
        cyEpBinding.secondTxt.text = Localizer.getValue("No", "No")
    }

    private fun applyTemplate() {
        cyEpBinding.apply {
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
