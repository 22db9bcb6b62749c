/*
 * Shows one yes/no question in the live account flow, styled from the app template and labelled
 * through Localizer. Once the host activity exists, it fetches the view model owned by that
 * activity, so answers go into state shared with the flow's other step fragments. Tapping either
 * card records the answer twice, as step 53's mapped answer and as the "jp_q3" parameter, then
 * shows the step the activity picks after "JP_Q3". onCreateView must inflate the binding before
 * onActivityCreated touches it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentJPQ3Binding

class JP_Q3Fragment : Fragment() {
    /**
     * newInstance sets no arguments, so it matches calling the constructor directly.
     */
    companion object {
        fun newInstance() =
            JP_Q3Fragment().apply {
            }
    }

    private lateinit var viewModel: LiveAccountActViewModel

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var jpq3Binding: FragmentJPQ3Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        jpq3Binding = FragmentJPQ3Binding.inflate(layoutInflater, container, false)
        return jpq3Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keying the provider on the host context instead of the fragment hands every fragment of
        // that activity the same LiveAccountActViewModel instance.
        viewModel = ViewModelProvider((context as ViewModelStoreOwner?)!!).get(
            LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        jpq3Binding.firstCard.setOnClickListener {
            // Both cards write step 53 and parameter "jp_q3", differing only in the answer text
            // "Yes" or "No".
            viewModel.updateSteps(53,Constants.answersMap.getAnswerMappingByValue("Yes"))
            viewModel.updateParameters("jp_q3","Yes")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("JP_Q3"),false)
        }

        jpq3Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(53,Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("jp_q3","No")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("JP_Q3"),false)
        }
    }

    fun applyLocalization() {
        jpq3Binding.title.text = Localizer.getValue("LF_JP_APPR_TEST_QUESTION_3", "OTC foreign exchange deposit money transaction is not a financial instrument that guarantees the principal or profit, and there is a possibility of loss due to risks such as exchange rate fluctuation and interest rate fluctuation.")
        jpq3Binding.firstTxt.text = Localizer.getValue("YES", "Yes")
        jpq3Binding.secondTxt.text = Localizer.getValue("No", "No")
    }

    private fun applyTemplate() {
        // One text colour serves both option labels and the title, while both chevrons share
        // tintColor.
        var textColor = StyleRepository.AppTemplate.textColor

        jpq3Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        jpq3Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        jpq3Binding.firstTxt.setTextColor(textColor)
        jpq3Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        jpq3Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        jpq3Binding.secondTxt.setTextColor(textColor)
        jpq3Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        jpq3Binding.title.setTextColor(textColor)

    }

}
