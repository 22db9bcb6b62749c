/*
 * Shows one step of the live account questionnaire, which asks how much experience the user has
 * with shares, ETFs and funds, as five tappable cards. onCreateView inflates the binding.
 * onActivityCreated then takes the view model from the host context, styles and localizes the
 * cards and wires their clicks, so it relies on the binding already existing. Each click stores
 * the chosen answer in the shared view model and asks LiveAccountActivity to show the step that
 * follows this one.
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
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentSharesEtfsBinding
import com.pridevia.util.ApplicationHost

class SharesEtfsFragment : Fragment() {
    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * has been created.
     */
    private lateinit var sharesBinding: FragmentSharesEtfsBinding
    /**
     * Taken from the host context's ViewModelStore rather than the fragment's own, so the answers
     * land in the instance the activity and the other steps share.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): SharesEtfsFragment {
            return SharesEtfsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework attaches the returned root to the
        // container itself.
        sharesBinding = FragmentSharesEtfsBinding.inflate(layoutInflater, container, false)
        return sharesBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws a ClassCastException if the context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
        // The "No experience" option is made visible for Japan users
        if (ApplicationHost.isJapanUser()) {
            // Only this branch changes the fifth card's visibility, so for other users it keeps
            // whatever the layout declares.
            sharesBinding.fifthCard.visibility = View.VISIBLE
        }

    }

    /**
     * All five cards write to the same key, so a later tap overwrites an earlier one. The stored
     * value is the fixed English label, not the localized text. The step id passed to nextStep
     * names this step, and nextStep returns the step that follows it. Casting activity throws if
     * the fragment is hosted by another activity or is detached when the click arrives.
     */
    private fun addListeners() {
        sharesBinding.firstCard.setOnClickListener {
            viewModel.updateParameters("sharesETFsAndFundsExperience", "5+ years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SHARES_ETFS_AND_FUNDS_EXPERIENCE"),false)
        }
        sharesBinding.secondCard.setOnClickListener {
            viewModel.updateParameters("sharesETFsAndFundsExperience", "3 – 5 years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SHARES_ETFS_AND_FUNDS_EXPERIENCE"),false)
        }
        sharesBinding.thirdCard.setOnClickListener {
            viewModel.updateParameters("sharesETFsAndFundsExperience", "1 – 2 years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SHARES_ETFS_AND_FUNDS_EXPERIENCE"),false)
        }
        sharesBinding.fourthCard.setOnClickListener {
            viewModel.updateParameters("sharesETFsAndFundsExperience", "Less than 1 year")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SHARES_ETFS_AND_FUNDS_EXPERIENCE"),false)
        }
        sharesBinding.fifthCard.setOnClickListener {
            viewModel.updateParameters("sharesETFsAndFundsExperience", "No experience")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SHARES_ETFS_AND_FUNDS_EXPERIENCE"),false)
        }
    }

    /**
     * Each label uses its English text as both key and fallback, so the English text appears when
     * no translation exists. The title is the only string with a separate key.
     */
    fun applyLocalization() {
        sharesBinding.title.setText(Localizer.getValue("LF_SHARES_ETF_FUNDS", "Shares, ETFs & Funds"))
        sharesBinding.firstTxt.setText(Localizer.getValue("5+ years", "5+ years"))
        sharesBinding.secondTxt.setText(Localizer.getValue("3 – 5 years", "3 – 5 years"))
        sharesBinding.thirdTxt.setText(Localizer.getValue("1 – 2 years", "1 – 2 years"))
        sharesBinding.fourthTxt.setText(Localizer.getValue("Less than 1 year", "Less than 1 year"))
        sharesBinding.fifthTxt.setText(Localizer.getValue("No experience", "No experience"))
    }

    private fun applyTemplate() {
        // One text colour is shared by the title and all five labels. The option background and
        // tint are fetched again for each card.
        val selectedColor = AppTemplate.getTextColor()
        sharesBinding.root.setBackgroundColor(AppTemplate.getBackgroundColor())

        sharesBinding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        sharesBinding.firstTxt.setTextColor(selectedColor)
        sharesBinding.firstChevron.setColorFilter(AppTemplate.getTintColor())

        sharesBinding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        sharesBinding.secondTxt.setTextColor(selectedColor)
        sharesBinding.secondChevron.setColorFilter(AppTemplate.getTintColor())

        sharesBinding.thirdCard.setBackgroundResource(AppTemplate.getOptionBackground())
        sharesBinding.thirdTxt.setTextColor(selectedColor)
        sharesBinding.thirdChevron.setColorFilter(AppTemplate.getTintColor())

        sharesBinding.fourthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        sharesBinding.fourthTxt.setTextColor(selectedColor)
        sharesBinding.fourthChevron.setColorFilter(AppTemplate.getTintColor())

        sharesBinding.fifthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        sharesBinding.fifthTxt.setTextColor(selectedColor)
        sharesBinding.fifthChevron.setColorFilter(AppTemplate.getTintColor())

        sharesBinding.title.setTextColor(selectedColor)
    }
}
