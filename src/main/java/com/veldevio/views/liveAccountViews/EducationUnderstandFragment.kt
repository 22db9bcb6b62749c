/*
 * Shows a yes/no question on whether the user's education lets them understand the risks of
 * trading, and records the answer as one step of the live-account flow. onCreateView inflates the
 * binding, and onActivityCreated then fetches the view model, styles and localizes the views, and
 * wires the two option cards. Either card stores the answer in two forms: a mapped value under
 * step 149 and the raw "Yes" or "No" under a parameter key. It then asks the host
 * LiveAccountActivity for the step after "EDUCATION_UNDERSTANDING" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentEducationUnderstandBinding

class EducationUnderstandFragment: Fragment() {

    /**
     * Set in onCreateView; every later method reads it, so none of them may run before the view is
     * created.
     */
    private lateinit var understandBinding: FragmentEducationUnderstandBinding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): EducationUnderstandFragment = EducationUnderstandFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        understandBinding = FragmentEducationUnderstandBinding.inflate(layoutInflater, container, false)
        return understandBinding.root
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fragment's context is its host activity, so this view model lives in the activity's
        // store and is the same instance any other fragment gets by asking with that owner.
        viewModel = ViewModelProvider(getContext() as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()
    }
    private fun addListeners(){
        // 149 is the step id of the education understanding question
        understandBinding.yesCard.setOnClickListener {
            // The answer map turns the label into the value stored for step 149, while the
            // parameter below keeps the plain label, so both are recorded before the activity
            // moves on.
            viewModel.updateSteps(149, Constants.answersMap.getAnswerMappingByValue("Yes"))
            viewModel.updateParameters("cy_educationunderstanding", "Yes")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_UNDERSTANDING"),false)

        }

        understandBinding.noCard.setOnClickListener {
            // Same sequence as the Yes card, with "No" as both the lookup key and the parameter
            // value.
            viewModel.updateSteps(149, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("cy_educationunderstanding", "No")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_UNDERSTANDING"),false)
        }
    }
    private fun applyLocalization() {

        understandBinding.yesTxt.text = Localizer.getValue("YES", "Yes")
        understandBinding.noTxt.text = Localizer.getValue("No", "No")
        understandBinding.title.text = Localizer.getValue(
            "LF_RELEVANT_EDUCATION_QUESTION_TITLE",
            "I have a relevant education to understand the nature and risks of trading financial products"
        )

    }

    private fun applyTemplate() {

        val primaryFontColor = StyleRepository.AppTemplate.textColor

        understandBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        understandBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        understandBinding.yesChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        understandBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        understandBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        understandBinding.yesTxt.setTextColor(primaryFontColor)
        understandBinding.noTxt.setTextColor(primaryFontColor)

        understandBinding.title.setTextColor(primaryFontColor)

    }

}
