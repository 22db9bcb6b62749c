/*
 * Presents a two-card account-type choice for the country passed in the fragment arguments,
 * relabelling or hiding cards per country. A tap writes the matching parameters into the
 * activity-scoped LiveAccountActViewModel and asks the host LiveAccountActivity to show the step
 * after "STEP_ACC_TYPE". onCreate reads the country, onCreateView inflates the binding, and
 * onActivityCreated gets the view model and, only when a country exists, runs styling,
 * localization and listener wiring in that order. The listeners cast the activity to
 * LiveAccountActivity, so only that activity can host this fragment.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer.getValue
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isUnitedKingdom
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentAccTypeBinding

class AccTypeFragment : Fragment() {
    private lateinit var accTypeBinding: FragmentAccTypeBinding
    /**
     * Stays null when no "country" argument is given, and then onActivityCreated skips all setup,
     * so the cards keep their layout texts and get no click listeners.
     */
    private var selectedCountry: Country? = null
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Copied from MainHost before applyLocalization runs, because the Japan branch uses it to pick
     * between the FX spread and FX subscription labels.
     */
    private var isFX = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key yields null, and the cast to the nullable Country keeps that null
            // instead of throwing.
            selectedCountry = requireArguments().getSerializable("country") as Country?
            Log.d("aaaaa", "Country $selectedCountry $activity")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method reads this lateinit binding, so they all depend on onCreateView
        // having run first.
        accTypeBinding = FragmentAccTypeBinding.inflate(layoutInflater, container, false)
        val view: View = accTypeBinding.root
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The owner is the host context, so the model is scoped to the activity and shared with
        // any other code using the activity as its owner, rather than tied to this fragment.
        viewModel =
            ViewModelProvider((context as ViewModelStoreOwner?)!!).get(LiveAccountActViewModel::class.java)
        if (selectedCountry != null) {
            isFX = MainHost.getInstance().isFX
            // Styling and texts are applied before listeners, so the visibility changes in
            // applyLocalization are in place before either card can be tapped.
            applyTemplate()
            applyLocalization()
            addListeners()
        }
    }

    private fun addListeners() {
        // The first card always stores trading type 1 and platform "ThinkTrader", whatever the
        // country.
        accTypeBinding.yesCard.setOnClickListener { v ->
            val accountTradingTypes: MutableList<Any> = ArrayList()
            accountTradingTypes.add(1)
            // For Australia the activity's EQ flag is cleared here, while the second card sets it,
            // so the last tap decides the flag.
            if (selectedCountry != null && selectedCountry!!.isAustralia()) {
                (activity as LiveAccountActivity?)!!.setIsEQ(false)
            }

            viewModel.updateParameters("platformAccountType", "ThinkTrader")
            viewModel.updateParameters("accountTradingTypes", accountTradingTypes)


            (activity as LiveAccountActivity?)!!.showStep(
                (activity as LiveAccountActivity?)!!.nextStep(
                    "STEP_ACC_TYPE"
                ), false
            )
        }
        // The second card takes the first matching branch. For example, South Africa stores
        // trading types [3], currencies ["ZAR"] and platform "ThinkTrader".
        accTypeBinding.noCard.setOnClickListener { v ->
            val accountTradingTypes: MutableList<Any> = ArrayList()
            val currencies: MutableList<String> = ArrayList()
            val country = selectedCountry
            val has = (activity as LiveAccountActivity?)!!.hasSpreadBetting()
            Log.d("powoe", "Country $country $has")
            if (selectedCountry != null && selectedCountry!!.isAustralia()) {
                accountTradingTypes.add(2)
                currencies.add("AUD")
                (activity as LiveAccountActivity?)!!.setIsEQ(true)
                viewModel.updateParameters("platformAccountType", "ThinkTrader")

            } else if (selectedCountry != null && selectedCountry!!.isSouthAfrica()) {
                accountTradingTypes.add(3)
                currencies.add("ZAR")
                viewModel.updateParameters("platformAccountType", "ThinkTrader")
            } else if (LiveAccountActivity.selectedCountry != null && LiveAccountActivity.selectedCountry!!.isUnitedKingdom()) {
                (activity as LiveAccountActivity?)!!.setIsSB(true)
                accountTradingTypes.add(1)
                currencies.add("GBP")
                viewModel.updateParameters("platformAccountType", "spreadBetting")
            } else  if((activity as LiveAccountActivity?)!!.hasFX()) {
                accountTradingTypes.add(1)
                viewModel.updateParameters("platformAccountType", "JapanSpread")
            }

            Log.d("powoe", "No  Click $accountTradingTypes")
            // Currencies are written even when the list is empty, as it is in the FX branch.
            viewModel.updateParameters("accountCurrencies", currencies)
            viewModel.updateParameters("accountTradingTypes", accountTradingTypes)
            (activity as LiveAccountActivity?)!!.showStep(
                (activity as LiveAccountActivity?)!!.nextStep(
                    "STEP_ACC_TYPE"
                ), false
            )
        }
    }

    /**
     * Default labels are set first, and the country branches below override only the texts they
     * change.
     */
    private fun applyLocalization() {
        accTypeBinding.title.text =
            getValue("REGISTRATION_VIEW_ACCOUNT_TYPE", "Account Type")
        accTypeBinding.titleCfdTxt.text = getValue("ACCTYPE_CFD", "Forex and CFDs")
        accTypeBinding.descCfdTxt.text =
            getValue("ACCTYPE_CFD_DESC", "Forex and Contracts for difference")
        accTypeBinding.titleSharesTxt.text = getValue("ACCTYPE_EQ", "Shares")
        accTypeBinding.descSharesTxt.text = getValue("ACCTYPE_EQ_DESC", "Equities")

        Log.d("najas", "ACC type ${LiveAccountActivity.onlyCFD} $selectedCountry")

        // With onlyCFD set and a country other than Australia, the United Kingdom or Japan, the
        // second card is hidden and only the CFD option remains.
        if (LiveAccountActivity.onlyCFD
            && selectedCountry != null && !selectedCountry!!.isAustralia()
            && selectedCountry != null && !selectedCountry!!.isUnitedKingdom()
            && selectedCountry != null && !selectedCountry!!.isJapan()
        ) {
            // South Africa keeps the plain CFD description, while other countries get the longer
            // zero-commission text.
            if (selectedCountry != null && selectedCountry!!.isSouthAfrica()) {
                accTypeBinding.descCfdTxt.text =
                    getValue("ACCTYPE_CFD_DESC", "Forex and Contracts for difference")
            } else {
                accTypeBinding.descCfdTxt.text =
                    getValue(
                        "ACCTYPE_CFD_DESC_1",
                        "The CFD account gives you access to tight spreads with zero commissions who prefer not to calculate commissions."
                    )
            }
            accTypeBinding.noCard.visibility = View.GONE
        } else if (selectedCountry != null && selectedCountry!!.isUnitedKingdom()) {
            accTypeBinding.descCfdTxt.text =
                getValue(
                    "ACCTYPE_CFD_DESC_1",
                    "The CFD account gives you access to tight spreads with zero commissions who prefer not to calculate commissions."
                )
            accTypeBinding.titleSharesTxt.text =
                getValue("ACCTYPE_SPREAD_BETTING", "Spread betting")
            accTypeBinding.descSharesTxt.text =
                getValue(
                    "SPREAD_BETTING_INFO_LABEL",
                    "Profits made on a spread betting account are currently exempt from capital gain tax (CGT) In the UK. This benefit does not apply to profits made from CFD trading"
                )
        } else if (selectedCountry != null && selectedCountry!!.isJapan()) {
            // isFX was read from MainHost before this method runs, so it already reflects the host
            // setting here.
            if (isFX) {
                accTypeBinding.titleSharesTxt.text =
                    getValue("JP_ACC_TYPE_FX", "FX spread")
                accTypeBinding.descSharesTxt.text =
                    getValue(
                        "JP_ACC_TYPE_INFO_LABEL",
                        "The Forex spread account has no monthly fees but includes spread commissions."
                    )
            } else {
                accTypeBinding.titleSharesTxt.text =
                    getValue("JP_ACC_TYPE_SUBSCRIPTION", "FX Subscription")
                accTypeBinding.descSharesTxt.text =
                    getValue(
                        "JP_ACC_SUB_TYPE_INFO_LABEL",
                        "The subscription account allows you to trade forex with 0 spread for a small monthly fee."
                    )
            }
            // For Japan only the second card is offered, so the listener's hasFX branch is the one
            // that decides the stored platform.
            accTypeBinding.yesCard.visibility = View.GONE
        } else {
            // South Africa hides the second card even without onlyCFD, and every other country
            // gets the default CFD and shares texts.
            if (selectedCountry != null && selectedCountry!!.isSouthAfrica()) {
                accTypeBinding.noCard.visibility = View.GONE
            } else {
                accTypeBinding.descCfdTxt.text = getValue(
                    "ACCTYPE_CFD_DESC",
                    "Forex and Contracts for difference"
                )
                accTypeBinding.titleSharesTxt.text = getValue("ACCTYPE_EQ", "Shares")
                accTypeBinding.descSharesTxt.text = getValue("ACCTYPE_EQ_DESC", "Equities")
            }

        }
    }

    private fun applyTemplate() {
        // One template text color is shared by the title and by all four card texts.
        @ColorInt val textColorID = StyleRepository.AppTemplate.getTextColor()
        accTypeBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        accTypeBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        accTypeBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        accTypeBinding.titleCfdTxt.setTextColor(textColorID)
        accTypeBinding.titleSharesTxt.setTextColor(textColorID)
        accTypeBinding.descCfdTxt.setTextColor(textColorID)
        accTypeBinding.descSharesTxt.setTextColor(textColorID)
        accTypeBinding.title.setTextColor(textColorID)
        // Both chevrons use the template tint color, not the text color.
        accTypeBinding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        accTypeBinding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
    }

    companion object {
        /**
         * The new instance has no arguments, so unless the caller sets a "country" argument before
         * the fragment is attached, onActivityCreated skips all setup.
         */
        fun newInstance(): AccTypeFragment {
            return AccTypeFragment()
        }
    }
}
