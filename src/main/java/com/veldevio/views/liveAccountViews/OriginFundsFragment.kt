/*
 * A fragment that shows four cards for the expected origin of incoming funds, one step of the live
 * account flow. onCreateView inflates the binding. onActivityCreated then gets the view model,
 * styles the views, sets localized texts and wires the click listeners, in that order, all through
 * the binding created first. A card tap records the answer for step 47 and stores the fixed
 * English label under "originOfFunds". It then asks the hosting LiveAccountActivity to show the
 * step that follows "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentOriginFundsBinding

class OriginFundsFragment : Fragment() {
    /**
     * Both lateinit fields are set only by the lifecycle callbacks below; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var originBinding : FragmentOriginFundsBinding


    companion object {
        /**
         * Builds the fragment with no arguments bundle, so the fragment carries no state of its
         * own.
         */
        fun newInstance(): OriginFundsFragment {
            val fragment = OriginFundsFragment()
            return fragment
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        originBinding =  FragmentOriginFundsBinding.inflate(layoutInflater, container, false)
        return originBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed on the host context, so fragments of the same activity get the
        // same LiveAccountActivityViewModel instance. The !! throws if the fragment is detached,
        // and the cast fails if the context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context!! as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()

    }

    private fun addListeners() {
        originBinding.firstCard.setOnClickListener {
            // Each card passes step 47 and a hard-coded English label. The label must match a
            // value in Constants.answersMap for the lookup to find its answer, whatever language
            // the card text is shown in.
            viewModel.updateSteps(47, Constants.answersMap.getAnswerMappingByValue("Bank Account"))
            viewModel.updateParameters("originOfFunds","Bank Account")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS"), false)

        }
        originBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(47, Constants.answersMap.getAnswerMappingByValue("Credit Card"))
            viewModel.updateParameters("originOfFunds","Credit Card")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS"), false)

        }

        originBinding.thirdCard.setOnClickListener {
            viewModel.updateSteps(47, Constants.answersMap.getAnswerMappingByValue("E-Wallet"))
            viewModel.updateParameters("originOfFunds","E-Wallet")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS"), false)

        }

        originBinding.fourthCard.setOnClickListener {
            viewModel.updateSteps(47, Constants.answersMap.getAnswerMappingByValue("Combination of the above"))
            viewModel.updateParameters("originOfFunds","Combination of the above")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS"), false)
        }
    }


    fun applyLocalization() {
        // Only the shown text is localized, with the English string supplied alongside each key.
        // The listeners still send the fixed labels, so a translation does not change the recorded
        // answers.
        originBinding.title.text = Localizer.getValue("LF_EXPECTED_ORIGIN_OF_INCOMING", "Expected Origin of Incoming of funds")
        originBinding.firstTxt.text = Localizer.getValue("LF_EXPECTED_ORIGIN_OF_INCOMING_OPT1", "Bank Account")
        originBinding.secondTxt.text = Localizer.getValue("LF_EXPECTED_ORIGIN_OF_INCOMING_OPT2", "Credit Card")
        originBinding.thirdTxt.text = Localizer.getValue("LF_EXPECTED_ORIGIN_OF_INCOMING_OPT3", "E-Wallet")
        originBinding.fourthTxt.text= Localizer.getValue("LF_EXPECTED_ORIGIN_OF_INCOMING_OPT4", "Combination of the above")


    }

    private fun applyTemplate(){
        // The text color is read once and reused for the title and all four option labels.
        val txtColor = StyleRepository.AppTemplate.textColor
        originBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        originBinding.title.setTextColor(txtColor)


        // All four cards get the same option background and chevron tint, so none of them looks
        // preselected.
        originBinding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        originBinding.firstTxt.setTextColor(txtColor)
        originBinding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)


        originBinding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        originBinding.secondTxt.setTextColor(txtColor)
        originBinding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)


        originBinding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        originBinding.thirdTxt.setTextColor(txtColor)
        originBinding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)


        originBinding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        originBinding.fourthTxt.setTextColor(txtColor)
        originBinding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

    }
}
