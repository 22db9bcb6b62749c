/*
 * Shows one step of a live-account flow where the user picks a Forex trading purpose from seven
 * option cards. onCreateView inflates the view binding, then onActivityCreated fetches the view
 * model from the host context and, in order, styles the cards from AppTemplate, sets their
 * localized labels and wires the click listeners. A card tap stores a fixed English value under
 * "otherPurposeValue" in the view model and asks the hosting LiveAccountActivity to show the step
 * returned for "PURPOSE_OTHER". Because of the casts used, the host must be a LiveAccountActivity
 * whose context is also a ViewModelStoreOwner.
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
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentInvestmentPurposeBinding

class InvestmentPurposeFragment : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view has been created.
     */
    private lateinit var purposeBinding: FragmentInvestmentPurposeBinding
    /**
     * Lateinit, assigned in onActivityCreated before the listeners that read it are attached.
     */
    private lateinit var viewModel: LiveAccountActViewModel


    companion object {
        /**
         * Takes no arguments, so the fragment carries no arguments Bundle.
         */
        fun newInstance(): InvestmentPurposeFragment {
            return InvestmentPurposeFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        purposeBinding = FragmentInvestmentPurposeBinding.inflate(layoutInflater, container, false)
        return purposeBinding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed to the host context's ViewModelStore, so this instance is shared
        // with anything else using that store. A null context makes the !! throw, and a context
        // that is not a ViewModelStoreOwner makes the cast fail.
        viewModel = ViewModelProvider((context as ViewModelStoreOwner?)!!).get(LiveAccountActViewModel::class.java)

        // All three calls need purposeBinding, and addListeners also needs the viewModel assigned
        // just above.
        applyTemplate()
        applyLocalization()
        addListeners()
    }


    private fun addListeners() {

        // Every card repeats this pattern. The stored value is fixed English text that does not
        // depend on the localized label. All seven cards pass the same "PURPOSE_OTHER" key to
        // nextStep, and the cast throws if the host is not a LiveAccountActivity.
        purposeBinding.firstCard.setOnClickListener {
            viewModel.updateParameters("otherPurposeValue", "Earnings-oriented")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PURPOSE_OTHER"), false)
        }

        purposeBinding.secondCard.setOnClickListener {
            viewModel.updateParameters("otherPurposeValue", "Aggressive investment")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PURPOSE_OTHER"), false)
        }

        purposeBinding.thirdCard.setOnClickListener {
            viewModel.updateParameters("otherPurposeValue", "Short-term investment")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PURPOSE_OTHER"), false)
        }

        purposeBinding.fourthCard.setOnClickListener {
            viewModel.updateParameters("otherPurposeValue", "Long-term investment")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PURPOSE_OTHER"), false)
        }

        purposeBinding.fifthCard.setOnClickListener {
            viewModel.updateParameters("otherPurposeValue", "Swap income")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PURPOSE_OTHER"), false)
        }

        purposeBinding.sixthCard.setOnClickListener {
            viewModel.updateParameters("otherPurposeValue", "Trading margin")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PURPOSE_OTHER"), false)
        }

        purposeBinding.seventhCard.setOnClickListener {
            viewModel.updateParameters("otherPurposeValue", "Foreign currency asset hedging")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PURPOSE_OTHER"), false)
        }

    }


    fun applyLocalization() {

        // Each option's localization key is the same English string that its card listener stores,
        // so the keys and the stored values line up card by card.
        purposeBinding.title.text = Localizer.getValue("INVESTMENT_PURPOSE_OF_FOREX_TRADING", "Investment purpose of Forex trading")
        purposeBinding.firstTxt.text = Localizer.getValue("Earnings-oriented", "Earnings-oriented")
        purposeBinding.secondTxt.text = Localizer.getValue("Aggressive investment", "Aggressive investment")
        purposeBinding.thirdTxt.text = Localizer.getValue("Short-term investment", "Short-term investment")
        purposeBinding.fourthTxt.text = Localizer.getValue("Long-term investment", "Long-term investment")
        purposeBinding.fifthTxt.text = Localizer.getValue("Swap income", "Swap income")
        purposeBinding.sixthTxt.text = Localizer.getValue("Trading margin", "Trading margin")
        purposeBinding.seventhTxt.text = Localizer.getValue("Foreign currency asset hedging", "Foreign currency asset hedging")
    }



    private fun applyTemplate() {
        // The text color is read once and reused for every label, while the option background and
        // the chevron tint are fetched again for each card.
        val textColor = AppTemplate.getTextColor()
        purposeBinding.root.setBackgroundColor(AppTemplate.getBackgroundColor())

        purposeBinding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        purposeBinding.firstTxt.setTextColor(textColor)
        purposeBinding.firstChevron.setColorFilter(AppTemplate.getTintColor())

        purposeBinding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        purposeBinding.secondTxt.setTextColor(textColor)
        purposeBinding.secondChevron.setColorFilter(AppTemplate.getTintColor())

        purposeBinding.thirdCard.setBackgroundResource(AppTemplate.getOptionBackground())
        purposeBinding.thirdTxt.setTextColor(textColor)
        purposeBinding.thirdChevron.setColorFilter(AppTemplate.getTintColor())

        purposeBinding.fourthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        purposeBinding.fourthTxt.setTextColor(textColor)
        purposeBinding.fourthChevron.setColorFilter(AppTemplate.getTintColor())

        purposeBinding.fifthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        purposeBinding.fifthTxt.setTextColor(textColor)
        purposeBinding.fifthChevron.setColorFilter(AppTemplate.getTintColor())

        purposeBinding.sixthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        purposeBinding.sixthTxt.setTextColor(textColor)
        purposeBinding.sixthChevron.setColorFilter(AppTemplate.getTintColor())

        purposeBinding.seventhCard.setBackgroundResource(AppTemplate.getOptionBackground())
        purposeBinding.seventhTxt.setTextColor(textColor)
        purposeBinding.seventhChevron.setColorFilter(AppTemplate.getTintColor())


        purposeBinding.title.setTextColor(textColor)
    }


}
