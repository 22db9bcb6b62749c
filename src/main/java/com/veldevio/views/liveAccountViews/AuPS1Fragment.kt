/*
 * Shows one yes/no question step of a multi-step account flow, styled from a shared template and
 * with localized texts. onCreateView inflates the binding, and onActivityCreated then gets the
 * view model from the host, styles the views, localizes them and wires the clicks. Each answer
 * card stores its answer in the view model in two ways and then asks LiveAccountActivity for the
 * step that follows "AU_PS1" and shows it.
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
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuPs1Binding

class AuPS1Fragment : Fragment() {

    /**
     * Set in onCreateView. Every helper below reads it, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var auq1Binding: FragmentAuPs1Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance() = AuPS1Fragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        auq1Binding = FragmentAuPs1Binding.inflate(layoutInflater, container, false)
        return auq1Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed on the host context, not on this fragment, so the activity and the
        // other step fragments get the same LiveAccountActVewModel instance. The cast throws if
        // the context is not a ViewModelStoreOwner.
        viewModel =
                ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // These three calls need auq1Binding, which onCreateView has already set by this point.
        applyTemplate()
        applyLocalization()
        addListeners()

    }

    private fun addListeners() {

        // "Yes" answer. It is stored both as a mapped answer for step 317 and as the raw string
        // under the "au_ps1" parameter.
        auq1Binding.firstCard.setOnClickListener {
            viewModel.updateSteps(
                    317,
                    Constants.answersMap.getAnswerMappingByValue("Yes")
            )
            // Both stores happen before navigation, and the activity casts throw if the host is
            // not LiveAccountActivity.
            viewModel.updateParameters("au_ps1", "Yes")
            (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("AU_PS1"),
                    false
            )
        }

        // Same as the first card, but records "No".
        auq1Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(
                    317,
                    Constants.answersMap.getAnswerMappingByValue("No")
            )
            viewModel.updateParameters("au_ps1", "No")

            (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("AU_PS1"),
                    false
            )
        }

    }

    fun applyLocalization() {
        // The second argument to each Localizer.getValue call is the English default text that
        // goes with the key.
        auq1Binding.warning.text = Localizer.getValue(
                "AU_APPROPRIATENESS_WARNING_LABEL",
                "CFD trading carries risks. We gather information to determine your eligibility for opening an account with us. Please answer thoughtfully, as your responses will influence your access to open a trading account"
        )
        auq1Binding.title.text = Localizer.getValue(
                "LF_FINANCIAL_SERVICES_QUESTION",
                "Have you ever worked in financial services for more than one year?"
        )
        auq1Binding.firstTxt.text = Localizer.getValue("YES", "Yes")
        auq1Binding.secondTxt.text = Localizer.getValue("No", "No")

    }

    private fun applyTemplate() {

        // Fetched once and reused for both option labels and the title. The option background and
        // the tint are fetched separately for each card.
        val textColor = StyleRepository.AppTemplate.getTextColor()

        auq1Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())

        auq1Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auq1Binding.firstTxt.setTextColor(textColor)
        auq1Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auq1Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auq1Binding.secondTxt.setTextColor(textColor)
        auq1Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auq1Binding.title.setTextColor(textColor)

        // The warning uses the sub-text color so it stands apart from the title.
        auq1Binding.warning.setTextColor(StyleRepository.AppTemplate.getSubTextColor())

    }
}
