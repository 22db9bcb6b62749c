/*
 * Shows a list of savings-and-investment ranges as tappable cards and records the user's choice in
 * a live-account flow. The layout is inflated in onCreateView. Once the activity exists, it gets a
 * view model scoped to the host, styles the cards from AppTemplate, sets their labels and attaches
 * click listeners, in that order. Each tap stores an "estimatedNetWorth" string in the shared view
 * model and asks LiveAccountActivity to show the step after "INCOME_AND_SAVINGS". The optional
 * country decides which set of ranges and which title is shown.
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
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentSavingsBinding

class SavingsFragment : Fragment() {
    /**
     * Set in onCreateView. Reading it before the view is created throws
     * UninitializedPropertyAccessException, so every styling, label and listener call waits until
     * onActivityCreated.
     */
    private lateinit var savingsBinding: FragmentSavingsBinding
    /**
     * Taken from the host's ViewModelStore, so the chosen value is visible to the other steps that
     * share that store.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Stays null when no "country" argument was supplied, and then every Japan or Australia check
     * falls through to the default branch.
     */
    private var selectedCountry: Country? = null

    companion object {
        /**
         * Attaches no arguments, so a fragment made this way has a null selectedCountry unless
         * arguments are set on it afterwards.
         */
        fun newInstance(): SavingsFragment {
            return SavingsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // The cast to a nullable type lets a missing key give null instead of throwing.
            selectedCountry = args.getSerializable("country") as Country?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        savingsBinding = FragmentSavingsBinding.inflate(layoutInflater, container, false)

        return savingsBinding.root
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires the fragment's context to be a ViewModelStoreOwner. An activity host
        // satisfies this, and the same view model instance is then returned to every fragment of
        // that activity.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        // Styling and labels are set before the listeners are attached, and all three need the
        // binding created in onCreateView.
        applyTemplate()
        applyLocalization()

        addListeners()
    }

    /**
     * Each listener stores the English label of its own card as the value. For example, thirdCard
     * stores "30,000,000 – 50,000,000" for Japan and "50,001 - 100,000" otherwise. The value is
     * stored even when the shown text is localized, and the en dash in the Japan strings is kept
     * verbatim.
     */
    private fun addListeners() {

        savingsBinding.moreCard.setOnClickListener {
            viewModel.updateParameters(
                "estimatedNetWorth", if (selectedCountry != null && selectedCountry!!.isJapan()) "5,000,000 – 10,000,000" else "More than 500,001"
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "INCOME_AND_SAVINGS"
                ), false
            )
        }
        savingsBinding.secondCard.setOnClickListener {
            viewModel.updateParameters(
                "estimatedNetWorth", if (selectedCountry != null && selectedCountry!!.isJapan()) "50,000,000 – 100,000,000" else "20,001 - 50,000"
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "INCOME_AND_SAVINGS"
                ), false
            )
        }
        savingsBinding.thirdCard.setOnClickListener {
            viewModel.updateParameters(
                "estimatedNetWorth", if (selectedCountry != null && selectedCountry!!.isJapan()) "30,000,000 – 50,000,000" else "50,001 - 100,000"
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "INCOME_AND_SAVINGS"
                ), false
            )
        }
        savingsBinding.fourthCard.setOnClickListener {
            viewModel.updateParameters(
                "estimatedNetWorth", if (selectedCountry != null && selectedCountry!!.isJapan()) "20,000,000 – 30,000,000" else "100,001 - 250,000"
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "INCOME_AND_SAVINGS"
                ), false
            )
        }
        savingsBinding.fifthCard.setOnClickListener {
            viewModel.updateParameters(
                "estimatedNetWorth", if (selectedCountry != null && selectedCountry!!.isJapan()) "10,000,000 – 20,000,000" else "250,001- 500,001"
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "INCOME_AND_SAVINGS"
                ), false
            )
        }
        // Outside Japan this last card holds the lowest band, "Less than 20,000", not the highest.
        savingsBinding.finalCard.setOnClickListener {
            viewModel.updateParameters(
                "estimatedNetWorth", if (selectedCountry != null && selectedCountry!!.isJapan()) "100,000,000 or above" else "Less than 20,000"
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "INCOME_AND_SAVINGS"
                ), false
            )
        }
        // This listener and the next one store a fixed value with no country check. Their cards
        // are only made visible in the Japan branch of applyLocalization.
        savingsBinding.extCard.setOnClickListener {
            viewModel.updateParameters(
                "estimatedNetWorth", "3,000,000 – 5,000,000"
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "INCOME_AND_SAVINGS"
                ), false
            )
        }
        savingsBinding.ext2Card.setOnClickListener {
            viewModel.updateParameters(
                "estimatedNetWorth", "1,000,000 - 3,000,000"
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "INCOME_AND_SAVINGS"
                ), false
            )
        }
    }

    /**
     * Picks the title and card labels from selectedCountry. Australia changes only the title.
     * Japan replaces the card texts and shows two extra cards.
     */
    fun applyLocalization(){
        if (selectedCountry != null && selectedCountry!!.isAustralia())
            savingsBinding.title.text = Localizer.getValue(
                "LF_VALUE_OF_SAVINGS_AND_INVESTMENTS_AUD", "Value of savings and investments (AUD)"
            )
        else
            savingsBinding.title.text = Localizer.getValue("VALUE_OF_SAVINGS_AND_INVESTMENTS", "Value of savings and investments")
        
        // Each range string serves as its own localization key and as its own fallback. An
        // untranslated key therefore shows the range unchanged.
        if (selectedCountry != null && selectedCountry!!.isJapan()) {
            savingsBinding.ext2Txt.text = Localizer.getValue("1,000,000 - 3,000,000", "1,000,000 - 3,000,000")
            savingsBinding.extTxt.text = Localizer.getValue("3,000,000 – 5,000,000", "3,000,000 – 5,000,000")
            savingsBinding.moreTxt.text = Localizer.getValue("5,000,000 – 10,000,000", "5,000,000 – 10,000,000")
            savingsBinding.fifthTxt.text = Localizer.getValue("10,000,000 – 20,000,000", "10,000,000 – 20,000,000")
            savingsBinding.fourthTxt.text = Localizer.getValue("20,000,000 – 30,000,000", "20,000,000 – 30,000,000")
            savingsBinding.thirdTxt.text = Localizer.getValue("30,000,000 – 50,000,000", "30,000,000 – 50,000,000")
            savingsBinding.secondTxt.text = Localizer.getValue("50,000,000 – 100,000,000", "50,000,000 – 100,000,000")
            savingsBinding.finalTxt.text = Localizer.getValue("100,000,000 or above", "100,000,000 or above")
            // Only VISIBLE is ever set here. In the other branch the two extra cards keep whatever
            // visibility the layout gives them, and their texts are never set.
            savingsBinding.extCard.visibility = View.VISIBLE
            savingsBinding.ext2Card.visibility = View.VISIBLE
        } else {
            // Only the words are localized. The number is appended through the "%s 500,001"
            // pattern, giving "More than 500,001" with the fallback.
            savingsBinding.moreTxt.text = Localizer.format(
                "%s 500,001", Localizer.getValue("More than", "More than")
            )
            savingsBinding.finalTxt.text = Localizer.format(
                "%s 20,000", Localizer.getValue("Less than", "Less than")
            )
            savingsBinding.secondTxt.text = Localizer.getValue(
                "20,001 - 50,000", "20,001 - 50,000"
            )
            savingsBinding.thirdTxt.text = Localizer.getValue(
                "50,001 - 100,000", "50,001 - 100,000"
            )
            savingsBinding.fourthTxt.text = Localizer.getValue(
                "100,001 - 250,000", "100,001 - 250,000"
            )
            // Set as a literal, unlike the other labels, so this text is never passed through
            // Localizer.
            savingsBinding.fifthTxt.text= "250,001- 500,001"
        }
    }

    /**
     * Gives all eight cards the same option background, text colour and chevron tint, so a new
     * card added to the layout needs matching lines here.
     */
    private fun applyTemplate() {
        // Read once and reused for every label and the title, whereas the tint and background are
        // fetched again for each card.
        val textColor = AppTemplate.getTextColor()
        savingsBinding.root.setBackgroundColor(AppTemplate.getBackgroundColor())
        savingsBinding.moreCard.setBackgroundResource(AppTemplate.getOptionBackground())
        savingsBinding.moreTxt.setTextColor(textColor)
        savingsBinding.moreChevron.setColorFilter(AppTemplate.getTintColor())
        savingsBinding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        savingsBinding.secondTxt.setTextColor(textColor)
        savingsBinding.secondChevron.setColorFilter(AppTemplate.getTintColor())
        savingsBinding.thirdCard.setBackgroundResource(AppTemplate.getOptionBackground())
        savingsBinding.thirdTxt.setTextColor(textColor)
        savingsBinding.thirdChevron.setColorFilter(AppTemplate.getTintColor())
        savingsBinding.fourthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        savingsBinding.fourthTxt.setTextColor(textColor)
        savingsBinding.fourthChevron.setColorFilter(AppTemplate.getTintColor())
        savingsBinding.fifthCard.setBackgroundResource(AppTemplate.getOptionBackground())
        savingsBinding.fifthTxt.setTextColor(textColor)
        savingsBinding.fifthChevron.setColorFilter(AppTemplate.getTintColor())
        savingsBinding.finalCard.setBackgroundResource(AppTemplate.getOptionBackground())
        savingsBinding.finalTxt.setTextColor(textColor)
        savingsBinding.finalChevron.setColorFilter(AppTemplate.getTintColor())
        savingsBinding.title.setTextColor(textColor)
        savingsBinding.extCard.setBackgroundResource(AppTemplate.getOptionBackground())
        savingsBinding.extTxt.setTextColor(textColor)
        savingsBinding.extChevron.setColorFilter(AppTemplate.getTintColor())
        savingsBinding.ext2Card.setBackgroundResource(AppTemplate.getOptionBackground())
        savingsBinding.ext2Txt.setTextColor(textColor)
        savingsBinding.ext2Chevron.setColorFilter(AppTemplate.getTintColor())
    }
}
