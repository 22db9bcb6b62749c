/*
 * Builds the "legal and regulation" confirmation step of the live-account flow. It shows a
 * confirmation sentence built from the applicant's name, a second agreement paragraph and a list
 * of tappable document rows, each opened in an external viewer. The fragment reads the selected
 * Country from its arguments and the organization id from LiveAccountActivity.settings in
 * onCreate. After the activity exists it colours the views, then picks one organization branch in
 * updateSubmitViewUI to fill the texts and rows. The continue button hands control back to
 * LiveAccountActivity, which decides the step after "SUBMIT_CFD". A JavaScript-enabled web view is
 * also managed, with its own back-navigation helpers.
 */
package com.veldevio.views.liveAccountViews

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.core.web.AnalyticsWebInterface
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.isCy
import com.pridevia.veldevio.retrofit.isEU
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isTFSA
import com.pridevia.veldevio.retrofit.isTMJP
import com.pridevia.veldevio.retrofit.isTMNZ
import com.pridevia.veldevio.retrofit.isTmbmOrTmlcOrTmma
import com.pridevia.veldevio.retrofit.isTmlc
import com.pridevia.veldevio.retrofit.isTmsy
import com.pridevia.veldevio.retrofit.isUK
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentSubmitCfdBinding
import com.veldevio.onboarding.StringPair
import com.veldevio.views.liveAccountViews.LiveAccountActivity.Companion.hasOverriddenOrg

class SubmitCfdFragment : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view has been created.
     */
    private lateinit var submitBinding: FragmentSubmitCfdBinding;
    private lateinit var viewModel: LiveAccountActViewModel

    /**
     * Copied once in onCreate and not refreshed afterwards. When it is null, every
     * organization-based test in updateSubmitViewUI is skipped by its null guard, and only the
     * country-based tests (South Africa with an override, Japan) or the final fallback can match.
     */
    private var organizationId: String? = null;
    /**
     * Read by applyLocalization and by several branch conditions, so the fragment must receive a
     * "country" argument before onCreate. Without arguments it stays uninitialised, and the first
     * read throws.
     */
    private lateinit var selectedCountry: Country

    companion object {
        /**
         * Attaches no arguments, so the caller has to set a bundle holding the "country"
         * Serializable on the returned fragment before it is added.
         */
        fun newInstance() = SubmitCfdFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no bundle the assignment is skipped. With a bundle that lacks the key,
        // getSerializable yields null and the cast to the non-null Country throws.
        arguments?.let {
            selectedCountry = it.getSerializable("country") as Country
        }
        // The safe call makes this null when the activity has no settings yet; see organizationId
        // for what that does to branch selection.
        organizationId = LiveAccountActivity.settings?.organizationId
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it to the container itself.
        submitBinding = FragmentSubmitCfdBinding.inflate(layoutInflater, container, false)

        // JavaScript has to be on for page scripts to reach the interface registered next.
        submitBinding.webview.settings.javaScriptEnabled = true
        // addJavascriptInterface exposes the object to page scripts under the given name, so
        // scripts call it as window.AnalyticsWebInterface.
        submitBinding.webview.addJavascriptInterface(
            AnalyticsWebInterface(requireContext()),
            "AnalyticsWebInterface"
        )

        return submitBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed on the fragment's context cast to ViewModelStoreOwner. The host
        // must implement that interface, and any other code using the same owner gets the same
        // LiveAccountActViewModel instance.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        // Colours are applied first, then texts and document rows are built (the rows read
        // template colours themselves), and the button listener is attached last.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // The host must be a LiveAccountActivity or the cast throws. The activity computes the
        // step after "SUBMIT_CFD" and this fragment only asks it to show that step.
        submitBinding.btnContinue.setOnClickListener {
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep(
                "SUBMIT_CFD"), false)
        }
    }

    fun applyLocalization() {
        // Localizer.getValue takes a key and a fallback string; the second argument is the text
        // shown when the key has no translation.
        submitBinding.title.text = Localizer.getValue("LF_FRANCE_CONSENT_LEGAL_AND_REGULATION", "Legal and Regulation")
        // The button label depends on the country. For a country whose isSimplified() is true the
        // label uses "SUBMIT", otherwise "I_CONFIRM".
        submitBinding.btnContinue.text = if(selectedCountry.isSimplified())
            Localizer.getValue("SUBMIT", "Submit")
        else
            Localizer.getValue("I_CONFIRM", "I Confirm")
        // Document rows are created here. Nothing clears submitBinding.panel first, so each
        // further call to applyLocalization appends another full set of rows.
        updateSubmitViewUI()
    }

    private fun applyTemplate(){
        // Both colours come from the shared StyleRepository.AppTemplate, the same source
        // buildDocLinks uses for each row.
        submitBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor);
        submitBinding.title.setTextColor(StyleRepository.AppTemplate.textColor);
    }

    /**
     * Reports whether the web view is currently shown. goBackInWebView is the step that eventually
     * hides it and makes this return false.
     */
    fun webviewGoBack() : Boolean {
        return submitBinding.webview.visibility == View.VISIBLE
    }


    /**
     * Walks the web view's own history first. Only when no earlier page remains does it close the
     * web view.
     */
    fun goBackInWebView() {
        if (submitBinding.webview.canGoBack()) {
            submitBinding.webview.goBack()
        } else {
            // Loading a blank page clears the last document before the view is hidden, so it is
            // not shown again the next time the view becomes visible.
            submitBinding.webview.loadUrl("about:blank")
            submitBinding.webview.visibility = View.GONE
        }
    }

    /**
     * Resolves the applicant's name, then picks exactly one organization branch to set the
     * confirmation line, the agreement paragraph and the document list. The first matching
     * condition wins, so the order of the else-if chain decides which texts apply when several
     * tests could be true.
     */
    private fun updateSubmitViewUI(){
        var name = ""
        var lastName = ""
        // Registration data is used only when it exists and its first name is non-empty. For
        // example, an empty first name with a filled last name still falls back to the activity
        // parameters for both parts.
        if (MainHost.getInstance().registrationData != null && MainHost.getInstance().registrationData.name.length > 0) {
            name = MainHost.getInstance().registrationData.name
            lastName = MainHost.getInstance().registrationData.lastName
        } else {
            // The fallback reads "accountHolderFirstName" and "accountHolderLastName" from the
            // static LiveAccountActivity.parameters map.
            val param = LiveAccountActivity.parameters
            Log.d("sdfsdfs", "PAram "+param)
            name = param["accountHolderFirstName"].toString();
            lastName = param["accountHolderLastName"].toString();
        }

        Log.d("sdfsdfs", "Name "+name + " " + lastName)

        // agreement texts and documents depend on the client's organization
        var transline = ""
        var transtext = ""
        val docs: MutableList<StringPair> = ArrayList<StringPair>()
        // The isUK branch builds eight rows, in this order: terms, order execution, key
        // information, conflicts of interest, contract specs, costs, risk warning and privacy.
        if (organizationId != null && organizationId!!.isUK(hasOverriddenOrg)) {
            transline = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), name, lastName)
            transtext = Localizer.getValue("LF_CONFIRM_AGGREEMENT_UK", "I give Northbay consent to process and use, according to the Privacy Policy, any and all personal data that I have provided, notwithstanding that I may not completed the entire account application.")

            var item: StringPair =
                StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.northbay.example/downloads/uk/client-terms-and-conditions.pdf")
            docs.add(item)

            item = StringPair.createPair(Localizer.getValue("ORDER_EXECUTION_POLICY", "Order Execution Policy"), "https://www.northbay.example/downloads/uk/order-execution-policy.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("KEY_INFORMATION_DOCUMENTS", "Key Information Documents"), "https://www.northbay.example/uk/legal-documents")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("CONFLICTS_OF_INTEREST_POLICY", "Conflicts of Interest Policy"), "https://www.northbay.example/downloads/uk/conflicts-of-interest-policy.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("CONTRACT_SPECS", "Contract specs"), "https://www.northbay.example/uk/contract-specifications")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("COSTS_AND_CHARGES", "Costs and Charges"), "https://www.northbay.example/downloads/uk/costs-and-charges.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("FULL_RISK_WARNING", "Full Risk Warning"), "https://www.northbay.example/downloads/uk/full-risk-warning.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.northbay.example/downloads/uk/privacy-policy.pdf")
            docs.add(item)
        }
        else if (organizationId != null && organizationId!!.isCy(hasOverriddenOrg)) {
            transline = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), name, lastName)
            transtext = Localizer.getValue("LF_CONFIRM_AGGREEMENT_UK", "I give Northbay consent to process and use, according to the Privacy Policy, any and all personal data that I have provided, notwithstanding that I may not completed the entire account application.")

            var item: StringPair = StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.northbay.example/eu/support/legal-and-regulation/terms-and-conditions/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("ORDER_EXECUTION_POLICY", "Order Execution Policy"), "https://www.northbay.example/eu/support/legal-and-regulation/order-execution-policy/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("KEY_INFORMATION_DOCUMENTS", "Key Information Documents"), "https://www.northbay.example/eu/support/legal-and-regulation/kids/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("COMPLAINTS_POLICY", "Complaints Policy"), "https://www.northbay.example/eu/support/legal-and-regulation/dissatisfactions-and-complaints/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("CONTRACT_SPECS", "Contract specs"), "https://www.northbay.example/eu/forex-trading/market-information/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("COSTS_AND_CHARGES", "Costs and Charges"), "https://www.northbay.example/eu/support/legal-and-regulation/costs-and-charges/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("FULL_RISK_WARNING", "Full Risk Warning"), "https://www.northbay.example/eu/support/legal-and-regulation/full-risk-warning/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.northbay.example/eu/support/legal-and-regulation/privacy-policy/")
            docs.add(item)
        }
        else if (organizationId != null && organizationId!!.isEU(hasOverriddenOrg)) {
            transline = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), name, lastName)
            transtext = Localizer.getValue("LF_CONFIRM_AGGREEMENT_UK", "I give Northbay consent to process and use, according to the Privacy Policy, any and all personal data that I have provided, notwithstanding that I may not completed the entire account application.")

            var item: StringPair = StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.northbay.example/eu/support/legal-and-regulation/terms-and-conditions/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("ORDER_EXECUTION_POLICY", "Order Execution Policy"), "https://www.northbay.example/eu/support/legal-and-regulation/order-execution-policy/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("KEY_INFORMATION_DOCUMENTS", "Key Information Documents"), "https://www.northbay.example/eu/support/legal-and-regulation/kids/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("COMPLAINTS_POLICY", "Complaints Policy"), "https://www.northbay.example/eu/support/legal-and-regulation/dissatisfactions-and-complaints/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("CONTRACT_SPECS", "Contract specs"), "https://www.northbay.example/eu/forex-trading/market-information/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("COSTS_AND_CHARGES", "Costs and Charges"), "https://www.northbay.example/eu/support/legal-and-regulation/costs-and-charges/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("FULL_RISK_WARNING", "Full Risk Warning"), "https://www.northbay.example/eu/support/legal-and-regulation/full-risk-warning/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.northbay.example/eu/support/legal-and-regulation/privacy-policy/")
            docs.add(item)
        }
        else if ((organizationId != null && organizationId!!.isTmbmOrTmlcOrTmma(hasOverriddenOrg, selectedCountry.legacy.id)) || (selectedCountry.isSouthAfrica() && hasOverriddenOrg)) {
            transline = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), name, lastName)
            // Default paragraph for this branch. It is replaced below when isTmlc also matches.
            transtext = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMBM", "I agree all fees and charges received by Oakfield Holdings as described in the Terms of Business (other than third party fees and charges) are a benefit given to Northbay by me, in exchange for the price quoting and transactional services provided by Northbay. I understand that Northbay does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct Northbay to charge me in this way.")

            // The one terms row points at a different document when isTmlc matches; otherwise the
            // default URL set here is used.
            var url = "https://www.northbay.example/downloads/bm/terms-of-business.pdf"
            if (organizationId != null && organizationId!!.isTmlc(hasOverriddenOrg, selectedCountry.legacy.id)) {
                url = "https://www.northbay.example/downloads/lc/terms-and-conditions.pdf"
            }
            var item: StringPair = StringPair.createPair(Localizer.getValue("TERMS_OF_BUSINESS", "Terms of Business"), url)
            docs.add(item)

            // Same isTmlc test as above. When it is true the list ends with the single terms row,
            // for one row in total. Otherwise six more rows follow, for seven in total.
            if (organizationId != null && organizationId!!.isTmlc(hasOverriddenOrg, selectedCountry.legacy.id)) {
                transtext = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMLC", "I agree all fees and charges received by Riverstone Brokerage Isles as described in the Terms of Business (other than third party fees and charges) are a benefit given to Northbay by me, in exchange for the price quoting and transactional services provided by Northbay. I understand that Northbay does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct Northbay to charge me in this way.")
            } else {
                item = StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.northbay.example/en/support/legal-and-regulation/risk-disclosure/")
                docs.add(item)
                item = StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.northbay.example/en/support/legal-and-regulation/margin-call-policy/")
                docs.add(item)
                item = StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.northbay.example/en/support/legal-and-regulation/collection-policy/")
                docs.add(item)
                item = StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.northbay.example/en/support/legal-and-regulation/privacy-policy/")
                docs.add(item)
                item = StringPair.createPair(Localizer.getValue("AML_POLICY", "AML policy"), "https://www.northbay.example/en/support/legal-and-regulation/aml-policy/")
                docs.add(item)
                item = StringPair.createPair(Localizer.getValue("FUNDING_REQUIREMENTS", "Funding requirements"), "https://www.northbay.example/en/support/legal-and-regulation/funding-requirements/")
                docs.add(item)
            }
        }
        else if (organizationId != null && organizationId!!.isTmsy(hasOverriddenOrg, LiveAccountActivity.parameters)) {
            transline = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), name, lastName)
            transtext = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMSY", "I agree all fees and charges received by Oakfield Holdings as described in the Terms of Business (other than third party fees and charges) are a benefit given to Northbay by me, in exchange for the price quoting and transactional services provided by Northbay. I understand that Northbay does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct Northbay to charge me in this way.")

            var item: StringPair = StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.northbay.example/downloads/sy/client-terms-and-conditions.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.northbay.example/downloads/sy/risk-disclosure.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.northbay.example/downloads/sy/privacy-policy.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("LF_LEGAL_DOCS", "Legal Documents"), "https://www.northbay.example/en/support/legal-and-regulation/legal-documentation/")
            docs.add(item)
        }
        else if (organizationId != null && organizationId!!.isTFSA(hasOverriddenOrg)) {
            transline = Localizer.format(Localizer.getValue("TFSA_AGREE_TEXT_1", "I , %s %s, hereby confirm that I have read the Terms and Conditions of Riverstone Brokerage ZA."), name, lastName)
            transtext = Localizer.getValue("TFSA_AGREE_TEXT_2", "I agree all fees and charges by Riverstone Brokerage ZA are benefits given to Northbay by me, in exchange for the price quoting and transaction services provided by Northbay. I understand, consent to, authorize and direct Northbay to charge me in this way.")

            var item: StringPair = StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.northbay.example/downloads/za/terms-and-conditions.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.northbay.example/za/support/legal-and-regulation/risk-disclosure/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.northbay.example/za/support/legal-and-regulation/margin-call-policy/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.northbay.example/za/support/legal-and-regulation/collection-policy/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.northbay.example/za/support/legal-and-regulation/privacy-policy/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("FAIR_EXECUTION_POLICY", "Fair execution policy"), "https://www.northbay.example/za/support/legal-and-regulation/fair-execution-policy/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("SC_INTEREST_POLICY", "Summary of Conflict of Interest Policy"), "https://www.northbay.example/downloads/za/conflicts-of-interest-policy.pdf")
            docs.add(item)
        }
        else if ((organizationId != null && organizationId!!.isTMJP(hasOverriddenOrg)) || selectedCountry.isJapan()) {
            transline = Localizer.format(Localizer.getValue("TMJP_AGREE_TEXT_1", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), name, lastName)
            transtext = Localizer.getValue("TMJP_AGREE_TEXT_2", "I agree all fees and charges received by Riverstone Brokerage AU (RB) as described in the FSG (other than third party fees and charges) are a benefit given to Northbay by me, in exchange for the price quoting and transactional services provided by Northbay. I understand that Northbay does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct Northbay to charge me in this way.")

            // This branch builds seven rows: three downloads followed by four legal-and-regulation
            // pages.
            var item: StringPair = StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS_FOR_IEMM", "Terms and Conditions for Issuance by Electromagnetic method, etc."), "https://www.northbay.example/downloads/jp/issuance-by-em-terms.pdf")
            docs.add(item)
            // The URL of this row ends in ".pdf.aspx", so buildDocLinks opens it as a plain view
            // intent, not through the PDF path.
            item = StringPair.createPair(Localizer.getValue("DOCUMENT_DELIVERED_BEFORE_CONTRACT_CONCLUSION", "Document delivered before contract conclusion Ver1.6"), "https://www.northbay-jp.example/downloads/contract-conclusion-document.pdf.aspx")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("RISK_WARNING_FX", "Risk warning FX"), "https://www.northbay.example/downloads/jp/risk-warning-fx.pdf")
            docs.add(item)

            item = StringPair.createPair(Localizer.getValue("ANTI_SOCIAL_POLICY", "Anti social policy"), "https://www.northbay.example/jp/support/legal-and-regulation/anti-social-policy/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("PIP_JP", "PIP"), "https://www.northbay.example/jp/support/legal-and-regulation/pip/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("RISK_AND_FEES", "Risk and fees"), "https://www.northbay.example/jp/support/legal-and-regulation/risk-and-fees/")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("ACCOUNT_OPENING_STANDARD", "Account opening standard"), "https://www.northbay.example/jp/support/legal-and-regulation/account-opening/")
            docs.add(item)
        }
        else if (organizationId != null && organizationId!!.isTMNZ(hasOverriddenOrg)) {
            transline = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), name, lastName)
            transtext = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CFD_FOOTER_TEXT", "I consent to being contacted by Northbay for all its offerings and confirm that I consent to an extension.")

            var item: StringPair = StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.northbay.example/downloads/nz/client-terms-and-conditions.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("PRODUCT_DISCLOSURE_STATEMENT", "Product Disclosure Statement"), "https://www.northbay.example/downloads/nz/product-disclosure-statement.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.northbay.example/downloads/nz/privacy-policy-and-collection-statement.pdf")
            docs.add(item)
            item = StringPair.createPair(Localizer.getValue("Financial_Markets_Authority", "Financial Markets Authority"), "https://www.fma.govt.nz/business/licensed-providers/riverstone-brokerage-au/")
            docs.add(item)
        }
        else {
            transline = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), name, lastName)
            transtext = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CFD_FOOTER_TEXT", "I consent to being contacted by Northbay for all its offerings and confirm that I consent to an extension.")

            var item: StringPair = StringPair.createPair(Localizer.getValue("TERMS_OF_SERVICE", "Terms of Service"), "https://www.northbay.example/downloads/au/terms-and-conditions.pdf")
            docs.add(item);
            item = StringPair.createPair(Localizer.getValue("PRODUCT_DISCLOSURE_STATEMENT", "Product Disclosure Statement"), "https://www.northbay.example/downloads/au/product-disclosure-statement.pdf")
            docs.add(item);
            item = StringPair.createPair(Localizer.getValue("FINANCIAL_SERVICES_GUIDE", "Financial Services Guide"), "https://www.northbay.example/downloads/au/financial-services-guide.pdf")
            docs.add(item);
            item = StringPair.createPair(Localizer.getValue("AU_CFD_TARGET_MARKET_DETERMINATION", "Target market determination"), "https://www.northbay.example/downloads/au/target-market-determination.pdf")
            docs.add(item);
            item = StringPair.createPair(Localizer.getValue("AU_CFD_CONTRACT_SPECIFICATIONS", "Contract specifications"), "https://www.northbay.example/au/contract-specifications/")
            docs.add(item);
            item = StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.northbay.example/downloads/au/risk-disclosure.pdf")
            docs.add(item);
            item = StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.northbay.example/downloads/au/margin-call-policy.pdf")
            docs.add(item);
            item = StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.northbay.example/downloads/au/privacy-policy-and-collection-statement.pdf")
            docs.add(item);
            item = StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.northbay.example/downloads/au/privacy-policy-and-collection-statement.pdf")
            docs.add(item);
        }



        // Rows are appended in list order, so the order of docs.add calls above is the order shown
        // on screen.
        buildDocLinks(docs)
        submitBinding.subtitleTxt.text = transline
        submitBinding.subtitle2Txt.text = transtext
    }

    /**
     * Turns each label/URL pair into an inflated row inside submitBinding.panel. Tapping a row
     * hands its URL to an external activity.
     */
    private fun buildDocLinks(docs: List<StringPair>) {
        for (item in docs) {
            // Passing the panel as parent with attachToRoot false gives the row the panel's layout
            // params; the row is attached later, at the end of the loop body.
            val docItem = layoutInflater.inflate(R.layout.live_app_doc_item, submitBinding.panel, false)
            val docName = docItem.findViewById<TextView>(R.id.name)
            val next = docItem.findViewById<ImageView>(R.id.next)
            val divider = docItem.findViewById<View>(R.id.divider)

            docName.text = item.display
            docName.setTextColor(StyleRepository.AppTemplate.textColor)
            // The chevron follows the reading direction: it points left in right-to-left layouts
            // and right otherwise.
            if (resources.configuration.layoutDirection ==
                View.LAYOUT_DIRECTION_RTL
            ) {
                next.setImageResource(com.pridevia.core.R.drawable.chevron_left)
            } else {
                next.setImageResource(com.pridevia.core.R.drawable.chevron_right)
            }
            next.setColorFilter(StyleRepository.AppTemplate.tintColor)
            divider.setBackgroundColor(StyleRepository.AppTemplate.dividerColor)

            docItem.setOnClickListener {
                Log.d("lowkwk", "Value " + item.value)
                // The URL stored in item.value becomes the data of a plain view intent; the PDF
                // branch below narrows it further.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.value))

                // The test is a case-sensitive suffix match on the whole URL. A link ending in
                // ".PDF" or ".pdf.aspx" takes the plain branch.
                if (item.value.endsWith(".pdf")) {
                    // setDataAndType sets the same URI again with a PDF MIME type, so only
                    // activities that declare PDF viewing can match.
                    intent.setDataAndType(Uri.parse(item.value), "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    val packageManager = activity?.packageManager;
                    // MATCH_DEFAULT_ONLY limits the query to activities in the default category,
                    // the same set startActivity would resolve this intent against.
                    val list = packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // When no viewer is found, an error dialog is shown in place of launching, so
                    // the PDF intent is only started once a handler is known to exist.
                    if (list == null || list.isEmpty()) {
                        val message = Localizer.getValue("NO_APP_FOUND", "No application found to view PDF")
                        val title = Localizer.getValue("ERROR", "Error")
                        showInfoDialog(message, title, null, activity?.supportFragmentManager!!)
                    } else {
                        activity?.startActivity(intent)
                    }
                } else {
                    // Non-PDF links are started directly without a prior handler query.
                    activity?.startActivity(intent)
                }
            }

            submitBinding.panel.addView(docItem)
        }
    }
}
