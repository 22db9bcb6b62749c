/*
 * Shows one question with two answer cards, saves the tapped answer to a view model held by the
 * hosting activity, then has that activity show the step that follows "JP_Q1". The binding is
 * inflated in onCreateView. Once the activity exists, the fragment fetches the view model, applies
 * template colours, sets the localized text and attaches the click listeners, in that order.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentJPQ1Binding

class JP_Q1Fragment : Fragment() {


    /**
     * Assigned in onCreateView; reading it any earlier throws, which is why styling and listeners
     * wait for onActivityCreated.
     */
    private lateinit var jpq1Binding: FragmentJPQ1Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): JP_Q1Fragment = JP_Q1Fragment()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        jpq1Binding = FragmentJPQ1Binding.inflate(layoutInflater, container, false)
        return jpq1Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host context acts as the store owner, so the instance comes from the activity rather
        // than being private to this fragment; a host that is not a ViewModelStoreOwner fails the
        // cast.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }


    private fun addListeners() {
        // After saving the answer, a tap asks the activity for the step after "JP_Q1" and shows it
        // with false; a host other than LiveAccountActivity fails the cast.
        jpq1Binding.firstCard.setOnClickListener {
            // Both cards pass step 51 and differ only in the answer: a mapped value goes to
            // updateSteps, and the raw string is stored under "jp_q1".
            viewModel.updateSteps(51, Constants.answersMap.getAnswerMappingByValue("Yes"))
            viewModel.updateParameters("jp_q1", "Yes")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("JP_Q1"), false)
        }

        jpq1Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(51, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("jp_q1", "No")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("JP_Q1"), false)

        }
    }

    fun applyLocalization() {
        // Each lookup pairs a key with the English text returned as the fallback.
        jpq1Binding.title.text = Localizer.getValue("LF_JP_APPR_TEST_QUESTION_1", "I have experienced FX trading through demo trading")
        jpq1Binding.firstTxt.text = Localizer.getValue("YES", "Yes")
        jpq1Binding.secondTxt.text = Localizer.getValue("No", "No")

    }


    private fun applyTemplate() {

        val textColor = AppTemplate.textColor
        jpq1Binding.root.setBackgroundColor(AppTemplate.backgroundColor)
        jpq1Binding.firstCard.setBackgroundResource(AppTemplate.optionBackground)
        jpq1Binding.firstTxt.setTextColor(textColor)
        jpq1Binding.firstChevron.setColorFilter(AppTemplate.tintColor)
        jpq1Binding.secondCard.setBackgroundResource(AppTemplate.optionBackground)
        jpq1Binding.secondTxt.setTextColor(textColor)
        jpq1Binding.secondChevron.setColorFilter(AppTemplate.tintColor)
        jpq1Binding.title.setTextColor(textColor)
    }
}
