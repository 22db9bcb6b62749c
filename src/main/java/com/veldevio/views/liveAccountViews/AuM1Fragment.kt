/*
 * Shows a two-option question asking which statement best describes high volatility. The setup
 * order matches the other step fragments: the view is inflated first, then onActivityCreated
 * fetches the ViewModel shared through the hosting context, applies colours, sets localized texts
 * and attaches click handlers. A tap records the answer twice, once as a mapped step answer and
 * once as raw text under "au_m1", then asks LiveAccountActivity for the step after "AU_M1".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuM1Binding

class AuM1Fragment : Fragment() {

    /**
     * Every method after onCreateView relies on this having been inflated.
     */
    private lateinit var aum1Binding: FragmentAuM1Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance() = AuM1Fragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        aum1Binding = FragmentAuM1Binding.inflate(layoutInflater, container, false)
        return aum1Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context is cast to ViewModelStoreOwner so this fragment shares one
        // LiveAccountActViewModel with its sibling steps; the cast throws if the context is not an
        // owner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        with(aum1Binding) {
            firstCard.setOnClickListener {
                with(Constants.answersMap) {
                    // The lookup key is the English option sentence, not the localized label, so
                    // the recorded answer does not depend on language.
                    viewModel.updateSteps(9, this.getAnswerMappingByValue("Price fluctuates widely within a short period of time"))
                }

                // Stored before navigation so the following step can read it; the showStep call
                // passes false as its second argument.
                viewModel.updateParameters("au_m1", "Price fluctuates widely within a short period of time")
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M1"), false)
            }

            // Mirrors the first card with the narrow-fluctuation wording.
            secondCard.setOnClickListener {
                with(Constants.answersMap) {
                    viewModel.updateSteps(9, this.getAnswerMappingByValue("Price fluctuates narrowly over a long period of time"))
                }

                viewModel.updateParameters("au_m1", "Price fluctuates narrowly over a long period of time")
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M1"), false)
            }
        }
    }

    fun applyLocalization() {
        // The option fallbacks equal the answer literals in addListeners; keep them in step when
        // editing either.
        aum1Binding.title.text = Localizer.getValue("LF_High_Volatility_Description_Question", "Which of the following best describes \"high volatility\"?")
        aum1Binding.firstTxt.text = Localizer.getValue("LF_High_Volatility_Description_Option_1", "Price fluctuates widely within a short period of time")
        aum1Binding.secondTxt.text = Localizer.getValue("LF_High_Volatility_Description_Option_2", "Price fluctuates narrowly over a long period of time")
    }

    private fun applyTemplate() {
        // Shared by the title and both option labels.
        val mainTxtClr = StyleRepository.AppTemplate.textColor
        aum1Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        aum1Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        aum1Binding.firstTxt.setTextColor(mainTxtClr)
        // Chevrons here are named chevronImage and chevronImage2 rather than per card, so
        // applyTemplate must be updated by hand if cards are added.
        aum1Binding.chevronImage.setColorFilter(StyleRepository.AppTemplate.tintColor)

        aum1Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        aum1Binding.secondTxt.setTextColor(mainTxtClr)
        aum1Binding.chevronImage2.setColorFilter(StyleRepository.AppTemplate.tintColor)

        aum1Binding.title.setTextColor(mainTxtClr)
    }
}
