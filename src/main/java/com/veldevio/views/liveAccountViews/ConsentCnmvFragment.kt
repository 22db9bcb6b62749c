/*
 * Shows the CNMV complexity warning with the quoted statement in bold, and pre-fills an editable
 * field with that statement. When Continue is pressed, it stores a local timestamp as
 * consentAccepted in the shared LiveAccountActViewModel and moves to the step after CNMV_CONSENT.
 * All views are filled and wired in onActivityCreated, after the binding has been inflated.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentConsentCnmvBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ConsentCnmvFragment : Fragment() {
    private lateinit var cnmvBinding: FragmentConsentCnmvBinding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): ConsentCnmvFragment {
            return ConsentCnmvFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        cnmvBinding = FragmentConsentCnmvBinding.inflate(layoutInflater, container, false)
        return cnmvBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model comes from the host, so it is the same instance the other step fragments
        // write to; the three calls after it need the binding inflated in onCreateView.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        cnmvBinding.btnContinue.setOnClickListener {
            // The stored value is the moment of the tap in the device's zone, with its offset
            // written as digits such as +0100.
            val timeZone = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(Calendar.getInstance().getTime())
            viewModel.updateParameters("consentAccepted", timeZone)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("CNMV_CONSENT"), false)
        }
    }

    fun applyLocalization() {
        var wholeText = Localizer.getValue("LF_CNMV_WHOLE_TEXT", "In order to offer you the best protection as a Client and to comply with the Securities Market Regulations, please confirm in writing that you understand that \"This product is complex and the CNMV considers that it is not suitable for me\"\n\nWe have pre-populated the statement below for your convenience. You may alter the text. However, any alteration to the statement will result in inability to submit application for the trading account.")
        val spannable = SpannableString(wholeText)
        val boldSection = Localizer.getValue("LF_CNMV_IMPORTANT_TITLE", "This product is complex and the CNMV considers that it is not suitable for me")
        val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
        // Apply the boldSpan to the quoted statement, including its surrounding quotes

        val gap = wholeText.indexOf(boldSection) - 1
        // gap is the index just before the statement, where its opening quote sits, and the end is
        // one past the closing quote; for a statement starting at 150 with length 77 the span
        // covers 149 up to 228. If the statement does not occur in wholeText, indexOf gives -1,
        // gap is -2 and setSpan throws.
        spannable.setSpan(boldSpan, gap, gap + boldSection.length + 2 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        cnmvBinding.title.text = Localizer.getValue("LF_CNMV_CONSENT_TITLE", "CNMV Consent")
        cnmvBinding.btnContinue.text = Localizer.getValue("Next", "Next")
        cnmvBinding.cnmvText.text = spannable
        // The field starts with the exact statement shown in bold, so the user can confirm it
        // without typing.
        cnmvBinding.cnmvEditText.setText(boldSection)
        cnmvBinding.cnmvAdditional.text = Localizer.getValue("LF_CNMV_CONSENT_ADDITIONAL_LABEL",
            "I further acknowledge that the provision of information related to CFDs or related services was made upon my sole initiative.")

    }

    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor


        cnmvBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        cnmvBinding.cnmvEditText.setTextColor(textColor)
        cnmvBinding.cnmvAdditional.setTextColor(textColor)
        cnmvBinding.cnmvText.setTextColor(textColor)
        cnmvBinding.title.setTextColor(textColor)
    }
}
