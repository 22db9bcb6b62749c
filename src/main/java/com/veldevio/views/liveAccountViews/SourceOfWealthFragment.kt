/*
 * Shows the source-of-wealth step of a live-account flow, with five option cards and a free-text
 * explanation panel. Once the activity exists, the fragment gets a view model shared through the
 * hosting context, styles its views from StyleRepository, sets localized text and then wires the
 * listeners. Four cards each record a fixed answer and move the host activity to the step after
 * "Source_of_Wealth". The Other card records its answer and swaps the card list for the
 * explanation panel, whose Continue button stores the typed text instead. The otherVisible flag
 * tracks which panel is showing and is exposed through isOtherVisible and hideOtherView.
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
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentSourceOfWealthBinding

class SourceOfWealthFragment : Fragment() {

    private lateinit var sourceWealthBinding: FragmentSourceOfWealthBinding;
    private lateinit var viewModel: LiveAccountActViewModel;
    /**
     * Set only by showOtherView and cleared only by hideOtherView, so it is true exactly while the
     * explanation panel is showing.
     */
    private var otherVisible = false;

    /**
     * Continue becomes visible only here, so the typed explanation can be submitted only after the
     * Other card has been chosen.
     */
    private fun showOtherView() {
        otherVisible = true;

        sourceWealthBinding.wealthLayout.visibility = View.GONE;

        sourceWealthBinding.otherLayout.visibility = View.VISIBLE;

        sourceWealthBinding.btnContinue.visibility = View.VISIBLE;
    }

    /**
     * Restores the card list and hides Continue again; any text already typed stays in the field.
     */
    fun hideOtherView() {
        otherVisible = false;

        sourceWealthBinding.wealthLayout.visibility = View.VISIBLE;

        sourceWealthBinding.otherLayout.visibility = View.GONE;

        sourceWealthBinding.btnContinue.visibility = View.GONE;
    }

    fun isOtherVisible() = otherVisible

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        sourceWealthBinding = FragmentSourceOfWealthBinding.inflate(layoutInflater, container, false)

        return sourceWealthBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the hosting context, so the activity and any other step
        // using the same owner share one instance. A context that is not a ViewModelStoreOwner
        // throws ClassCastException here.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel ::class.java)

        // onCreateView has already run by now, so the lateinit binding is set; viewModel must be
        // assigned before addListeners because every listener uses it.
        applyTemplate()

        applyLocalization()

        addListeners()
    }

    private fun addListeners() {

        sourceWealthBinding.btnContinue.setOnClickListener{

            // Only null or empty text is rejected, so whitespace-only input passes. On failure the
            // dialog shows and the step stays put; only the title is localized.
            if (sourceWealthBinding.explanationTxt.text.isNullOrEmpty()) {
                val title = Localizer.getValue(
                    "ERROR",
                    "Error"
                );
                showInfoDialog(" Fill all required fields ", title, null, activity?.supportFragmentManager!!);
            } else {
                // The typed text becomes the sourceOfWealth value, then the activity picks and
                // shows the step after "Source_of_Wealth". Hosting this fragment in any other
                // activity makes the cast throw.
                viewModel.updateParameters("sourceOfWealth", sourceWealthBinding.explanationTxt.text.toString())
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("Source_of_Wealth"), false)
            }
        }

        sourceWealthBinding.employmentCard.setOnClickListener{
            // Each fixed-answer card records the same two things: the answer mapping under step 31
            // and the plain label under sourceOfWealth. For example, tapping Employment calls
            // updateSteps(31, mapping for "Employment"), then sets sourceOfWealth to "Employment",
            // then advances.
            viewModel.updateSteps(31, Constants.answersMap.getAnswerMappingByValue("Employment"));
            viewModel.updateParameters("sourceOfWealth","Employment")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("Source_of_Wealth"), false)
        }

        sourceWealthBinding.inheritanceCard.setOnClickListener{
            viewModel.updateSteps(31, Constants.answersMap.getAnswerMappingByValue("Inheritance"));
            viewModel.updateParameters("sourceOfWealth","Inheritance")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("Source_of_Wealth"), false)
        }

        sourceWealthBinding.investmentCard.setOnClickListener{
            viewModel.updateSteps(31, Constants.answersMap.getAnswerMappingByValue("Investment"));
            viewModel.updateParameters("sourceOfWealth","Investment")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("Source_of_Wealth"), false)
        }

        sourceWealthBinding.savingsCard.setOnClickListener{
            viewModel.updateSteps(31, Constants.answersMap.getAnswerMappingByValue("Savings"));
            viewModel.updateParameters("sourceOfWealth","Savings")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("Source_of_Wealth"), false)
        }

        sourceWealthBinding.otherCard.setOnClickListener{
            // Unlike the other cards, this sets no sourceOfWealth value and does not advance; the
            // value comes later from Continue with the typed explanation.
            viewModel.updateSteps(31, Constants.answersMap.getAnswerMappingByValue("Other"));
            showOtherView()
        }
    }

    /**
     * Each getValue call pairs a lookup key with the English text to use as a fallback.
     */
    fun applyLocalization(){
        sourceWealthBinding.title.text = Localizer.getValue(
            "LF_SOURCE_OF_WEALTH",
            "Source of Wealth"
        );

        sourceWealthBinding.employmentTxt.text = Localizer.getValue(
            "Employment",
                "Employment"
        );

        sourceWealthBinding.inheritanceTxt.text = Localizer.getValue(
            "Inheritance",
            "Inheritance"
        );

        sourceWealthBinding.investmentTxt.text = Localizer.getValue(
            "Investment",
            "Investment"
        );

        sourceWealthBinding.savingsTxt.text = Localizer.getValue(
            "Savings",
            "Savings"
        );

        sourceWealthBinding.otherTxt.text = Localizer.getValue(
            "Other",
            "Other"
        );

        sourceWealthBinding.explanationInput.hint = Localizer.getValue(
            "Explanation",
            "Explanation"
        );

        sourceWealthBinding.btnContinue.text = Localizer.getValue(
            "CONTINUE",
            "Continue"
        );
    }

    /**
     * All card backgrounds use the optionBackground resource and every label shares one text
     * colour read once; the explanation card instead takes the card background colour.
     */
    private fun applyTemplate() {

        val textColor = StyleRepository.AppTemplate.getTextColor()

        sourceWealthBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        sourceWealthBinding.title.setTextColor(textColor)

        sourceWealthBinding.employmentCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        sourceWealthBinding.employmentTxt.setTextColor(textColor)
        sourceWealthBinding.employmentChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceWealthBinding.inheritanceCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        sourceWealthBinding.inheritanceTxt.setTextColor(textColor)
        sourceWealthBinding.inheritanceChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceWealthBinding.investmentCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        sourceWealthBinding.investmentTxt.setTextColor(textColor)
        sourceWealthBinding.investmentChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceWealthBinding.savingsCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        sourceWealthBinding.savingsTxt.setTextColor(textColor)
        sourceWealthBinding.savingsChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceWealthBinding.otherCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        sourceWealthBinding.otherTxt.setTextColor(textColor)
        sourceWealthBinding.otherChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        sourceWealthBinding.explanationCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        sourceWealthBinding.explanationTxt.setTextColor(textColor)
    }

    companion object {

        /**
         * Takes no arguments and sets no Bundle, so the fragment gets all its state from the
         * shared view model.
         */
        fun newInstance() =
            SourceOfWealthFragment()
    }
}
