/*
 * Shows a fixed description of three trading tiers and a Continue button as one step of the
 * live-account flow. The binding is inflated in onCreateView, and once the activity exists the
 * shared view model is fetched before styling, text and the button listener are applied. Pressing
 * Continue stores "tradingTiers" as true in the view model and moves to whatever step
 * LiveAccountActivity returns after "TIER". The user makes no choice between tiers here; the step
 * only records that the tiers were acknowledged.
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
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentTierBinding

class TierFragment : Fragment() {

    private lateinit var viewModel: LiveAccountActViewModel

    /**
     * This is assigned in onCreateView and must not be read before it.
     */
    private lateinit var tierBiding: FragmentTierBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tierBiding = FragmentTierBinding.inflate(layoutInflater, container, false)
        return tierBiding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the host context, so it is the same instance the activity
        // and the other steps update. A context that is not a ViewModelStoreOwner throws
        // ClassCastException here.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // The stored value is always true, whichever tier text was shown.
        tierBiding.btnContinue.setOnClickListener {
            viewModel.updateParameters("tradingTiers", true)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("TIER"), false)
        }
    }

    /**
     * Each text comes from Localizer by key, and the English string passed alongside it is the
     * default. The position limits shown appear only in these default strings, not in any value
     * the code checks.
     */
    fun applyLocalization() {

            tierBiding.title.text = Localizer.getValue("JP_TRADING_TIERS_TITLE",
                "VeldeVio Trading Tiers")
        tierBiding.tierLabel1.text = Localizer.getValue("JS_TIER1_TITLE",
            "Course 1")
        tierBiding.tierValue1.text = Localizer.getValue("JS_TIER1_DESCRIPTION",
            "Two tradable currency pairs, zero spread, no withdrawal fee, 30,000,000 position max limit.")
        tierBiding.tierLabel2.text = Localizer.getValue("JS_TIER2_TITLE",
            "Course 2")
        tierBiding.tierValue2.text = Localizer.getValue("JS_TIER2_DESCRIPTION",
            "Twenty-five tradable currency pairs, zero spread, no withdrawal fee, 30,000,000 position max limit.")
        tierBiding.tierLabel3.text = Localizer.getValue("JS_TIER3_TITLE",
            "Course 3")
        tierBiding.tierValue3.text = Localizer.getValue("JS_TIER3_DESCRIPTION",
            "Eighty-three tradable currency pairs, zero spread, no withdrawal fee, 1,000,000 - 30,000,000 position max limit.")
        tierBiding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }

    /**
     * Only the background and the six tier texts are recoloured here. The title and the Continue
     * button keep their layout styling.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        tierBiding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        tierBiding.tierLabel1.setTextColor(textColor)
        tierBiding.tierValue1.setTextColor(textColor)
        tierBiding.tierLabel2.setTextColor(textColor)
        tierBiding.tierValue2.setTextColor(textColor)
        tierBiding.tierLabel3.setTextColor(textColor)
        tierBiding.tierValue3.setTextColor(textColor)
    }

    companion object {
        /**
         * No arguments are attached here, because this fragment reads none.
         */
        fun newInstance() = TierFragment()
    }
}
