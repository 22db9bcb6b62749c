/*
 * Shows a marketing-consent step of registration with yes and no cards; tapping either stores the
 * answer as jpConsent on the hosting RegisterActivity's registrationModel and asks it to advance.
 * The view binding is inflated in onCreateView. Once the activity exists, onActivityCreated gets
 * the shared LiveAccountActViewModel, styles the views from StyleRepository.AppTemplate, fills in
 * localized text and then attaches listeners. Inside the consent message, the policy title becomes
 * a clickable span that opens a web page in an external viewer.
 */
package com.veldevio.views.register

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentRegisterConsentBinding
import com.veldevio.views.liveAccountViews.AccTypeFragment
import com.veldevio.views.liveAccountViews.LiveAccountActViewModel

class RegisterConsentFragment : Fragment() {
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Read from the "country" argument in onCreate; stays null when the fragment is created
     * without arguments.
     */
    private var selectedCountry: Country? = null


    /**
     * Set in onCreateView, so reading it earlier throws because it is lateinit.
     */
    private lateinit var registerConsentBinding: FragmentRegisterConsentBinding


    companion object {
        /**
         * Creates the fragment with no arguments, which leaves selectedCountry null.
         */
        fun newInstance() = RegisterConsentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            selectedCountry = getSerializable("country") as Country
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        registerConsentBinding = FragmentRegisterConsentBinding.inflate(layoutInflater, container, false)
        return registerConsentBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context is used as the store owner, so the view model is the one scoped to the
        // hosting activity and shared with its other fragments; the cast needs that context to be
        // a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // Colours are set first and text after, and listeners come last, once the cards show their
        // final content.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        registerConsentBinding.apply {
            // Both cards write the same field with opposite values and then advance with no extra
            // data; the casts assume the host is a RegisterActivity.
            yesCard.setOnClickListener {
                (activity as RegisterActivity).registrationModel.jpConsent = true
                (activity as RegisterActivity).nextStep(this@RegisterConsentFragment, null)
            }

            noCard.setOnClickListener {
                (activity as RegisterActivity).registrationModel.jpConsent = false
                (activity as RegisterActivity).nextStep(this@RegisterConsentFragment, null)
            }
        }
    }

    private fun applyLocalization() {
        registerConsentBinding.apply {

            // Each Localizer.getValue call pairs a key with English text given as its default.
            title.text = Localizer.getValue("MARKETING_CONSENT_TITLE", "Marketing Consent")
            val yes = Localizer.getValue("YES", "Yes")
            var no = Localizer.getValue("No", "No")
            yesTxt.text = yes
            noTxt.text = no
            val consentMessage = Localizer.getValue(
                "MARKETING_CONSENT",
                "We collect and retain your name, email address, and login password as " +
                        "personal information for demo transactions.\n" +
                        "Personal information regarding demo transactions collected from customers " +
                        "will be used to the extent necessary to achieve the following purposes.\n" +
                        "• To notify important operational matters regarding demo transactions\n" +
                        "• To notify you of seminars, services, campaigns, etc. and related " +
                        "transaction results conducted by our company or partner companies.\n" +
                        "• For inquiries such as confirmation of shipping of gifts to customers\n" +
                        "• For research and development of financial products and services " +
                        "through market research, data analysis, questionnaires, etc.\n" +
                        "• In addition, in order to properly and smoothly carry out " +
                        "transactions with customers\n" +
                        "*For details on the handling of personal information, please " +
                        "refer to Personal Information Protection Policy / Handling of " +
                        "Personal Information."
            )

            // The link appears only if this exact text, including case, is found inside the
            // consent message; the two defaults match, because the message ends with this title.
            val specificText = Localizer.getValue(
                "PERSONAL_INFORMATION_PROTECTION_POLICY",
                "Personal Information Protection Policy / Handling of Personal Information"
            )

            // indexOf returns -1 when a translated message lacks the title; the else branch then
            // shows the message as plain text.
            val startIndex = consentMessage.indexOf(specificText)
            if (startIndex != -1) {
                val spannableString =
                    Spannable.Factory.getInstance().newSpannable(consentMessage)
                // The end index is exclusive: with the 73-character default title starting at
                // index 10, the span covers indices 10 to 82.
                val endIndex = startIndex + specificText.length
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = "https://www.trading-broker.example/jp/support/legal-and-regulation/pip/"
                        // ACTION_VIEW on a web URI lets the system choose a browser; activity?.
                        // skips the launch when the fragment is detached.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity?.startActivity(intent)
                    }

                    // Drops the link underline and uses the template's component colour in place
                    // of the default link colour.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = StyleRepository.AppTemplate.componentColor
                    }
                }

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                consentContent.text = spannableString

            } else {
                consentContent.text = consentMessage
            }

            // ClickableSpan only gets taps when this movement method is set; it is set on both
            // branches.
            consentContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Applies the colours and the option background from StyleRepository.AppTemplate, with both
     * cards sharing the same background resource.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        registerConsentBinding.apply {
            root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
            yesCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            noCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            consentContent.setTextColor(textColor)
            yesTxt.setTextColor(textColor)
            noTxt.setTextColor(textColor)
            title.setTextColor(textColor)
        }

    }
}
