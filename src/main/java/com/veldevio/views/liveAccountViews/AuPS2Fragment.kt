/*
 * Shows one step of a live-account questionnaire: a question about how often the user traded
 * derivatives or margin products, with four tappable answer cards. Once the view exists,
 * onActivityCreated gets the view model from the hosting context, then applies colours, then
 * texts, then click listeners. Each card click stores its answer in the view model in two forms,
 * as step 321 with a mapped answer and as the "au_ps2" parameter with the plain text. It then asks
 * LiveAccountActivity for the step after "AU_PS2" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuPs2Binding

class AuPS2Fragment : Fragment() {

    /**
     * Set in onCreateView, which the fragment lifecycle runs before onActivityCreated. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var auq2Binding: FragmentAuPs2Binding
    /**
     * Comes from the context's ViewModelStore, so any caller using the same owner gets this same
     * instance and sees the answers stored here.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): AuPS2Fragment = AuPS2Fragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        auq2Binding = FragmentAuPs2Binding.inflate(layoutInflater, container, false)
        return auq2Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast needs the fragment to be attached to a context that is a ViewModelStoreOwner;
        // otherwise it throws ClassCastException.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        // Every step below uses auq2Binding, which onCreateView has already filled by this point.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        // The answer strings here match the default texts in applyLocalization, not the displayed
        // localized text. The stored answers therefore stay the same whatever the display
        // language.
        auq2Binding.firstCard.setOnClickListener {
            // Step id 321 is shared by all four cards. A later click replaces nothing here by
            // itself; what repeated updates do depends on updateSteps.
            viewModel.updateSteps(
                321,
                Constants.answersMap.getAnswerMappingByValue("Regularly - More than 2 times a month")
            )
            viewModel.updateParameters("au_ps2", "Regularly - More than 2 times a month")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_PS2"), false)
        }
        // Same flow as the first card, with the "Occasionally" answer.
        auq2Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(
                321,
                Constants.answersMap.getAnswerMappingByValue("Occasionally - More than 2 times in a year")
            )
            viewModel.updateParameters("au_ps2", "Occasionally - More than 2 times in a year")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_PS2"), false)
        }
        // Same flow as the first card, with the "Rarely" answer.
        auq2Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(
                321,
                Constants.answersMap.getAnswerMappingByValue("Rarely - Once or twice a year")
            )
            viewModel.updateParameters("au_ps2", "Rarely - Once or twice a year")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_PS2"), false)
        }
        // Same flow as the first card, with the "Never" answer.
        auq2Binding.fourthCard.setOnClickListener {
            viewModel.updateSteps(
                321,
                Constants.answersMap.getAnswerMappingByValue("Never")
            )
            viewModel.updateParameters("au_ps2", "Never")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_PS2"), false)
        }
    }

    /**
     * Each label is looked up by key, and the second argument gives the text passed as the
     * default. The keys mix upper-case and mixed-case forms, so they must match the keys in the
     * localization source exactly.
     */
    public fun applyLocalization() {
        auq2Binding.title.text =
            Localizer.getValue(
                "LF_TRADING_FREQUENCY_QUESTION",
                "Over the past 3 years, how many times have you traded in Derivatives or Margin products including CFDs?"
            )
        auq2Binding.firstTxt.text =
            Localizer.getValue("LF_TRADING_FREQUENCY_REGULARLY", "Regularly - More than 2 times a month")
        auq2Binding.secondTxt.text =
            Localizer.getValue("LF_TRADING_FREQUENCY_OCCASIONALLY", "Occasionally - More than 2 times in a year")
        auq2Binding.thirdTxt.text =
            Localizer.getValue("LF_Trading_Frequency_Option_3", "Rarely - Once or twice a year")
        auq2Binding.fourthTxt.text = Localizer.getValue("LF_Trading_Frequency_Option_4", "Never")
    }


    /**
     * The text colour is read once and reused for every label. Option background and tint are read
     * again for each card.
     */
    private fun applyTemplate() {
        val baseColor = StyleRepository.AppTemplate.getTextColor()
        auq2Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        auq2Binding.title.setTextColor(baseColor)

        // The four card, text and chevron groups get identical styling, so any new card needs the
        // same three calls.
        auq2Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auq2Binding.firstTxt.setTextColor(baseColor)
        auq2Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auq2Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auq2Binding.secondTxt.setTextColor(baseColor)
        auq2Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auq2Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auq2Binding.thirdTxt.setTextColor(baseColor)
        auq2Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auq2Binding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auq2Binding.fourthTxt.setTextColor(baseColor)
        auq2Binding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
    }
}
