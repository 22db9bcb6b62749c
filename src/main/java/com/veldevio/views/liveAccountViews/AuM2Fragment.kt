/*
 * Shows a yes/no question screen inside LiveAccountActivity. onCreateView inflates the view
 * binding. onActivityCreated then gets the shared LiveAccountActViewModel and styles the views,
 * sets the texts and wires the cards, in that order, because each of those steps reads the
 * lateinit binding. A tap records the answer under step 325 and parameter "au_m2", then moves the
 * activity to the step that nextStep returns for "AU_M2".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuM2Binding

class AuM2Fragment : Fragment() {

    private lateinit var aum2Binding: FragmentAuM2Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        /**
         * Nothing is put in the fragment's arguments, so all state the screen uses comes from the
         * shared view model and fixed strings.
         */
        fun newInstance(): AuM2Fragment {
            val fragment = AuM2Fragment()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        aum2Binding = FragmentAuM2Binding.inflate(layoutInflater, container, false)

        return aum2Binding.root
    }

    /**
     * This runs after onCreateView, so aum2Binding is already set; viewModel is assigned only
     * here, which is why the click handlers are attached last.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host context is cast to ViewModelStoreOwner, so the fragment must sit in an activity
        // that is one; the instance comes from that activity's store and is shared with other
        // fragments that ask for it the same way.
        viewModel =
            ViewModelProvider(
                context as ViewModelStoreOwner,
            ).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        aum2Binding.firstCard.setOnClickListener {
            // The answer is taken from the fixed English "Yes", not the localized label, so the
            // stored value is the same in every display language.
            viewModel.updateSteps(325, Constants.answersMap.getAnswerMappingByValue("Yes"))
            // Both view-model updates are made before showStep, and the activity cast throws if
            // any other activity hosts this fragment.
            viewModel.updateParameters("au_m2", "Yes")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M2"), false)
        }

        aum2Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(325, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("au_m2", "No")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M2"), false)
        }
    }

    /**
     * Each label is looked up by key, with the English text passed as the second argument.
     */
    fun applyLocalization() {
        aum2Binding.title.text = Localizer.getValue(
            "LF_Tolerate_Exceeding_Losses_Question",
            "I understand that trading using leverage increases potential losses and potential profits, which could result in a high percentage of capital loss"
        )
        aum2Binding.firstTxt.text = Localizer.getValue("YES", "Yes")
        aum2Binding.secondTxt.text = Localizer.getValue("No", "No")
    }

    /**
     * Both cards get the same option background, text color and chevron tint, and the text color
     * is read once and reused.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        aum2Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        aum2Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        aum2Binding.firstTxt.setTextColor(textColor)
        aum2Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        aum2Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        aum2Binding.secondTxt.setTextColor(textColor)
        aum2Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        aum2Binding.title.setTextColor(textColor)
    }
}
