/*
 * Shows one step of a multi-step account form that asks how long the user has traded futures and
 * options, as five tappable cards. onCreateView inflates the view. onActivityCreated then fetches
 * a view model shared through the host context, styles and labels the cards, and wires their
 * clicks. Each tap records a fixed answer in the shared view model and tells LiveAccountActivity
 * to show the step that follows this one.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentFeaturesOptionsBinding
import com.pridevia.util.ApplicationHost

class FeaturesOptionsFragment : Fragment() {
    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * is inflated, or the lateinit access throws.
     */
    private lateinit var featuresBinding: FragmentFeaturesOptionsBinding

    /**
     * Scoped to the host context rather than to this fragment, so answers recorded here stay in
     * the instance that the activity's other steps use.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        featuresBinding = FragmentFeaturesOptionsBinding.inflate(layoutInflater, container, false)
        return featuresBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if the host context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
        // The fifth card is made visible here only for Japan users; for everyone else it keeps the
        // visibility the layout gives it.
        if (ApplicationHost.isJapanUser()){
            featuresBinding.fifthCard.visibility = View.VISIBLE
        }
    }

    private fun addListeners(){
        featuresBinding.firstCard.setOnClickListener {
            // Every card follows this pattern. It stores an English literal, not the localized
            // text on screen, under one key. It then looks up the next step from this step's key
            // and shows it with false; tapping the third card, for example, stores "1 – 2 years".
            viewModel.updateParameters("futuresAndOptionsExperience", "5+ years")
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("FUTURES_AND_OPTIONS_EXPERIENCE"), false)
        }
        featuresBinding.secondCard.setOnClickListener {
            viewModel.updateParameters("futuresAndOptionsExperience", "3 – 5 years")
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("FUTURES_AND_OPTIONS_EXPERIENCE"), false)
        }
        featuresBinding.thirdCard.setOnClickListener {
            viewModel.updateParameters("futuresAndOptionsExperience", "1 – 2 years")
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("FUTURES_AND_OPTIONS_EXPERIENCE"), false)
        }
        featuresBinding.fourthCard.setOnClickListener {
            viewModel.updateParameters("futuresAndOptionsExperience", "Less than 1 year")
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("FUTURES_AND_OPTIONS_EXPERIENCE"), false)
        }
        featuresBinding.fifthCard.setOnClickListener {
            viewModel.updateParameters("futuresAndOptionsExperience", "No experience")
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("FUTURES_AND_OPTIONS_EXPERIENCE"), false)
        }
    }

    /**
     * Public, so it can be called again once the view exists. Each option label passes the same
     * English text as both arguments to Localizer.getValue.
     */
    fun applyLocalization(){
        featuresBinding.title.text = Localizer.getValue("LF_FUTURES_AND_OPTIONS", "Futures and Options Experience")
        featuresBinding.firstTxt.text = Localizer.getValue("5+ years", "5+ years")
        featuresBinding.secondTxt.text = Localizer.getValue("3 – 5 years", "3 – 5 years")
        featuresBinding.thirdTxt.text = Localizer.getValue("1 – 2 years", "1 – 2 years")
        featuresBinding.fourthTxt.text = Localizer.getValue("Less than 1 year", "Less than 1 year")
        featuresBinding.fifthTxt.text = Localizer.getValue("No experience", "No experience")
    }

    /**
     * All colors and backgrounds come from StyleRepository.AppTemplate and are applied only from
     * onActivityCreated, so a later template change appears only when the view is recreated.
     */
    private fun applyTemplate(){
        val textColor = StyleRepository.AppTemplate.textColor
        featuresBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        featuresBinding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        featuresBinding.firstTxt.setTextColor(textColor)
        featuresBinding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        featuresBinding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        featuresBinding.secondTxt.setTextColor(textColor)
        featuresBinding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        featuresBinding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        featuresBinding.thirdTxt.setTextColor(textColor)
        featuresBinding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        featuresBinding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        featuresBinding.fourthTxt.setTextColor(textColor)
        featuresBinding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        featuresBinding.fifthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        featuresBinding.fifthTxt.setTextColor(textColor)
        featuresBinding.fifthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        featuresBinding.title.setTextColor(textColor)
    }

    companion object {
        /**
         * Takes no arguments and sets nothing, so it is equivalent to calling the constructor.
         */
        fun newInstance (): FeaturesOptionsFragment {
            return FeaturesOptionsFragment()
        }
    }
}
