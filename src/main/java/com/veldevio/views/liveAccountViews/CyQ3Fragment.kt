/*
 * Shows a quiz step that asks what happens to a leveraged position near the margin minimum and
 * offers two answer cards. The view binding is created in onCreateView and must exist before
 * onActivityCreated styles, localizes and wires the cards, in that order. A tap records the chosen
 * answer in a view model shared through the host activity, then asks LiveAccountActivity which
 * step follows "CY_Q3" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentCyQ3Binding

class CyQ3Fragment : Fragment() {
    companion object {
        fun newInstance() = CyQ3Fragment()
    }

    /**
     * Scoped to the host activity, not this fragment, so other steps using the same owner read the
     * answers written here.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var cyQ3Binding: FragmentCyQ3Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system attaches the returned root itself.
        cyQ3Binding = FragmentCyQ3Binding.inflate(layoutInflater, container, false)
        return cyQ3Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires the host context to be a ViewModelStoreOwner; any other host throws
        // ClassCastException here.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        cyQ3Binding.firstCard.setOnClickListener {
            // Each answer is stored twice: as the mapping found for its English text under step
            // 177, and as the raw English text under "cy_q3". Both use the English string whatever
            // language is on screen.
            viewModel.updateSteps(177, Constants.answersMap.getAnswerMappingByValue("My broker will ask me to fund the account, or my position will be closed."))
            viewModel.updateParameters("cy_q3", "My broker will ask me to fund the account, or my position will be closed.")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q3"), false)
        }
        // Same flow as the first card, differing only in the recorded answer text.
        cyQ3Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(177, Constants.answersMap.getAnswerMappingByValue("Nothing, I already opened the position."))
            viewModel.updateParameters("cy_q3", "Nothing, I already opened the position.")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CY_Q3"), false)
        }
    }

    /**
     * Each key is paired with the same English wording that the click handlers record.
     */
    fun applyLocalization(){
        cyQ3Binding.title.text = Localizer.getValue(
            "LF_POSITION_MOVES_DOWN_QUESTION",
            "You have purchased 1 stock of Apple at 200$ with 1:10 (10%) leverage. What will happen to your position if it moves against you and your account balance will be near the minimum required to keep the position opened?"
        )
        cyQ3Binding.firstTxt.text = Localizer.getValue(
            "LF_POSITION_MOVES_DOWN_OPTION_1",
            "My broker will ask me to fund the account, or my position will be closed."
        )
        cyQ3Binding.secondTxt.text = Localizer.getValue(
            "LF_POSITION_MOVES_DOWN_OPTION_2",
            "Nothing, I already opened the position."
        )
    }

    /**
     * Both cards receive identical background, text colour and chevron tint, so neither option
     * stands out.
     */
    private fun applyTemplate(){
        val textColor = StyleRepository.AppTemplate.getTextColor()
        cyQ3Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        cyQ3Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        cyQ3Binding.firstTxt.setTextColor(textColor)
        cyQ3Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        cyQ3Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        cyQ3Binding.secondTxt.setTextColor(textColor)
        cyQ3Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        cyQ3Binding.title.setTextColor(textColor)
    }
}
