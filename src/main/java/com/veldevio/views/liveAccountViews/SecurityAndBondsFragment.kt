/*
 * Shows a four-option screen asking for securities and bonds experience. The binding is created in
 * onCreateView, and the shared view model is fetched in onActivityCreated. After that, styling
 * from StyleRepository, label texts from Localizer and click listeners are applied. Tapping a card
 * records the chosen answer in the view model in two forms and asks the host LiveAccountActivity
 * to show the step that follows "SECURITIES_AND_BOND_EXPERIENCE".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentSecurityAndBondsBinding

class SecurityAndBondsFragment : Fragment() {

    /**
     * This is assigned in onCreateView and read by every other method, so none of them may run
     * before the view exists.
     */
    private lateinit var bondsBinding: FragmentSecurityAndBondsBinding
    /**
     * This comes from the host context's ViewModelStore, so other fragments of the same host see
     * the same instance and the answers stored in it.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): SecurityAndBondsFragment {
            return SecurityAndBondsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root to the container to the fragment machinery.
        bondsBinding = FragmentSecurityAndBondsBinding.inflate(layoutInflater, container, false)
        return bondsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the fragment has no context, and the cast fails if the context is not a
        // ViewModelStoreOwner.
        viewModel = ViewModelProvider((getContext() as ViewModelStoreOwner?)!!).get(LiveAccountActViewModel::class.java)

        // The view model must be set before addListeners, because every click handler uses it.
        applyTemplate()
        applyLocalization()

        addListeners()

    }

    /**
     * The four handlers differ only in the answer literal. Each stores the mapped answer for step
     * 6, then the raw literal under "securitiesBondsExperience", then advances without the flag
     * that showStep takes as its second argument.
     */
    private fun addListeners() {
        bondsBinding.firstCard.setOnClickListener {
            // These literals, including the en dashes, must match the keys used in
            // applyLocalization and the keys the answer mapping looks up.
            viewModel.updateSteps(6, Constants.answersMap.getAnswerMappingByValue("5+ years"))
            viewModel.updateParameters("securitiesBondsExperience","5+ years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SECURITIES_AND_BOND_EXPERIENCE"), false)
        }

        bondsBinding.secondCard.setOnClickListener {
            viewModel.updateSteps(6, Constants.answersMap.getAnswerMappingByValue("3 – 5 years"))
            viewModel.updateParameters("securitiesBondsExperience","3 – 5 years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SECURITIES_AND_BOND_EXPERIENCE"), false)
        }

        bondsBinding.thirdCard.setOnClickListener {
            viewModel.updateSteps(6, Constants.answersMap.getAnswerMappingByValue("1 – 2 years"))
            viewModel.updateParameters("securitiesBondsExperience","1 – 2 years")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SECURITIES_AND_BOND_EXPERIENCE"), false)
        }

        bondsBinding.fourthCard.setOnClickListener {
            viewModel.updateSteps(6, Constants.answersMap.getAnswerMappingByValue("Less than 1 year"))
            viewModel.updateParameters("securitiesBondsExperience","Less than 1 year")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SECURITIES_AND_BOND_EXPERIENCE"), false)
        }
    }

    /**
     * Each option's Localizer key is the same English literal that its click handler stores as the
     * answer.
     */
    fun applyLocalization() {
        bondsBinding.expectedTxt.text = Localizer.getValue("SECURITIES_BONDS_EXPERIENCE", "Securities and bonds experience")
        bondsBinding.firstTxt.text = Localizer.getValue("5+ years", "5+ years")
        bondsBinding.secondTxt.text = Localizer.getValue("3 – 5 years", "3 – 5 years")
        bondsBinding.thirdTxt.text = Localizer.getValue("1 – 2 years", "1 – 2 years")
        bondsBinding.fourthTxt.text = Localizer.getValue("Less than 1 year", "Less than 1 year")
    }

    private fun applyTemplate() {
        // The text colour is read once and reused for all five labels, while the chevrons use
        // tintColor instead.
        val labelTint = StyleRepository.AppTemplate.textColor

        bondsBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        bondsBinding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        bondsBinding.firstTxt.setTextColor(labelTint)
        bondsBinding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        bondsBinding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        bondsBinding.secondTxt.setTextColor(labelTint)
        bondsBinding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        bondsBinding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        bondsBinding.thirdTxt.setTextColor(labelTint)
        bondsBinding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        bondsBinding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        bondsBinding.fourthTxt.setTextColor(labelTint)
        bondsBinding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        bondsBinding.expectedTxt.setTextColor(labelTint)
    }

}
