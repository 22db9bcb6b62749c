/*
 * Collects the email, password and consent answer for the live-account flow. onCreateView inflates
 * the binding. onActivityCreated then fetches the activity-scoped view model, applies template
 * colours, sets localized texts and hints, and wires the buttons. The consent answer lives only in
 * the consentGranted field, and the Yes and No buttons show it through their stroke backgrounds:
 * blue for the chosen one, gray for the other.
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
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentEmailPasswordBinding

/**
 * Live-account step with email and password fields and a yes/no consent toggle. Continue shows the
 * step that the activity's nextStep gives for the "EMAIL_PASSWORD" key.
 */
class EmailPasswordFragment: Fragment(){

    private lateinit var emailPasswordBinding: FragmentEmailPasswordBinding
    private lateinit var viewModel: LiveAccountActViewModel

    // Current Yes/No choice of the consent question
    private var consentGranted: Boolean = true

    companion object {
        fun newInstance(): EmailPasswordFragment = EmailPasswordFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        emailPasswordBinding = FragmentEmailPasswordBinding.inflate(layoutInflater, container, false)
        return emailPasswordBinding.root
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the host activity as the store owner, so this is the same LiveAccountActViewModel
        // instance that other step fragments get from that activity.
        viewModel = ViewModelProvider(getContext() as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()
    }
    private fun addListeners(){
        emailPasswordBinding.btnYes.setOnClickListener {
            // Acts only when the choice changes, so a tap on the already chosen button leaves the
            // state and backgrounds as they are. Starting from true, the first tap on No sets
            // false, grays Yes and outlines No in blue; a later tap on Yes reverses both.
            if(!consentGranted){
                consentGranted = true
                emailPasswordBinding.btnNo.setBackgroundResource(R.drawable.background_gray_stroke)
                emailPasswordBinding.btnYes.setBackgroundResource(R.drawable.background_blue_stroke)
            }
        }

        emailPasswordBinding.btnNo.setOnClickListener {
            if(consentGranted){
                consentGranted = false
                emailPasswordBinding.btnYes.setBackgroundResource(R.drawable.background_gray_stroke)
                emailPasswordBinding.btnNo.setBackgroundResource(R.drawable.background_blue_stroke)
            }
        }

        emailPasswordBinding.btnContinue.setOnClickListener {
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMAIL_PASSWORD"), false)
        }
    }
    private fun applyLocalization() {

        emailPasswordBinding.consentText.text = Localizer.getValue("REG_CONSENT_TEXT","I hereby consent to ExampleBroker using third party data sources to verify my information. I further consent to ExampleBroker or its group affiliates contacting me regarding products, services and other communication.")
        emailPasswordBinding.btnYes.text = Localizer.getValue("YES","Yes")
        emailPasswordBinding.btnNo.text = Localizer.getValue("No","No")
        emailPasswordBinding.policyTxt.text = Localizer.getValue("REG_PRIVACY_POLICY_CONSENT","I understand that I am subject to the ExampleBroker Privacy Policy.")
        emailPasswordBinding.btnContinue.text = Localizer.getValue("CONTINUE","Continue")
        // The hints are set on passwordLayout and emailLayout, not on the email and password
        // inputs themselves.
        emailPasswordBinding.passwordLayout.hint = Localizer.getValue("PASSWORD","Password")
        emailPasswordBinding.emailLayout.hint = Localizer.getValue("Email","Email")

    }

    private fun applyTemplate() {

        val primaryFontColor = StyleRepository.AppTemplate.textColor
        val secondaryFontColor = StyleRepository.AppTemplate.subTextColor

        emailPasswordBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        emailPasswordBinding.emailCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        emailPasswordBinding.passwordCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)

        // Typed text and hints in both inputs share the secondary colour with the consent text,
        // while the Yes and No labels take the primary colour.
        emailPasswordBinding.email.setTextColor(secondaryFontColor)
        emailPasswordBinding.email.setHintTextColor(secondaryFontColor)
        emailPasswordBinding.password.setTextColor(secondaryFontColor)
        emailPasswordBinding.password.setHintTextColor(secondaryFontColor)
        emailPasswordBinding.consentText.setTextColor(secondaryFontColor)
        emailPasswordBinding.btnYes.setTextColor(primaryFontColor)
        emailPasswordBinding.btnNo.setTextColor(primaryFontColor)


    }

}
