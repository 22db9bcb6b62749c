/*
 * Shows the step confirming a new live account and lets the user pick between completing the
 * profile or depositing with a limited account. onCreateView inflates the binding.
 * onActivityCreated then fetches the view model and applies colors, localized text and click
 * listeners in that order, and each of these needs the binding. Either choice sets a static flag
 * on the hosting activity and asks it to show the step after "ACCOUNT_CREATED".
 */
package com.veldevio.views.liveAccountViews

import android.graphics.Typeface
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAccountCreatedBinding

class AccountCreatedFragment : Fragment() {
    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var accountBinding: FragmentAccountCreatedBinding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance() = AccountCreatedFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        accountBinding = FragmentAccountCreatedBinding.inflate(layoutInflater, container, false)
        return accountBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed on the host context, not this fragment, so every user of that
        // owner gets the same instance; the cast fails if the context is not a
        // ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)
            .get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    /**
     * Both listeners run the same flow and differ only in the value written to
     * LiveAccountActivity.completeProfile; the activity casts throw if another activity hosts this
     * fragment.
     */
    private fun addListeners() {
        accountBinding.verifiedAccountLayout.setOnClickListener {
            // Set before the step change, so the flag already holds the user's choice when the
            // next step is shown.
            LiveAccountActivity.completeProfile = true
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).
            nextStep("ACCOUNT_CREATED"), isBack = false)
        }
        accountBinding.limitedAccountLayout.setOnClickListener {
            LiveAccountActivity.completeProfile = false
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).
            nextStep("ACCOUNT_CREATED"), isBack = false)
        }
    }

    private fun applyLocalization() {

        // The localized text can differ from the default, so the bold phrases are searched for at
        // runtime, not placed at fixed offsets.
        val fullText = Localizer.getValue(
            "SOP_ACCOUNT_CREATED_DESCRIPTION_LABEL",
            "Welcome to VeldeVio! You can submit your documents to verify your account or deposit now and trade with a limited account.\n\nA limited account allows you to fund up to USD 10,000 and trade for 60 days. Please note that withdrawals are only available for verified accounts."
        )

        val boldStringFirst = Localizer.getValue("LF_SOP_BOLD_STRING_1", "up to USD 10,000")
        val boldStringSecond = Localizer.getValue("LF_SOP_BOLD_STRING_2", "60 days")

        val spannable = SpannableString(fullText)

        // Only the first match is bolded, and nothing is bolded if a translation lacks the phrase.
        // The end is start plus length, so a 16-character phrase at index 40 spans 40 to 56.
        if (fullText.indexOf(boldStringFirst) >= 0) {
            // Exclusive-exclusive flags keep text inserted at either edge of the phrase from
            // becoming bold.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                fullText.indexOf(boldStringFirst),
                (if (fullText.indexOf(boldStringFirst) > 0) { fullText.indexOf(boldStringFirst) } else { 0 }) + boldStringFirst.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Checked on its own, so either phrase can be bold without the other.
        if (fullText.indexOf(boldStringSecond) >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                fullText.indexOf(boldStringSecond),
                (if (fullText.indexOf(boldStringSecond) > 0) { fullText.indexOf(boldStringSecond) } else { 0 }) + boldStringSecond.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        accountBinding.accountCreatedStepTitle.text =
                Localizer.getValue("SOP_ACCOUNT_CREATED_LABEL", "Account Created")
        // Assigned as the Spannable so the bold spans are kept; assigning fullText would lose
        // them.
        accountBinding.accountCreatedMessage.text = spannable
        accountBinding.verifiedAccountLabel.text =
            Localizer.getValue("PROF_COMPLETE_TITLE", "Complete your profile")
        accountBinding.verifiedAccountText.text = Localizer.getValue(
            "SOP_CUSTOM_VIEW_VERIFIED_DESC_TITLE",
            "By completing your profile, you remove deposit and withdrawal limitations"
        )
        accountBinding.accountOr.text =
            Localizer.getValue("LF_SOP_OR_DELIMITER_TITLE", "OR")
        accountBinding.limitedAccountLabel.text =
            Localizer.getValue("SOP_ACCOUNT_CREATED_DEPOSIT_NOW", "Deposit Now")
        accountBinding.limitedAccountText.text = Localizer.getValue(
            "SOP_CUSTOM_VIEW_LIMITED_DESC_TITLE",
            "Deposit up to \$10,000 and trade now for the next 60 days"
        )
    }

    private fun applyTemplate() {
        // Colors come from the shared app template: titles get the main text color and
        // descriptions the sub text color.
        val textColor = StyleRepository.AppTemplate.getTextColor()
        val subTextColor = StyleRepository.AppTemplate.getSubTextColor()

        accountBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        accountBinding.accountCreatedStepTitle.setTextColor(textColor)
        accountBinding.accountCreatedMessage.setTextColor(textColor)
        accountBinding.verifiedAccountLabel.setTextColor(textColor)
        accountBinding.verifiedAccountText.setTextColor(subTextColor)
        accountBinding.accountOr.setTextColor(subTextColor)
        accountBinding.limitedAccountLabel.setTextColor(textColor)
        accountBinding.limitedAccountText.setTextColor(subTextColor)
    }
}
