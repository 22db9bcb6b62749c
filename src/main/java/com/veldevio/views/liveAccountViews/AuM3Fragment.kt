/*
 * Shows a three-option question about the risk of leveraged CFD trading inside
 * LiveAccountActivity. onCreateView inflates the binding. onActivityCreated then gets the shared
 * LiveAccountActViewModel and, in order, styles the views, sets the texts and attaches the click
 * handlers. Each card records its answer under step 333 and parameter "au_m3", then asks the
 * activity for the step that follows "AU_M3" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuM3Binding

class AuM3Fragment : Fragment() {

    private lateinit var aum3Binding: FragmentAuM3Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        /**
         * No arguments are stored, so a recreated fragment rebuilds itself only from the view
         * model and the fixed strings below.
         */
        fun newInstance(): AuM3Fragment {
            val fragment = AuM3Fragment()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        aum3Binding = FragmentAuM3Binding.inflate(layoutInflater, container, false)
        return aum3Binding.root
    }

    /**
     * The three helper calls read the lateinit aum3Binding, and the click handlers read viewModel.
     * This must therefore run after onCreateView and before any tap, which is why the handlers are
     * attached last.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The provider uses the hosting activity's store, so every fragment in this flow that asks
        // the same way gets the same LiveAccountActViewModel, and the answers collect in one
        // place.
        viewModel =
            ViewModelProvider(
                context as ViewModelStoreOwner,
            ).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        aum3Binding.firstCard.setOnClickListener {
            // The answer is always the fixed English option text, never the localized label, so
            // the stored value does not depend on the display language.
            viewModel.updateSteps(333, Constants.answersMap.getAnswerMappingByValue("It has a greater risk than trading physical shares"))
            // Both view-model updates finish before showStep, and all three cards pass the same id
            // "AU_M3" to nextStep.
            viewModel.updateParameters("au_m3", "It has a greater risk than trading physical shares")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M3"), false)
        }

        aum3Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(333, Constants.answersMap.getAnswerMappingByValue("It has lesser risk than trading physical shares"))
            viewModel.updateParameters("au_m3" , "It has lesser risk than trading physical shares")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M3"), false)
        }

        // The third card follows the same sequence, and the activity cast throws if any activity
        // other than LiveAccountActivity hosts this fragment.
        aum3Binding.thirdCard.setOnClickListener {
            viewModel.updateSteps(333, Constants.answersMap.getAnswerMappingByValue("There is no risk in trading or investing in any product"))
            viewModel.updateParameters("au_m3","There is no risk in trading or investing in any product")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_M3"), false)
        }
    }

    /**
     * The Option_1 to Option_3 keys match firstTxt to thirdTxt, and each default text is identical
     * to the answer value sent by the card in the same position.
     */
    fun applyLocalization() {
        aum3Binding.title.text = Localizer.getValue(
            "LF_Risk_Trading_Leverage_Question",
            "Which of the following statements best describes the risk in trading a leverage CFD product compared to investing in Physical shares or other long term investments?"
        )
        aum3Binding.firstTxt.text = Localizer.getValue("LF_Risk_Trading_Leverage_Option_1", "It has a greater risk than trading physical shares")
        aum3Binding.secondTxt.text = Localizer.getValue("LF_Risk_Trading_Leverage_Option_2", "It has lesser risk than trading physical shares")
        aum3Binding.thirdTxt.text = Localizer.getValue("LF_Risk_Trading_Leverage_Option_3", "There is no risk in trading or investing in any product")
    }

    /**
     * All three cards get the same background, text color and chevron tint, with the text color
     * read once and reused.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        aum3Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        aum3Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        aum3Binding.firstTxt.setTextColor(textColor)
        aum3Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        aum3Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        aum3Binding.secondTxt.setTextColor(textColor)
        aum3Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        aum3Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        aum3Binding.thirdTxt.setTextColor(textColor)
        aum3Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        aum3Binding.title.setTextColor(textColor)
    }
}
