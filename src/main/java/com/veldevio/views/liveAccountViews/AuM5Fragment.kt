/*
 * Shows one question of the live account flow with six answer cards, and turns a tap on a card
 * into a recorded answer plus a move to the next step. onCreateView inflates the binding.
 * onActivityCreated then gets the view model, styles the views, sets their text and wires the
 * clicks, all of which need the binding to exist first. Each click writes the choice into the
 * shared view model before asking LiveAccountActivity to show the step after "AU_M5".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuM5Binding

class AuM5Fragment : Fragment() {
    /**
     * Comes from a ViewModelProvider keyed on the host context, so it is the same instance other
     * users of that owner see, not one private to this fragment.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var aum5Binding: FragmentAuM5Binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View   {
        // attachToRoot is false because the fragment manager adds the returned root itself; the
        // property layoutInflater is used rather than the inflater parameter.
        aum5Binding = FragmentAuM5Binding.inflate(layoutInflater,container,false)
        return aum5Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the context is null or does not implement ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    /**
     * All six listeners follow one pattern: step id 329 with the mapped answer, the parameter
     * "au_m5" with the English option text, then navigation. The activity casts throw if the host
     * is not LiveAccountActivity. Recording comes before navigation, so the next step can read the
     * answer.
     */
    private fun addListeners(){
        aum5Binding.firstCard.setOnClickListener {
            viewModel.updateSteps(329, Constants.answersMap.getAnswerMappingByValue("Speculative Trading"))
            viewModel.updateParameters("au_m5", "Speculative Trading")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M5"),false)
        }
        aum5Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(329, Constants.answersMap.getAnswerMappingByValue("Hedging"))
            viewModel.updateParameters("au_m5", "Hedging")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M5"),false)
        }
        aum5Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(329, Constants.answersMap.getAnswerMappingByValue("Short term leveraged trading"))
            viewModel.updateParameters("au_m5", "Short term leveraged trading")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M5"),false)
        }
        aum5Binding.fourthCard.setOnClickListener {
            viewModel.updateSteps(329, Constants.answersMap.getAnswerMappingByValue("Diversification"))
            viewModel.updateParameters("au_m5", "Diversification")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M5"),false)
        }
        aum5Binding.fifthCard.setOnClickListener {
            viewModel.updateSteps(329, Constants.answersMap.getAnswerMappingByValue("To trade a high risk product"))
            viewModel.updateParameters("au_m5", "To trade a high risk product")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M5"),false)
        }
        aum5Binding.sixthCard.setOnClickListener {
            // The en dash and curly apostrophe are part of the value; the lookup in answersMap and
            // the default text in applyLocalization use this exact string, so it must stay
            // identical in all of them.
            viewModel.updateSteps(329, Constants.answersMap.getAnswerMappingByValue("None of the above – CFD’s are low risk"))
            viewModel.updateParameters("au_m5", "None of the above – CFD’s are low risk")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M5"),false)
        }
    }

    /**
     * Only the labels are localized. The answers recorded on click are always the English
     * literals, so a translation never changes the stored value. Each second argument repeats the
     * matching click value for options one to six.
     */
    fun applyLocalization(){
        aum5Binding.title.text = Localizer.getValue("LF_CFD_Trading_Purpose_Question", "What is the purpose for you opening a CFD trading account with Acme Brokerage?")
        aum5Binding.firstTxt.text = Localizer.getValue("LF_Trading_Purpose_Option_1", "Speculative Trading")
        aum5Binding.secondTxt.text = Localizer.getValue("LF_Trading_Purpose_Option_2", "Hedging")
        aum5Binding.thirdTxt.text = Localizer.getValue("LF_Trading_Purpose_Option_3", "Short term leveraged trading")
        aum5Binding.fourthTxt.text = Localizer.getValue("LF_Trading_Purpose_Option_4", "Diversification")
        aum5Binding.fifthTxt.text = Localizer.getValue("LF_Trading_Purpose_Option_5", "To trade a high risk product")
        aum5Binding.sixthTxt.text = Localizer.getValue("LF_Trading_Purpose_Option_6", "None of the above – CFD’s are low risk")
    }

    /**
     * Each card gets the option background, its text the template text colour and its chevron the
     * tint colour; the title is coloured last with the same text colour.
     */
    private fun applyTemplate(){
        val txtColor = AppTemplate.textColor

        aum5Binding.root.setBackgroundColor(AppTemplate.backgroundColor)

        aum5Binding.firstCard.setBackgroundResource(AppTemplate.optionBackground)
        aum5Binding.firstTxt.setTextColor(txtColor)
        aum5Binding.firstChevron.setColorFilter(AppTemplate.tintColor)

        aum5Binding.secondCard.setBackgroundResource(AppTemplate.optionBackground)
        aum5Binding.secondTxt.setTextColor(txtColor)
        aum5Binding.secondChevron.setColorFilter(AppTemplate.tintColor)

        aum5Binding.thirdCard.setBackgroundResource(AppTemplate.optionBackground)
        aum5Binding.thirdTxt.setTextColor(txtColor)
        aum5Binding.thirdChevron.setColorFilter(AppTemplate.tintColor)

        aum5Binding.fourthCard.setBackgroundResource(AppTemplate.optionBackground)
        aum5Binding.fourthTxt.setTextColor(txtColor)
        aum5Binding.fourthChevron.setColorFilter(AppTemplate.tintColor)

        aum5Binding.fifthCard.setBackgroundResource(AppTemplate.optionBackground)
        aum5Binding.fifthTxt.setTextColor(txtColor)
        aum5Binding.fifthChevron.setColorFilter(AppTemplate.tintColor)

        aum5Binding.sixthCard.setBackgroundResource(AppTemplate.optionBackground)
        aum5Binding.sixthTxt.setTextColor(txtColor)
        aum5Binding.sixthChevron.setColorFilter(AppTemplate.tintColor)

        aum5Binding.title.setTextColor(txtColor)
    }

    companion object{
        /**
         * Takes no arguments and sets no bundle; all setup happens in the lifecycle callbacks.
         */
        fun newInstance(): AuM5Fragment {
            return AuM5Fragment()
        }
    }

}
