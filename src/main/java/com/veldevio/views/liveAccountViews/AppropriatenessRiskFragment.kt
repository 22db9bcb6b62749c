/*
 * Shows the appropriateness risk warning step of the live-account flow and lets the user confirm
 * and continue, or cancel and close the activity. onCreate copies the selected country from the
 * arguments and the organization id from LiveAccountActivity.settings. onActivityCreated then gets
 * the view model, styles the views, fills the localized text and wires the buttons, because text
 * and listeners read those fields. A CY or EU organization id changes both the warning text and
 * what Confirm records in the view model.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.isCy
import com.pridevia.veldevio.retrofit.isEU
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentAppropriatenessRiskBinding
import com.veldevio.utils.UrlTextViewsFactory

/**
 * Has to be hosted by LiveAccountActivity, since both button handlers cast activity to that type.
 */
class AppropriatenessRiskFragment : Fragment() {
    companion object {
        /**
         * Builds the fragment with no arguments, so onCreate leaves selectedCountry null when it
         * is created this way.
         */
        fun newInstance(): AppropriatenessRiskFragment {
            return AppropriatenessRiskFragment()
        }
    }

    private lateinit var appropriatenessRiskBinding: FragmentAppropriatenessRiskBinding
    /**
     * Read once in onCreate. A null value makes both the warning text and the Confirm handler take
     * their non-CY/EU branches.
     */
    private var organizationId: String? = null
    /**
     * Filled from the "country" argument and used only for the Japan check on Confirm.
     */
    private var selectedCountry: Country? = null

    /**
     * Taken from the host context's ViewModelStore, so it is the same instance as anything else
     * that asks that owner for LiveAccountActViewModel.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing "country" key gives null through the nullable cast, not an exception.
            selectedCountry = it.getSerializable("country") as Country?
        }
        organizationId = LiveAccountActivity.settings?.organizationId
    }

override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        appropriatenessRiskBinding = FragmentAppropriatenessRiskBinding.inflate(layoutInflater, container, false)
        // The binding is assigned here, before onActivityCreated uses it. Reading the lateinit
        // field earlier would throw.
        return appropriatenessRiskBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host context must implement ViewModelStoreOwner, or this cast throws.
        viewModel = ViewModelProvider(context!! as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // Styling runs before localization, and listeners come last once viewModel is set.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // A Japan country calls finish. Otherwise a CY or EU organization id also stores
        // appropriatenessLevel as "PASS". For example, an id for which isEU is true records PASS,
        // then the warning flag, then moves on.
        appropriatenessRiskBinding.btnConfirm.setOnClickListener { view ->
            if (selectedCountry != null && selectedCountry!!.isJapan()) {
                (activity as LiveAccountActivity).finish()
            } else if (organizationId != null && (organizationId!!.isCy(LiveAccountActivity.hasOverriddenOrg)) ||
                organizationId != null && (organizationId!!.isEU(LiveAccountActivity.hasOverriddenOrg))
            ) {
                viewModel.updateParameters(
                    "appropriatenessLevel",
                    "PASS"
                )
            }
            // Runs after every branch above, including the Japan one that has already called
            // finish, so the warning flag is always recorded and the next step is always
            // requested.
            viewModel.updateParameters(
                "appropriatenessWarning",
                true
            )
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("UK_APPROPRIATENESS_RISK_WARNING"), false)
        }
        // Cancel closes the activity without writing anything to the view model.
        appropriatenessRiskBinding.btnCancel.setOnClickListener {
            (activity as LiveAccountActivity).finish()
        }
    }

    fun applyLocalization() {
        appropriatenessRiskBinding.title.text =
            Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning")
        // The CY/EU default text has a '%s' placeholder that the format call below fills with the
        // localized Confirm label. The other default writes the label out in full.
        var oldText: String =
            if ((organizationId != null && (organizationId!!.isCy(LiveAccountActivity.hasOverriddenOrg)) ||
                        organizationId != null && (organizationId!!.isEU(LiveAccountActivity.hasOverriddenOrg)))
            ) {
                Localizer.getValue(
                    "LF_LIVE_ACCOUNT_IS_NOT_APPROPRIATE_CY_V1",
                    "Based on the information you have provided, we consider that a VeldeVio live account is NOT appropriate for you. We encourage you to familiarize yourself with the FULL RISK WARNING and the product specific risks as well as the Key Information Document for each CFD class and the Costs and Charges details, before you commence trading with us.\n\n" +
                            "FX and CFD are leveraged products, which can cause losses of your entire capital;\n\n" +
                            "FX and CFD are leveraged products and my invested capital is at Risk;\n\n" +
                            "FX and CFD are derivative products and you don\u2019t own the underlying assets;\n\n" +
                            "Market liquidity and volatility may impact the pricing and our ability to execute order.\n\n" +
                            "By clicking on the '%s' button, I acknowledge that a VeldeVio account is not appropriate for me, however I still wish to proceed with my application. I confirm that I understand the risks associated with FX and CFDs trading."
                )
            } else {
                Localizer.getValue(
                    "LF_LIVE_ACCOUNTE_IS_NOT_APPROPRIATE",
                    "Appropriateness Risk Warning\n" +
                            "Based on the information you have provided, we consider that a VeldeVio live account is NOT appropriate for you. We encourage you to familiarize yourself with the FULL RISK WARNING and the product specific risks as well as the Key Information Document for each CFD class and the Costs and Charges details, before you commence trading with us.\n\n" +
                            "FX, CFD and Financial spreads are leveraged products, which can cause losses of your entire capital;\n\n" +
                            "FX, CFD and Financial spreads are leveraged products and my invested capital is at Risk;\n\n" +
                            "FX, CFD and Financial spreads are derivative products and you don\u2019t own the underlying assets;\n\n" +
                            "Market liquidity and volatility may impact the pricing and our ability to execute order.\n\n" +
                            "By clicking on the \"Confirm\" button, I acknowledge that a VeldeVio account is not appropriate for me, however I still wish to proceed with my application. I confirm that I understand the risks associated with FX, CFDs and Financial spreads trading."
                )
            }
        // Built from the MainHost instance and the activity's static settings. Each call below
        // fills one text view with link spans for its UrlType.
        val urlTextViewsFactory = UrlTextViewsFactory(MainHost.getInstance(), LiveAccountActivity.settings)
        urlTextViewsFactory.createSpannableTextView(
            appropriatenessRiskBinding.fullRiskWarrantyText,
            UrlTextViewsFactory.UrlType.RiskWarranty,
            context
        )
        urlTextViewsFactory.createSpannableTextView(
            appropriatenessRiskBinding.costAndChangesText,
            UrlTextViewsFactory.UrlType.CostAndChanges,
            context
        )
        urlTextViewsFactory.createSpannableTextView(
            appropriatenessRiskBinding.keyInformationText,
            UrlTextViewsFactory.UrlType.KeyInformation,
            context
        )
        // Without LinkMovementMethod, taps on the link spans would not be handled.
        appropriatenessRiskBinding.fullRiskWarrantyText.movementMethod =
            LinkMovementMethod.getInstance()
        appropriatenessRiskBinding.costAndChangesText.movementMethod =
            LinkMovementMethod.getInstance()
        appropriatenessRiskBinding.keyInformationText.movementMethod =
            LinkMovementMethod.getInstance()
        // The same "CONFIRM" value that labels the button is passed in, so the text and the button
        // name the same action.
        appropriatenessRiskBinding.content.text = Localizer.format(oldText, Localizer.getValue("CONFIRM", "Confirm"))
        appropriatenessRiskBinding.btnCancel.text = Localizer.getValue("CANCEL", "Cancel")
        appropriatenessRiskBinding.btnConfirm.text = Localizer.getValue("CONFIRM", "Confirm")
    }

    /**
     * Reads colors from StyleRepository.AppTemplate. The title color is reused for the Cancel
     * text, and only Cancel gets the empty-button background.
     */
    private fun applyTemplate() {
        val titleColor = StyleRepository.AppTemplate.textColor
        appropriatenessRiskBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        appropriatenessRiskBinding.title.setTextColor(titleColor)
        appropriatenessRiskBinding.content.setTextColor(StyleRepository.AppTemplate.subTextColor)
        appropriatenessRiskBinding.btnCancel.setTextColor(titleColor)
        appropriatenessRiskBinding.btnCancel.setBackgroundResource(StyleRepository.AppTemplate.emptyButtonResource)
    }
}
