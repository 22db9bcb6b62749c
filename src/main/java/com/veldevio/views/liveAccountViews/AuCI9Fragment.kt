/*
 * Shows one risk-tolerance question with three option cards, each naming a share of the trading
 * account balance. Once the host activity exists, it styles the views from StyleRepository, then
 * sets the texts through Localizer, then wires the cards. A tap stores the chosen answer in the
 * shared LiveAccountActViewModel under "au_c9" and asks LiveAccountActivity for the step that
 * follows "AU_C9".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi9Binding

class AuCI9Fragment : Fragment() {

    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * is inflated.
     */
    private lateinit var auci9Binding: FragmentAuCi9Binding
    /**
     * Assigned in onActivityCreated before addListeners runs, because each click handler calls it.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance() = AuCI9Fragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        auci9Binding = FragmentAuCi9Binding.inflate(layoutInflater, container, false)
        return auci9Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The hosting context is the owner, so fragments in the same activity get the same
        // instance and their answers build up in one place; the cast throws if the context is not
        // a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        with(auci9Binding) {
            firstCard.setOnClickListener {
                with(Constants.answersMap) {
                    // The mapping is looked up by the fixed English wording rather than the
                    // localized text shown in firstTxt, so the stored answer stays the same
                    // whatever the display language.
                    viewModel.updateSteps(369, this.getAnswerMappingByValue("100% of the balance of my trading account"))
                }
                // The raw option text is also saved under "au_c9"; both updates happen before the
                // activity moves on, so the next step already sees this answer.
                viewModel.updateParameters("au_c9", "100% of the balance of my trading account")
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C9"), false)
            }

            // Same record-then-navigate sequence as the first card, using the 50% wording.
            secondCard.setOnClickListener {
                with(Constants.answersMap) {
                    viewModel.updateSteps(369, this.getAnswerMappingByValue("50% of the balance of my trading account"))
                }
                viewModel.updateParameters("au_c9", "50% of the balance of my trading account")
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C9"), false)
            }

            // Same sequence again, using the 25% wording.
            thirdCard.setOnClickListener {
                with(Constants.answersMap) {
                    viewModel.updateSteps(369, this.getAnswerMappingByValue("25% of the balance of my trading account"))
                }
                viewModel.updateParameters("au_c9", "25% of the balance of my trading account ")
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C9"), false)
            }
        }
    }

    fun applyLocalization() {
        // The option fallbacks repeat the literals that addListeners records, so changing one
        // wording without the other makes the displayed option and the stored answer differ.
        auci9Binding.title.text = Localizer.getValue(
            "LF_PERCENTAGE_LOSS_QUESTION",
            "This question relates to your risk tolerance. I am  prepared to bear losses* up to the following percentage of my personal trading account balance in connection with trading decisions and market movements in the underlying assets"
        )
        auci9Binding.firstTxt.text = Localizer.getValue("LF_ENTIRE_BALANCE", "100% of the balance of my trading account")
        auci9Binding.secondTxt.text = Localizer.getValue("LF_HALF_BALANCE", "50% of the balance of my trading account")
        auci9Binding.thirdTxt.text = Localizer.getValue("LF_QUARTER_BALANCE", "25% of the balance of my trading account")
    }

    private fun applyTemplate() {
        // Read once and reused for the title and all three option texts.
        val mainTxtClr = StyleRepository.AppTemplate.textColor
        auci9Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        // Each card gets the option background, its label gets the main text colour and its
        // chevron gets the tint; the three blocks differ only in which views they touch.
        auci9Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci9Binding.firstTxt.setTextColor(mainTxtClr)
        auci9Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        auci9Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci9Binding.secondTxt.setTextColor(mainTxtClr)
        auci9Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        auci9Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        auci9Binding.thirdTxt.setTextColor(mainTxtClr)
        auci9Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        auci9Binding.title.setTextColor(mainTxtClr)
    }
}
