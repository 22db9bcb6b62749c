/*
 * Shows the legal-documents confirmation step of a live-account flow. onCreate reads the chosen
 * country, onCreateView inflates the binding, and onActivityCreated fetches the shared view model,
 * then applies colors and localized texts and wires the continue button. The agreement text
 * carries the applicant's name, taken from registration data when present or else from the
 * activity's parameters. A country-specific list of titled document links is inflated into a
 * panel, and each row opens its address in an external viewer. Continue asks the hosting activity
 * for the step after "SUBMIT_EQ".
 */
package com.veldevio.views.liveAccountViews

import android.content.Intent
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
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentSubmitEqBinding
import com.veldevio.onboarding.StringPair

class SubmitEQFragment : Fragment() {
    private lateinit var submitBinding: FragmentSubmitEqBinding
    private lateinit var viewModel: LiveAccountActViewModel

    private var organizationId: String? = null

    /**
     * Set only when arguments exist, so a fragment created without arguments throws
     * UninitializedPropertyAccessException once applyLocalization reads it.
     */
    private lateinit var selectedCountry: Country

    companion object {
        fun newInstance(): SubmitEQFragment {
            return SubmitEQFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // getSerializable returns null for a missing key, and casting that null to the
            // non-null Country throws NullPointerException. A value of another type throws
            // ClassCastException.
            selectedCountry = getSerializable("country") as Country
        }

        val settings = LiveAccountActivity.settings
        // Stays null when the activity's static settings are null.
        organizationId = settings?.organizationId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here because the fragment manager adds the returned root
        // itself.
        submitBinding = FragmentSubmitEqBinding.inflate(layoutInflater, container, false)
        return submitBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the provider to the hosting context gives the activity's instance, shared by its
        // steps. The cast throws if that context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        applyTemplate()

        // Must run after the binding and selectedCountry are set. It also fills the document
        // panel, so calling it twice adds a second set of rows, since nothing clears the panel.
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // The activity decides which step follows "SUBMIT_EQ", and the result is passed to
        // showStep with false.
        submitBinding.btnContinue.setOnClickListener {
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SUBMIT_EQ"), false)
        }
    }

    fun applyLocalization() {
        val local = selectedCountry.isSimplified()
        // A simplified country gets the key SUBMIT with fallback "Submit". Any other country gets
        // I_CONFIRM with fallback "I Confirm".
        val buttonTitleId = if (local) "SUBMIT" else "I_CONFIRM"
        val buttonTitleFallback = if (local) "Submit" else "I Confirm"
        val btnReq = submitBinding.btnContinue
        submitBinding.title.text = Localizer.getValue("LF_LEGAL_DOCS", "Legal Documents")
        btnReq.text = Localizer.getValue(buttonTitleId, buttonTitleFallback)
        updateSubmitViewUI()
    }

    private fun applyTemplate() {
        submitBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        submitBinding.title.setTextColor(StyleRepository.AppTemplate.textColor)
    }

    private fun updateSubmitViewUI() {
        // get user name
        var agreement = ""
        var agreement2 = ""
        val listDoc = ArrayList<StringPair>()
        var name: String?
        var lastName: String?
        if (MainHost.getInstance().registrationData != null) {
            name = MainHost.getInstance().registrationData?.name
            lastName = MainHost.getInstance().registrationData?.lastName
        } else {
            val parameters = LiveAccountActivity.parameters
            // Calling toString on a missing map entry yields the four-letter text "null", not a
            // Kotlin null, so the agreement would read "I, null null, ..." when both keys are
            // absent.
            name = parameters["accountHolderFirstName"].toString()
            lastName = parameters["accountHolderLastName"].toString()
        }

        Log.d("sdfsdfs", "Name $name $lastName")

        // in case of australia
        if (selectedCountry.isAustralia) {
            // The two %s placeholders are filled in order with first name then last name, so "Ann"
            // and "Lee" give "I, Ann Lee, hereby confirm...".
            agreement = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"),name,lastName)
            agreement2 = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CE", "I agree all fees and charges received by Example Brokerage (Aust) Pty Ltd as described in the FSG (other than third party fees and charges) are a benefit given to ExampleBroker by me in exchange for transactional services provided by ExampleBroker. I understand that ExampleBroker does not charge volume-based or asset based fees for any advice it provides. I understand, consent to, authorize and direct ExampleBroker to charge me in this way.")

            // add terms and condition
            listDoc.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms & Conditions"),"https://legal.example/au/terms-and-conditions.pdf"))
            // FSG
            listDoc.add(StringPair.createPair(Localizer.getValue("FINANCIAL_SERVICES_GUIDE", "Financial Services Guide"),"https://legal.example/au/financial-services-guide.pdf"))
            // Dispute
            listDoc.add(StringPair.createPair(Localizer.getValue("DISPUTE_HANDLING", "Dispute Handling"),"https://legal.example/au/dispute-handling.pdf"))
            // Privacy
            listDoc.add(StringPair.createPair(Localizer.getValue("PRIVACY_STATEMENT", "Privacy Statement"),"https://legal.example/au/privacy-and-collection-statement.pdf"))
            // Finex Terms
            listDoc.add(StringPair.createPair(Localizer.getValue("FC_TERMS_OF_TRADES", "FinEx Terms of Trade"),"https://legal.example/au/finex-terms-of-trade.pdf"))
        }
        else if (selectedCountry.isSouthAfrica)
        {
            // Same placeholder order as the Australian text. A translation that drops or reorders
            // a %s changes which name appears where.
            agreement = Localizer.format(Localizer.getValue("TFSA_AGREE_TEXT_1", "I , %s %s , hereby confirm that I have read the Terms and Conditions of Example Brokerage (South Africa) (Pty) Ltd."),name,lastName)
            agreement2 = Localizer.getValue("TFSA_AGREE_TEXT_2", "I agree all fees and charges by Example Brokerage (South Africa) (Pty) Ltd are benefits given to ExampleBroker by me, in exchange for the price quoting and transaction services provided by ExampleBroker. I understand, consent to, authorize and direct ExampleBroker to charge me in this way.")

            // Terms and conditions
            listDoc.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"),"https://legal.example/za/terms-and-conditions/"))
            // Disclaimers
            listDoc.add(StringPair.createPair(Localizer.getValue("DISCLAIMERS", "Disclaimers"),"https://legal.example/za/disclaimers/"))
            // Complaints Policy
            listDoc.add(StringPair.createPair(Localizer.getValue("COMPLAINTS_POLICY", "Complaints Policy"),"https://legal.example/za/complaints-policy/"))
            // Privacy policy
            listDoc.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"),"https://legal.example/za/privacy-policy/"))
            // Conditions of Access
            listDoc.add(StringPair.createPair(Localizer.getValue("CONDITIONS_OF_ACCESS", "Conditions of Access"),"https://legal.example/za/conditions-of-access/"))
        }
        // For a country that is neither Australia nor South Africa, the list is empty and both
        // agreement texts stay empty, so the panel gets no rows and both subtitles are blank.
        buildDocLinks(listDoc)
        submitBinding.subtitleTxt.text = agreement
        submitBinding.subtitle2Txt.text = agreement2
    }



    private fun buildDocLinks(list: List<StringPair>) {
        // iterate string pair to create a view
        for (item: StringPair in list) {
            // The panel is passed only so the row's layout params are resolved. Attachment happens
            // explicitly with addView below.
            val newView = layoutInflater.inflate(R.layout.live_app_doc_item, submitBinding.panel,false)
            val docName = newView.findViewById<TextView>(R.id.name)
            val nextIcon = newView.findViewById<ImageView>(R.id.next)
            val hline = newView.findViewById<View>(R.id.divider)
            docName.text = item.display
            docName.setTextColor(StyleRepository.AppTemplate.textColor)
            // set icon
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // Right-to-left layouts point the chevron left so it still faces the reading
                // direction's "forward".
                nextIcon.setImageResource(com.pridevia.core.R.drawable.chevron_left)
            } else {
                nextIcon.setImageResource(com.pridevia.core.R.drawable.chevron_right)
            }
            // Tint and divider colors come from the same app template used for the title, keeping
            // rows in the current theme.
            nextIcon.setColorFilter(StyleRepository.AppTemplate.tintColor)
            hline.setBackgroundColor(StyleRepository.AppTemplate.dividerColor)
            // Each listener captures its own item, so every row opens its own address. ACTION_VIEW
            // throws ActivityNotFoundException if no installed app can handle the URI.
            newView.setOnClickListener {
                // launch browser
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.value)))
            }
            // Rows are appended after any views already in the panel, in list order.
            submitBinding.panel.addView(newView)
        }
    }
}
