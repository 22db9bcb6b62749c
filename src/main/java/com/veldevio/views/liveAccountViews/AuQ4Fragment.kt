/*
 * Asks whether the local dollar can rise or fall overnight and records Yes or No in the
 * LiveAccountActViewModel shared through the host, then shows the next step of
 * LiveAccountActivity. The selected country decides both the question wording and the step number
 * recorded with the answer. applyLocalization therefore sets questionNumber as well as the texts,
 * and the click handlers read that field when tapped.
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
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuQ4Binding

class AuQ4Fragment : Fragment() {

    /**
     * Starts at 97 and is overwritten in applyLocalization with 10 for Australia or 97 otherwise;
     * each click uses whatever value it holds at that moment.
     */
    private var questionNumber: Int = 97

    private lateinit var auq4Binding: FragmentAuQ4Binding
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        auq4Binding = FragmentAuQ4Binding.inflate(layoutInflater, container, false)
        return auq4Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the hosting context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]

        applyTemplate()
        // This call also settles questionNumber, and it runs before the listeners exist, so no tap
        // can record the default by accident.
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        auq4Binding.firstCard.setOnClickListener {
            // Records "Yes" under questionNumber and under the key au_q4, then shows the step
            // LiveAccountActivity returns after AU_Q4.
            viewModel.updateSteps(questionNumber,Constants.answersMap.getAnswerMappingByValue("Yes") )
            viewModel.updateParameters("au_q4", "Yes")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_Q4"), false)
        }

        auq4Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(questionNumber, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("au_q4", "No")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_Q4"), false)
        }
    }

    fun applyLocalization() {
        // Read from LiveAccountActivity's companion; null means no country has been chosen yet.
        val country = LiveAccountActivity.selectedCountry
        var selectedCountry : Country? = null
        if (country != null) {
            selectedCountry = LiveAccountActivity.selectedCountry
        }

        // Example: a selected Country with isAustralia true gives step 10 and the Australian
        // Dollar title, while a null country or any other country gives 97 and the New Zealand
        // Dollar title.
        if (country != null && selectedCountry != null && selectedCountry.isAustralia) {
            questionNumber = 10
            auq4Binding.title.text = Localizer.getValue("LF_QUESTION_AU_DOLLAR", "Can the value of the Australian Dollar rise or fall overnight?")
        } else {
            questionNumber = 97
            auq4Binding.title.text = Localizer.getValue("LF_QUESTION_NZ_DOLLAR", "Can the value of the New Zealand Dollar rise or fall overnight?")
        }

        // The labels are localized, but the handlers always record the English "Yes" or "No".
        auq4Binding.firstTxt.text = Localizer.getValue("YES", "Yes")
        auq4Binding.secondTxt.text = Localizer.getValue("No", "No")
    }

    private fun applyTemplate() {
        // Both cards share one background, text colour and chevron tint, so they differ only in
        // their labels.
        val textColor = AppTemplate.getTextColor()
        auq4Binding.root.setBackgroundColor(AppTemplate.getBackgroundColor())

        auq4Binding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        auq4Binding.firstTxt.setTextColor(textColor)
        auq4Binding.chevronImage.setColorFilter(AppTemplate.getTintColor())

        auq4Binding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        auq4Binding.secondTxt.setTextColor(textColor)
        auq4Binding.chevronImage2.setColorFilter(AppTemplate.getTintColor())

        auq4Binding.title.setTextColor(textColor)
    }

    companion object {
        fun newInstance() = AuQ4Fragment()
    }
}
