/*
 * Shows one question of the live-account questionnaire as four tappable answer cards, styled from
 * the app template and labelled through Localizer. onCreateView inflates the binding, then
 * onActivityCreated fetches the view model shared with the host activity and applies colours,
 * texts and click listeners in that order. A card tap stores the chosen answer in the view model
 * twice, once through updateSteps with step id 445 and once as raw text under "au_c8". It then
 * asks LiveAccountActivity for the step after "AU_C8" and shows it. The host must be a
 * LiveAccountActivity, or the casts throw.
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
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi8Binding

class AuCI8Fragment : Fragment() {

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Assigned in onCreateView, so it exists before onActivityCreated uses it.
     */
    private lateinit var auci8Binding: FragmentAuCi8Binding

    companion object {
        fun newInstance() = AuCI8Fragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        auci8Binding = FragmentAuCi8Binding.inflate(layoutInflater, container,false)
        return auci8Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed on the host activity, so every step fragment in that activity gets
        // the same view model instance and earlier answers remain available. The cast throws if
        // the context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        auci8Binding.firstCard.setOnClickListener{
            // The mapping lookup uses the fixed English option text rather than what firstTxt
            // shows, so the stored answer does not depend on the display language.
            viewModel.updateSteps(445, Constants.answersMap.getAnswerMappingByValue("I have a condition or circumstance that affects my ability to fully understand the financial risks"))
            viewModel.updateParameters("au_c8","I have a condition or circumstance that affects my ability to fully understand the financial risks")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C8"),false)
        }
        // The remaining cards repeat the first card's steps with their own option text. All four
        // use the same step id, parameter key and next-step key, so a later tap overwrites nothing
        // but the chosen value.
        auci8Binding.secondCard.setOnClickListener{
            viewModel.updateSteps(445, Constants.answersMap.getAnswerMappingByValue("I sometimes struggle with understanding financial information due to personal circumstances"))
            viewModel.updateParameters("au_c8","I sometimes struggle with understanding financial information due to personal circumstances")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C8"),false)
        }
        auci8Binding.thirdCard.setOnClickListener{
            viewModel.updateSteps(445, Constants.answersMap.getAnswerMappingByValue("I am not experiencing any personal vulnerabilities that affect my understanding of financial risks"))
            viewModel.updateParameters("au_c8","I am not experiencing any personal vulnerabilities that affect my understanding of financial risks")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C8"),false)
        }
        auci8Binding.fourthCard.setOnClickListener{
            viewModel.updateSteps(445, Constants.answersMap.getAnswerMappingByValue("I feel confident in my ability to understand and assess financial risks"))
            viewModel.updateParameters("au_c8","I feel confident in my ability to understand and assess financial risks")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C8"),false)
        }
    }

    /**
     * Each fallback string here matches the literal that the matching card's listener records, so
     * the untranslated label and the saved answer read the same.
     */
    fun applyLocalization() {
        auci8Binding.apply {
            title.text= Localizer.getValue("LF_Personal_Vulnerability_Question", "Do you currently experience any personal vulnerability that might hinder your ability to understand the risks associated with trading our products?")
            firstTxt.text= Localizer.getValue("LF_Personal_Vulnerability_Opt_1", "I have a condition or circumstance that affects my ability to fully understand the financial risks")
            secondTxt.text= Localizer.getValue("LF_Personal_Vulnerability_Opt_2", "I sometimes struggle with understanding financial information due to personal circumstances")
            thirdTxt.text= Localizer.getValue("LF_Personal_Vulnerability_Opt_3", "I am not experiencing any personal vulnerabilities that affect my understanding of financial risks")
            fourthTxt.text= Localizer.getValue("LF_Personal_Vulnerability_Opt_4", "I feel confident in my ability to understand and assess financial risks")
        }
    }

    private fun applyTemplate() {
        // Only the text colour is held in a local; the background, option drawable and tint are
        // read from AppTemplate at each use.
        val textColor = StyleRepository.AppTemplate.textColor
        auci8Binding.apply {
            root.setBackgroundColor(AppTemplate.backgroundColor)
            // optionBackground goes through setBackgroundResource, so it is a drawable resource
            // id, while the root gets a colour int.
            firstCard.setBackgroundResource(AppTemplate.optionBackground)
            firstTxt.setTextColor(textColor)
            firstChevron.setColorFilter(AppTemplate.tintColor)
            secondCard.setBackgroundResource(AppTemplate.optionBackground)
            secondTxt.setTextColor(textColor)
            secondChevron.setColorFilter(AppTemplate.tintColor)
            thirdCard.setBackgroundResource(AppTemplate.optionBackground)
            thirdTxt.setTextColor(textColor)
            thirdChevron.setColorFilter(AppTemplate.tintColor)
            fourthCard.setBackgroundResource(AppTemplate.optionBackground)
            fourthTxt.setTextColor(textColor)
            fourthChevron.setColorFilter(AppTemplate.tintColor)
            title.setTextColor(textColor)
        }
    }
}
