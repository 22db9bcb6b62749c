/*
 * A yes/no question step in the live account flow. onCreateView inflates the view binding, and
 * onActivityCreated then gets the view model, styles the views, sets their text and wires the two
 * cards, all of which need the binding to exist first. Tapping a card records the answer twice in
 * the view model: under step 249 and as the raw "au_m4" parameter. It then asks the hosting
 * LiveAccountActivity for the step after "AU_M4" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuM4Binding

class AuM4Fragment : Fragment() {

    //AU_M4
    private lateinit var viewModel: LiveAccountActViewModel

    private lateinit var aum4Binding: FragmentAuM4Binding

    companion object {
        fun newInstance(): AuM4Fragment {
            return AuM4Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attach is false because the fragment manager adds the returned root to the container
        // itself.
        aum4Binding = FragmentAuM4Binding.inflate(layoutInflater, container, false)
        return aum4Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the host context rather than this fragment, so answers outlive this screen and
        // are shared with anything else using that owner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        aum4Binding.firstCard.setOnClickListener {
            // The mapped answer goes to step 249 while the plain "Yes" goes to the parameter map;
            // the second card repeats this with "No". The activity casts below throw if the host
            // is not a LiveAccountActivity.
            viewModel.updateSteps(249, Constants.answersMap.getAnswerMappingByValue("Yes"))
            viewModel.updateParameters("au_m4", "Yes")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M4"), false)
        }

        aum4Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(249, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("au_m4", "No")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M4"), false)
        }
    }

    fun applyLocalization() {
        aum4Binding.apply {
            title.text = Localizer.getValue("LF_CFD_Position_Profitability_Question", "Do you have a short-term investment horizon and understand that a longer-term investment period could incur significant overnight financing fees, potentially affecting the profitability of a CFD position?")

            firstTxt.text = Localizer.getValue("YES", "Yes")
            secondTxt.text = Localizer.getValue("No", "No")
        }
    }

    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor

        aum4Binding.apply {
            root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

            //first
            firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            firstTxt.setTextColor(textColor)
            // Chevrons take the template tint colour, while the labels and title use its text
            // colour.
            firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

            secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            secondTxt.setTextColor(textColor)
            secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
            title.setTextColor(textColor)
        }
    }

}
