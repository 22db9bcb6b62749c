/*
 * Shows a short consent text with an info icon and an agree button. Pressing the button stores the
 * current local time, with zone offset, as consentAccepted in the activity-shared
 * LiveAccountActViewModel and moves LiveAccountActivity to the step after CONSENT. Styling, texts
 * and the listener are all set in onActivityCreated, once the binding from onCreateView exists.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentConsentBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ConsentFragment : Fragment(){
    private lateinit var consentBinding: FragmentConsentBinding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): ConsentFragment {
            return ConsentFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        consentBinding = FragmentConsentBinding.inflate(layoutInflater, container, false)
        return consentBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Taking the view model from the host shares it with the other step fragments, so the
        // consent time joins the same parameter set they fill.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addlisteners()
    }

    private fun addlisteners() {
        consentBinding.btnAgree.setOnClickListener{
            // This uses the same pattern as the CNMV step, so both consent screens write
            // consentAccepted in one format.
            val timeZone = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(Calendar.getInstance().getTime())
            viewModel.updateParameters("consentAccepted", timeZone)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CONSENT"), false)
        }
    }
    fun applyLocalization() {
        consentBinding.btnAgree.text = Localizer.getValue("LF_FRANCE_CONSENT_AGREE_BUTTON", "I agree")
        consentBinding.consentTitle.text = Localizer.getValue("LF_FRANCE_CONSENT_TITLE_LABEL", "Consent")
        consentBinding.consentText.text = Localizer.getValue("LF_FRANCE_CONSENT", "I acknowledge and confirm that my registration with VeldeVio for the provision of services related to CFDs or other services was made upon my sole initiative.")
    }
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor

        consentBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        consentBinding.consentTitle.setTextColor(textColor)
        consentBinding.consentText.setTextColor(textColor)
        // The icon comes from the template rather than the layout, so it follows the active style
        // like the colours above.
        consentBinding.infoIcon.setImageResource(StyleRepository.AppTemplate.infoIcon)
    }
}
