/*
 * Shows one yes/no question in the live account flow and records the user's answer. The view is
 * inflated in onCreateView, and the shared view model is fetched only once the activity exists.
 * The fragment then colors and localizes the views and wires the two option cards. Each card
 * stores its answer for step 161 and parameter "cy_significanttrades", then asks the host
 * LiveAccountActivity for the step after "SIGNIFICANT_TRADES" and shows it. The binding must be
 * set before onActivityCreated, because all three setup methods read it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentSignificantTradesBinding

class SignificantTradesFragment : Fragment() {

    companion object {
        fun newInstance(): SignificantTradesFragment {
            return SignificantTradesFragment()
        }
    }

    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var significantBinding : FragmentSignificantTradesBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        significantBinding = FragmentSignificantTradesBinding.inflate(layoutInflater, container, false)
        return significantBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the host context as the ViewModelStoreOwner gives the activity's view model
        // instance, which its other steps also use. The cast throws a ClassCastException if the
        // context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners()
    {
        significantBinding.firstCard.setOnClickListener {
            // The two card handlers differ only in the answer. Here the answer goes through
            // answersMap before it is stored, while updateParameters keeps the raw "Yes" or "No"
            // text.
            viewModel.updateSteps(161, Constants.answersMap.getAnswerMappingByValue("Yes"))
            viewModel.updateParameters("cy_significanttrades","Yes")

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("SIGNIFICANT_TRADES"),
                false)
        }

        significantBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(161, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("cy_significanttrades","No")

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("SIGNIFICANT_TRADES"),
                false)
        }
    }

    fun applyLocalization()
    {
        significantBinding.title.text = Localizer.getValue("LF_MORE_THAN_10_FOREX_CFD_TRADES", "I executed more than 10 Forex or CFD trades of significant value, per quarter, over the past 12 consecutive months")

        significantBinding.firstTxt.text = Localizer.getValue("YES", "Yes")
        significantBinding.secondTxt.text = Localizer.getValue("No", "No")
    }

    private fun applyTemplate()
    {
        // The text color is read once and reused for the title and both option labels.
        val textColor = StyleRepository.AppTemplate.textColor

        significantBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        //Title
        significantBinding.title.setTextColor(textColor)

        //1st option
        significantBinding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        significantBinding.firstTxt.setTextColor(textColor)
        // The chevron icons take tintColor through a color filter, not the text color used by the
        // labels.
        significantBinding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        //2nd option
        significantBinding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        significantBinding.secondTxt.setTextColor(textColor)
        significantBinding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
    }
}
