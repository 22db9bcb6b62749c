/*
 * Shows one multiple-choice question about how often the user has traded shares, ETFs or funds,
 * saves the chosen answer in the shared view model and moves the live-account flow forward.
 * onCreate reads the country argument and the organization id, and onCreateView inflates the
 * binding. onActivityCreated then gets the view model and styles, localizes and wires the option
 * cards, all of which need the binding to exist. The organization id, tested with isCy and isEU,
 * decides both the wording and whether the fourth option is shown.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.veldevio.retrofit.isCy
import com.pridevia.veldevio.retrofit.isEU
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentUkQ2Binding

class UkQ2Fragment : Fragment() {
    private var selectedCountry: Country? = null
    private lateinit var ukQ2Binding: FragmentUkQ2Binding
    private var organizationId: String? = null
    private lateinit var viewModel: LiveAccountActViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This runs only when an arguments bundle exists; without a "country" entry
            // selectedCountry stays null.
            selectedCountry = it.getSerializable("country") as Country?
        }
        // This is null when the activity's static settings are null, and then every isCy or isEU
        // check below compares null with true, so the default wording and all four options are
        // used.
        organizationId = LiveAccountActivity.settings?.getOrganizationId()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ukQ2Binding = FragmentUkQ2Binding.inflate(layoutInflater, container, false)

        return ukQ2Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because the store owner is the hosting context, this returns the view model instance
        // held by the activity, so answers saved here persist across step fragments.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        // Styling comes before localization, and listeners are attached last, after the labels and
        // the fourth card's visibility are settled.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        ukQ2Binding.firstCard.setOnClickListener {
            // The answer is looked up in Constants.answersMap by its English text, not by the
            // localized label, so this string must match a key there exactly; it is stored at step
            // index 3.
            this.viewModel.updateSteps(
                3,
                Constants.answersMap.getAnswerMappingByValue("Regularly (more than 60 trades)")
            )
            // The raw answer is also kept under "uk_q2", and the activity then computes which step
            // comes after "UK_Q2" and shows it.
            this.viewModel.updateParameters("uk_q2", "Regularly (more than 60 trades)")
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("UK_Q2"),
                false
            )

        }
        ukQ2Binding.secondCard.setOnClickListener {
            this.viewModel.updateSteps(
                3,
                Constants.answersMap.getAnswerMappingByValue("Occasionally (11 – 60 trades)")
            )
            this.viewModel.updateParameters("uk_q2", "Occasionally (11 – 60 trades)")
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("UK_Q2"),
                false
            )
        }
        ukQ2Binding.thirdCard.setOnClickListener {
            // CY and EU organizations use a different wording for this answer
            var answer =
                if (organizationId?.isCy(LiveAccountActivity.hasOverriddenOrg) == true) "Rarely (less than 10 trades)" else if (organizationId?.isEU(
                        LiveAccountActivity.hasOverriddenOrg
                    ) == true
                ) "Rarely (less than 10 trades)" else "Rarely (0 – 10 trades)"
            // For a CY or EU organization both branches above give "Rarely (less than 10 trades)",
            // and any other organization gives "Rarely (0 – 10 trades)", so the stored value
            // matches the label set in applyLocalization.
            this.viewModel.updateSteps(3, Constants.answersMap.getAnswerMappingByValue(answer))
            this.viewModel.updateParameters("uk_q2", answer)
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("UK_Q2"),
                false
            )
        }
        ukQ2Binding.fourthCard.setOnClickListener {
            // This card can only be clicked when it is visible, which applyLocalization allows
            // only for organizations that are neither CY nor EU.
            this.viewModel.updateSteps(3, Constants.answersMap.getAnswerMappingByValue("Never"))
            this.viewModel.updateParameters("uk_q2", "Never")
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("UK_Q2"),
                false
            )
        }
    }

    fun applyLocalization() {

        // This is the same organization test the third card's listener uses; CY and EU get a
        // single short title.
        if (organizationId?.isCy(LiveAccountActivity.hasOverriddenOrg) == true || organizationId?.isEU(
                LiveAccountActivity.hasOverriddenOrg
            ) == true
        ) {
            ukQ2Binding.title.text = Localizer.getValue(
                "LF_SHARES_ETFS_OPTIONS_EXP",
                "Shares, ETFs or Funds experience"
            )
        } else {

            val title1 = Localizer.getValue(
                "LF_OVER_LAST_YEARS",
                "Over the last 3 years on a live account I have traded"
            )
            val title2 = Localizer.getValue(
                "LF_SHARES_ETF_FUNDS",
                "Shares, ETFs & Funds"
            )
            ukQ2Binding.title.text = Localizer.format("%s %s", title1, title2)
        }
        ukQ2Binding.firstTxt.text = Localizer.getValue(
            "UK_A_REGULARLY",
            "Regularly (more than 60 trades)"
        )
        ukQ2Binding.secondTxt.text = Localizer.getValue(
            "UK_A_OCCASIONALLY",
            "Occasionally (11 – 60 trades)"
        )
        if (organizationId?.isCy(LiveAccountActivity.hasOverriddenOrg) == true || organizationId?.isEU(
                LiveAccountActivity.hasOverriddenOrg
            ) == true
        ) {
            ukQ2Binding.thirdTxt.text = Localizer.getValue(
                "CY_A_RARELY_ZERO",
                "Rarely (less than 10 trades)"
            )
            // The fourth option is removed for CY and EU, leaving three answers.
            ukQ2Binding.fourthCard.visibility = View.GONE
            Log.d("aaaa", "One ")
        }else {
            Log.d("aaaa", "Two ")
            ukQ2Binding.thirdTxt.text = Localizer.getValue(
                "UK_A_RARELY_ZERO",
                "Rarely (0 – 10 trades)"
            )
            ukQ2Binding.fourthTxt.text = Localizer.getValue(
                "UK_A_NEVER",
                "Never"
            )
            // Visibility is set in both branches, so the card always matches the current
            // organization even if this method runs again.
            ukQ2Binding.fourthCard.visibility = View.VISIBLE
        }
    }

    private fun applyTemplate() {
        // The text color is read once and reused, while the option background and tint are fetched
        // again for each card.
        val contentMainColor = AppTemplate.getTextColor()
        ukQ2Binding.root.setBackgroundColor(AppTemplate.getBackgroundColor())
        ukQ2Binding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        ukQ2Binding.firstTxt.setTextColor(contentMainColor)
        ukQ2Binding.firstChevron.setColorFilter(AppTemplate.getTintColor())
        ukQ2Binding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        ukQ2Binding.secondTxt.setTextColor(contentMainColor)
        ukQ2Binding.secondChevron.setColorFilter(AppTemplate.getTintColor())
        ukQ2Binding.thirdCard.setBackgroundResource(AppTemplate.getOptionBackground())
        ukQ2Binding.thirdTxt.setTextColor(contentMainColor)
        ukQ2Binding.thirdChevron.setColorFilter(AppTemplate.getTintColor())
        ukQ2Binding.fourthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        ukQ2Binding.fourthTxt.setTextColor(contentMainColor)
        ukQ2Binding.fourthChevron.setColorFilter(AppTemplate.getTintColor())
        ukQ2Binding.title.setTextColor(contentMainColor)
    }

    companion object {

        /**
         * This sets no arguments, so onCreate skips its arguments block and selectedCountry stays
         * null.
         */
        fun newInstance(): UkQ2Fragment {
            return UkQ2Fragment()
        }
    }
}
