/*
 * Shows a yes/no question on politically exposed person status as one step of the live account
 * flow. onActivityCreated gets the view model from the host activity, reads the optional country
 * argument, then styles, localizes and wires the two option cards in that order. Each card stores
 * its answer and a boolean parameter in the view model, then asks LiveAccountActivity for the step
 * after "PEP_QUESTION" and shows it. All three setup methods use legalBinding, so onCreateView
 * must have run first.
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
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentLegalConsentBinding

class LegalConsentFragment : Fragment() {

    private lateinit var legalBinding: FragmentLegalConsentBinding
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var selectedCountry: Country

    companion object {
        fun newInstance(): LegalConsentFragment {
            return LegalConsentFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        legalBinding = FragmentLegalConsentBinding.inflate(layoutInflater, container, false)
        return legalBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is scoped to the host context cast to ViewModelStoreOwner, so this fragment
        // shares the LiveAccountActViewModel instance that other steps in the same activity use;
        // context!! throws if the fragment is detached.
        viewModel = ViewModelProvider(context!! as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        this.arguments?.let {
            // Arguments must hold a Country under "country". Without arguments selectedCountry
            // stays unset and applyLocalization shows the general definition.
            selectedCountry = it.getSerializable("country") as Country
        }
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // The host activity is cast to LiveAccountActivity without a check, so this fragment only
        // works inside that activity.
        legalBinding.yesCard.setOnClickListener {
            // The answer is stored under step 27 as the mapped value for "Yes", and the matching
            // parameter is true; the "No" card below mirrors this with false.
            viewModel.updateSteps(27, Constants.answersMap.getAnswerMappingByValue("Yes"))
            viewModel.updateParameters("politicallyExposedPerson", true)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PEP_QUESTION"), false)
        }
        legalBinding.noCard.setOnClickListener {
            viewModel.updateSteps(27, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("politicallyExposedPerson", false)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PEP_QUESTION"), false)
        }
    }

    private fun applyLocalization() {
        legalBinding.title.text = Localizer.getValue("LF_POLITICALLY_EXPOSED_PERSON_QUESTION", "Are you a politically Exposed Person?")
        legalBinding.yesTxt.text = Localizer.getValue("YES", "Yes")
        legalBinding.noTxt.text = Localizer.getValue("No", "No")

        // The isInitialized check keeps the property from being read when no arguments were given.
        // A Japan country gets the foreign-PEP text, which introduces points 1 – 8. Any other
        // country gets the general definition.
        if (::selectedCountry.isInitialized && selectedCountry.isJapan()) {
            legalBinding.subTitle.text = Localizer.getValue("LF_POLITICALLY_EXPOSED_PERSON_TEXT", "Positions of Foreign PEPs are those who fall or have fallen in any of the points 1 \u2013 8 below, including their family members:")
        } else {
            legalBinding.subTitle.text = Localizer.getValue("LF_POLITICALLY_EXPOSED_PERSON_CY_TEXT", "Means a natural person who is or who has been entrusted with a prominent public function, a close family member of that persons as well as a person known to be a close associated of such person. This includes, but not limited to heads of States, member of governing bodies, ambassadors, mayors etc.")
        }

    }

    private fun applyTemplate() {
        // The primary colour goes to the title and both option labels, and the secondary colour
        // only to the subtitle.
        val primaryColor = StyleRepository.AppTemplate.textColor
        val secondaryColor = StyleRepository.AppTemplate.subTextColor

        legalBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        // Both cards take the same option background and chevron tint, so the yes and no choices
        // look alike.
        legalBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        legalBinding.yesChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        legalBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        legalBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        legalBinding.yesTxt.setTextColor(primaryColor)
        legalBinding.noTxt.setTextColor(primaryColor)
        legalBinding.subTitle.setTextColor(secondaryColor)
        legalBinding.title.setTextColor(primaryColor)
    }
}
