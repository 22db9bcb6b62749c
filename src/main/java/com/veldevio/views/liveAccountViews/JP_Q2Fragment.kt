/*
 * Asks a second two-choice question. A tap on either card records "Yes" or "No" twice in the
 * activity-scoped view model, once as a mapped answer under step 52 and once as the "jp_q2"
 * parameter, then shows the step the activity picks after "JP_Q2". Views exist only after
 * onCreateView, so the view model lookup, styling, text and listeners are all set up in
 * onActivityCreated.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentJPQ2Binding

class JP_Q2Fragment : Fragment() {

    private lateinit var jpq2Binding: FragmentJPQ2Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        /**
         * Builds the fragment with no argument Bundle, so it carries no state of its own into the
         * flow.
         */
        fun newInstance(): JP_Q2Fragment = JP_Q2Fragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        jpq2Binding = FragmentJPQ2Binding.inflate(layoutInflater, container, false)
        return jpq2Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Looks up the view model through the same activity owner that other screens of this
        // activity can use, so answers recorded here land in one shared instance.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }


    private fun addListeners() {
        jpq2Binding.firstCard.setOnClickListener {
            // updateSteps receives whatever getAnswerMappingByValue returns for "Yes", while
            // updateParameters keeps the plain string.
            viewModel.updateSteps(52, Constants.answersMap.getAnswerMappingByValue("Yes"))
            viewModel.updateParameters("jp_q2", "Yes")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("JP_Q2"), false)
        }

        // Mirrors the first card except for the answer value, so both paths advance to the same
        // next step.
        jpq2Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(52, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("jp_q2", "No")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("JP_Q2"), false)

        }
    }

    fun applyLocalization() {
        // The long English sentence is shown only when Localizer falls back to it for this key.
        jpq2Binding.title.text = Localizer.getValue("LF_JP_APPR_TEST_QUESTION_2", "The Company's FX transactions are over-the-counter (OTC) foreign exchange deposit money transactions, and since a large amount of money is traded using a small amount of deposit money as collateral, there is a possibility of incurring losses in excess of the invested amount.")
        jpq2Binding.firstTxt.text = Localizer.getValue("YES", "Yes")
        jpq2Binding.secondTxt.text = Localizer.getValue("No", "No")

    }


    private fun applyTemplate() {

        // One text colour is read once and reused for the title and both option labels, while the
        // chevrons are tinted through a colour filter instead.
        val textColor = AppTemplate.textColor
        jpq2Binding.root.setBackgroundColor(AppTemplate.backgroundColor)
        jpq2Binding.firstCard.setBackgroundResource(AppTemplate.optionBackground)
        jpq2Binding.firstTxt.setTextColor(textColor)
        jpq2Binding.firstChevron.setColorFilter(AppTemplate.tintColor)
        jpq2Binding.secondCard.setBackgroundResource(AppTemplate.optionBackground)
        jpq2Binding.secondTxt.setTextColor(textColor)
        jpq2Binding.secondChevron.setColorFilter(AppTemplate.tintColor)
        jpq2Binding.title.setTextColor(textColor)
    }
}
