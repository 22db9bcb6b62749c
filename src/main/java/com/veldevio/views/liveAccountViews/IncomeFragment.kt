/*
 * Shows the income-bracket step of the live account flow: a list of option cards whose labels and
 * stored values depend on whether the country passed in the arguments is Japan. The country is
 * read in onCreate, the binding is inflated in onCreateView, and onActivityCreated then styles,
 * labels and wires the cards, in that order. Tapping a card writes its range string into the
 * shared LiveAccountActViewModel under "approximateIncomeValue" and asks LiveAccountActivity to
 * show the step that follows "INCOME".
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
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentIncomeBinding

class IncomeFragment : Fragment() {
    /**
     * Stays null when no arguments or no "country" entry were supplied; every Japan or Australia
     * check below then fails, so the non-Japan labels and values apply.
     */
    private var selectedCountry: Country? = null
    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so the methods called from
     * there can use it.
     */
    private lateinit var incomeBinding: FragmentIncomeBinding
    /**
     * Assigned in onActivityCreated, before addListeners registers the click handlers that use it.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips the read entirely when the fragment was created without arguments,
        // as newInstance does.
        arguments?.let {
            // The cast to a nullable Country lets a missing "country" entry leave selectedCountry
            // null instead of throwing.
            selectedCountry = it.getSerializable("country") as Country?
            Log.d("dasasw", "Country $selectedCountry")
        }

    }

    companion object {

        /**
         * Passes no arguments, so a fragment made here always takes the non-Japan branches.
         */
        fun newInstance() =
            IncomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        incomeBinding = FragmentIncomeBinding.inflate(layoutInflater, container, false)
        return incomeBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The owner is the hosting context, not this fragment, so any other screen using the same
        // owner gets this same view model instance and the income value written here.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // Text and styling are applied before listeners are added; the order only matters in that
        // all three need the binding and view model set above.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    /**
     * Each card stores the same untranslated range string its label shows before localization,
     * e.g. secondCard stores "50,000,000 – 100,000,000" for Japan and "20,001 - 50,000" otherwise.
     * Every handler then moves to the step LiveAccountActivity returns for "INCOME".
     */
    private fun addListeners() {
        incomeBinding.moreCard.setOnClickListener({
            viewModel.updateParameters("approximateIncomeValue",
                if (selectedCountry != null && selectedCountry!!.isJapan()) "5,000,000 – 10,000,000" else "More than 500,001")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("INCOME"), false)
        })

        incomeBinding.secondCard.setOnClickListener({
            viewModel.updateParameters("approximateIncomeValue",
                if (selectedCountry != null && selectedCountry!!.isJapan()) "50,000,000 – 100,000,000" else "20,001 - 50,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("INCOME"), false)
        })

        incomeBinding.thirdCard.setOnClickListener({
            viewModel.updateParameters("approximateIncomeValue",
                if (selectedCountry != null && selectedCountry!!.isJapan()) "30,000,000 – 50,000,000" else "50,001 - 100,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("INCOME"), false)
        })

        incomeBinding.fourthCard.setOnClickListener({
            viewModel.updateParameters("approximateIncomeValue",
                if (selectedCountry != null && selectedCountry!!.isJapan()) "20,000,000 – 30,000,000" else "100,001 - 250,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("INCOME"), false)
        })

        incomeBinding.fifthCard.setOnClickListener({
            viewModel.updateParameters("approximateIncomeValue",
                if (selectedCountry != null && selectedCountry!!.isJapan()) "10,000,000 – 20,000,000" else "250,001- 500,001")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("INCOME"), false)
        })

        incomeBinding.finalCard.setOnClickListener({
            viewModel.updateParameters("approximateIncomeValue",
                if (selectedCountry != null && selectedCountry!!.isJapan()) "100,000,000 or above" else "Less than 20,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("INCOME"), false)
        })

        // The two ext cards store their range whatever the country, unlike the other cards, which
        // branch on isJapan.
        incomeBinding.extCard.setOnClickListener({
            viewModel.updateParameters("approximateIncomeValue",
                "3,000,000 – 5,000,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("INCOME"), false)
        })

        incomeBinding.ext2Card.setOnClickListener({
            viewModel.updateParameters("approximateIncomeValue",
                "1,000,000 - 3,000,000")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("INCOME"), false)
        })
    }

    /**
     * Sets the title and every option label; the stored values in addListeners are fixed strings,
     * so a translated label never changes what is saved.
     */
    fun applyLocalization() {
        // The Australia check only changes the title; the option labels below still branch on
        // Japan alone.
        val localizedIncome: String = if (selectedCountry != null && selectedCountry!!.isAustralia()) {
            Localizer.getValue("LF_ANNUAL_INCOME_AUD", "Annual Income (AUD)")
        } else {
            Localizer.getValue("ANNUAL_INCOME", "Annual income")
        }
        incomeBinding.title.text = localizedIncome
        // For Japan all eight labels are set, from 1,000,000 - 3,000,000 up to 100,000,000 or
        // above; the Localizer keys are the range strings themselves, with the same text as
        // fallback.
        if (selectedCountry != null && selectedCountry!!.isJapan()) {
            incomeBinding.ext2Txt.text = Localizer.getValue("1,000,000 - 3,000,000", "1,000,000 - 3,000,000")
            incomeBinding.extTxt.text = Localizer.getValue("3,000,000 – 5,000,000", "3,000,000 – 5,000,000")
            incomeBinding.moreTxt.text = Localizer.getValue("5,000,000 – 10,000,000", "5,000,000 – 10,000,000")
            incomeBinding.fifthTxt.text = Localizer.getValue("10,000,000 – 20,000,000", "10,000,000 – 20,000,000")
            incomeBinding.fourthTxt.text = Localizer.getValue("20,000,000 – 30,000,000", "20,000,000 – 30,000,000")
            incomeBinding.thirdTxt.text = Localizer.getValue("30,000,000 – 50,000,000", "30,000,000 – 50,000,000")
            incomeBinding.secondTxt.text = Localizer.getValue("50,000,000 – 100,000,000", "50,000,000 – 100,000,000")
            incomeBinding.finalTxt.text = Localizer.getValue("100,000,000 or above", "100,000,000 or above")
            // Only this branch changes the ext cards' visibility; otherwise they keep whatever
            // visibility the layout gives them.
            incomeBinding.extCard.visibility = View.VISIBLE
            incomeBinding.ext2Card.visibility = View.VISIBLE
        } else {
            // Only the "More than" word is localized and placed into the format, giving e.g. "More
            // than 500,001" when the fallback is used.
            incomeBinding.moreTxt.text = Localizer.format("%s 500,001",
                Localizer.getValue("More than", "More than"))
            incomeBinding.finalTxt.text = Localizer.format("%s 20,000",
                Localizer.getValue("Less than", "Less than"))
            incomeBinding.secondTxt.text = Localizer.getValue("20,001 - 50,000", "20,001 - 50,000")
            incomeBinding.thirdTxt.text = Localizer.getValue("50,001 - 100,000", "50,001 - 100,000")
            incomeBinding.fourthTxt.text = Localizer.getValue("100,001 - 250,000", "100,001 - 250,000")
            // Assigned directly, with no Localizer lookup, unlike the other labels.
            incomeBinding.fifthTxt.text = "250,001- 500,001"
        }
    }

    /**
     * Every card gets the same treatment: option background resource, template text color on its
     * label, and the tint color as a color filter on its chevron.
     */
    private fun applyTemplate() {
        // Read once and reused for the title and all eight labels; the background and tint getters
        // are called again for each card.
        val textColor: Int = StyleRepository.AppTemplate.getTextColor()
        incomeBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        incomeBinding.title.setTextColor(textColor)

        incomeBinding.moreCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        incomeBinding.moreTxt.setTextColor(textColor)
        incomeBinding.moreChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        incomeBinding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        incomeBinding.secondTxt.setTextColor(textColor)
        incomeBinding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        incomeBinding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        incomeBinding.thirdTxt.setTextColor(textColor)
        incomeBinding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        incomeBinding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        incomeBinding.fourthTxt.setTextColor(textColor)
        incomeBinding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        incomeBinding.fifthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        incomeBinding.fifthTxt.setTextColor(textColor)
        incomeBinding.fifthChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        incomeBinding.finalCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        incomeBinding.finalTxt.setTextColor(textColor)
        incomeBinding.finalChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        incomeBinding.extCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        incomeBinding.extTxt.setTextColor(textColor)
        incomeBinding.extChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        incomeBinding.ext2Card.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        incomeBinding.ext2Txt.setTextColor(textColor)
        incomeBinding.ext2Chevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
    }
}
