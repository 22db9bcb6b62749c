/*
 * Shows the client journey step list in the live account flow and moves the user on when they tap
 * Continue. After the view is inflated, onActivityCreated gets the view model shared with the
 * host, colours the views, fills in localized texts, then trims the list for FX accounts. The
 * order matters because initUI overwrites some texts that applyLocalization sets. The Continue
 * click records that this step was seen and asks the hosting LiveAccountActivity to show the step
 * after "JOURNEY".
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentJourneyBinding

class JourneyFragment : Fragment() {

    companion object {
        fun newInstance() = JourneyFragment()
    }

    /**
     * Comes from the host's ViewModelStore, so this fragment and the activity work with the same
     * LiveAccountActViewModel instance.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var journeyBiding: FragmentJourneyBinding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        journeyBiding = FragmentJourneyBinding.inflate(layoutInflater, container, false)
        return journeyBiding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context must be a ViewModelStoreOwner, or this cast throws a ClassCastException.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
        // Must run after applyLocalization: in FX mode it replaces the step 2 and 3 texts, and
        // running it first would let those be reset to the bank and manage texts.
        initUI()
    }

    private fun addListeners(){

        journeyBiding.btnContinue.setOnClickListener {
            // Records the flag before navigating, so the next step sees the journey marked as
            // done.
            viewModel.updateParameters("clientJourneySteps", true)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("JOURNEY"), false)
        }
    }

    private fun initUI(){
        Log.d("aaa", "FX " + LiveAccountActivity.isFX)
        // FX mode shows three steps: it moves the fund and start trading texts up to steps 2 and 3
        // and hides rows 4 and 5. Otherwise all five rows are shown again.
        if (LiveAccountActivity.isFX) {
            journeyBiding.journeyValue2.text = Localizer.getValue("JP_CLIENT_JOURNEY_FUND_ACCOUNT", "Fund Trading Account")
            journeyBiding.journeyValue3.text = Localizer.getValue("JP_CLIENT_JOURNEY_START_TRADING", "Start Trading")
            journeyBiding.journeyLabel4.visibility = View.GONE
            journeyBiding.journeyValue4.visibility = View.GONE

            journeyBiding.journeyLabel5.visibility = View.GONE
            journeyBiding.journeyValue5.visibility = View.GONE
        }else{
            journeyBiding.journeyLabel4.visibility = View.VISIBLE
            journeyBiding.journeyValue4.visibility = View.VISIBLE

            journeyBiding.journeyLabel5.visibility = View.VISIBLE
            journeyBiding.journeyValue5.visibility = View.VISIBLE
        }
    }

    /**
     * Each text falls back to the English default given as the second argument when Localizer has
     * no value for the key.
     */
    fun applyLocalization(){
        journeyBiding.title.text = Localizer.getValue("JP_CLIENT_JOURNEY_STEPS_TITLE", "Client Journey Steps")
        journeyBiding.journeyLabel1.text = Localizer.getValue("JP_CLIENT_JOURNEY_STEP_1", "STEP 1")
        journeyBiding.journeyValue1.text = Localizer.getValue("JP_CLIENT_JOURNEY_OPEN_ACCOUNT", "Open an Account(e-KYC)")
        journeyBiding.journeyLabel2.text = Localizer.getValue("JP_CLIENT_JOURNEY_STEP_2", "STEP 2")
        journeyBiding.journeyValue2.text = Localizer.getValue("JP_CLIENT_JOURNEY_BANK_REGISTRATION", "Bank Registration(for Membership)")
        journeyBiding.journeyLabel3.text = Localizer.getValue("JP_CLIENT_JOURNEY_STEP_3", "STEP 3")
        journeyBiding.journeyValue3.text = Localizer.getValue("JP_CLIENT_JOURNEY_MANAGE_ACCOUNT", "Manage Account (in ThinkPortal)")
        journeyBiding.journeyLabel4.text = Localizer.getValue("JP_CLIENT_JOURNEY_STEP_4", "STEP 4")
        journeyBiding.journeyValue4.text = Localizer.getValue("JP_CLIENT_JOURNEY_FUND_ACCOUNT", "Fund Trading Account")
        journeyBiding.journeyLabel5.text = Localizer.getValue("JP_CLIENT_JOURNEY_STEP_5", "STEP 5")
        journeyBiding.journeyValue5.text = Localizer.getValue("JP_CLIENT_JOURNEY_START_TRADING", "Start Trading")

        journeyBiding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }

    private fun applyTemplate(){
        // Only the ten step label and value views get this colour. The title and button keep their
        // own style.
        val textColor = StyleRepository.AppTemplate.textColor

        journeyBiding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        journeyBiding.journeyLabel1.setTextColor(textColor)
        journeyBiding.journeyValue1.setTextColor(textColor)
        journeyBiding.journeyLabel2.setTextColor(textColor)
        journeyBiding.journeyValue2.setTextColor(textColor)
        journeyBiding.journeyLabel3.setTextColor(textColor)
        journeyBiding.journeyValue3.setTextColor(textColor)
        journeyBiding.journeyLabel4.setTextColor(textColor)
        journeyBiding.journeyValue4.setTextColor(textColor)
        journeyBiding.journeyLabel5.setTextColor(textColor)
        journeyBiding.journeyValue5.setTextColor(textColor)

    }

}
