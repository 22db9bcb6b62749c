/*
 * Shows one question of a live-account questionnaire as four tappable option cards, styled from
 * StyleRepository's template and labelled through Localizer. Once the host activity exists, the
 * fragment gets the view model, then styles, localizes and wires the cards, all through the
 * binding created in onCreateView. A tap stores the chosen answer twice, as a mapped answer under
 * step 461 and as raw text under "au_c7", then asks LiveAccountActivity to show the step after
 * "AU_C7".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi7Binding

class AuCI7Fragment : Fragment() {

    /**
     * Assigned in onCreateView; being lateinit, any read before that throws.
     */
    private lateinit var auci7Binding: FragmentAuCi7Binding
    /**
     * Assigned in onActivityCreated, so listeners can only use it after that callback has run.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): AuCI7Fragment {
            return AuCI7Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        auci7Binding = FragmentAuCi7Binding.inflate(layoutInflater, container, false)
        return auci7Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The store owner is the context rather than the fragment, so the instance outlives this
        // fragment and is shared with whatever else uses that owner. The cast throws
        // ClassCastException if the context is not a ViewModelStoreOwner.
        viewModel =
            ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // Styling and text setup need the binding from onCreateView, which runs before this
        // callback.
        applyTemplate()
        applyLocalization()
        //listeners
        addListeners()
    }

    private fun addListeners() {
        // All four listeners do the same thing and differ only in the answer text. Each one casts
        // activity to LiveAccountActivity, so hosting this fragment in another activity fails on
        // the first tap.
        auci7Binding.firstCard.setOnClickListener {
            // The stored text is the English option wording, the same as the Localizer fallback. A
            // translated label therefore never changes what is recorded or looked up in
            // answersMap.
            val value =
                "I am very tolerant of financial risks and ready to accept potential losses of the funds I deposit to trade."
            // Every option reports step 461. Only the mapped answer tells the four choices apart.
            viewModel.updateSteps(461, Constants.answersMap.getAnswerMappingByValue(value))
            viewModel.updateParameters("au_c7", value)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C7"), false)
        }
        auci7Binding.secondCard.setOnClickListener {
            val value =
                "I have sufficient income/savings and am comfortable with possible losses of the funds I deposit to trade."
            viewModel.updateSteps(461, Constants.answersMap.getAnswerMappingByValue(value))
            viewModel.updateParameters("au_c7", value)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C7"), false)
        }
        auci7Binding.thirdCard.setOnClickListener {
            val value =
                "I don’t require the funds I use for trading to cover my living expenses, and I understand the risks involved in trading and I am prepared to manage them."
            viewModel.updateSteps(461, Constants.answersMap.getAnswerMappingByValue(value))
            viewModel.updateParameters("au_c7", value)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C7"), false)
        }
        auci7Binding.fourthCard.setOnClickListener {
            val value =
                "I am not prepared to trade and handle potential financial risks"
            viewModel.updateSteps(461, Constants.answersMap.getAnswerMappingByValue(value))
            viewModel.updateParameters("au_c7", value)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C7"), false)
        }

    }
    /**
     * This method is public, unlike the other setup methods. Each Localizer call passes a key plus
     * the English text to show when no translation is returned.
     */
    fun applyLocalization() {
        auci7Binding.title.text = Localizer.getValue(
            "LF_PERCENTAGE_LOSS_QUESTION",
            "Risk Tolerance – Preparedness to bear the financial risks associated with investing including the possibility of incurring investment losses."
        )
        auci7Binding.firstTxt.text = Localizer.getValue(
            "LF_PERCENTAGE_LOSS_OPT_1",
            "I am very tolerant of financial risks and ready to accept potential losses of the funds I deposit to trade."
        )
        auci7Binding.secondTxt.text = Localizer.getValue(
            "LF_PERCENTAGE_LOSS_OPT_2",
            "I have sufficient income/savings and am comfortable with possible losses of the funds I deposit to trade."
        )
        auci7Binding.thirdTxt.text = Localizer.getValue(
            "LF_PERCENTAGE_LOSS_OPT_3",
            "I don’t require the funds I use for trading to cover my living expenses, and I understand the risks involved in trading and I am prepared to manage them."
        )
        auci7Binding.fourthTxt.text = Localizer.getValue(
            "LF_PERCENTAGE_LOSS_OPT_4",
            "I am not prepared to trade and handle potential financial risks"
        )
    }

    /**
     * Every card gets the same option background, text color and chevron tint. The title reuses
     * the card text color.
     */
    private fun applyTemplate() {
        // The text color is read once and reused for the four option texts and the title.
        val cardTextColor = StyleRepository.AppTemplate.textColor
        auci7Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        auci7Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci7Binding.firstTxt.setTextColor(cardTextColor)
        auci7Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        auci7Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci7Binding.secondTxt.setTextColor(cardTextColor)
        auci7Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        auci7Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci7Binding.thirdTxt.setTextColor(cardTextColor)
        auci7Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        auci7Binding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci7Binding.fourthTxt.setTextColor(cardTextColor)
        auci7Binding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        auci7Binding.title.setTextColor(cardTextColor)
    }

}
