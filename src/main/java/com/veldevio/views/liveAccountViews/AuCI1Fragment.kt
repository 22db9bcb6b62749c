/*
 * Shows one question of the live-account flow, asking how much the user is prepared to risk each
 * year, as four tappable option cards. After the view is inflated, the activity-scoped view model
 * is fetched and the cards are styled, labelled and wired up. A tap records the chosen answer in
 * the view model under step 361 and parameter "au_c1", then asks the host LiveAccountActivity for
 * the step after "AU_C1" and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi1Binding

class  AuCI1Fragment : Fragment() {

    private lateinit var auci1Binding: FragmentAuCi1Binding
    /**
     * Fetched from the host activity's ViewModelStore, so answers recorded here are held in the
     * same instance the activity uses.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    companion object {
        fun newInstance(): AuCI1Fragment {
            return AuCI1Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Not attached to the container here; the root is returned so the fragment manager can
        // attach it.
        auci1Binding = FragmentAuCi1Binding.inflate(layoutInflater, container, false)
        return auci1Binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context is cast to ViewModelStoreOwner, so the host must be one or this throws; the
        // cast to LiveAccountActivity in the listeners adds a further requirement on the host.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        // All three helpers read auci1Binding, which onCreateView has already set by the time this
        // runs.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    // 361 is the step id of this question
    private fun addListeners(){

        // Each card does the same three steps with its own answer text: the step answer comes from
        // looking the English label up in Constants.answersMap, the parameter stores the label
        // itself, and navigation goes to whatever nextStep returns for "AU_C1".
        auci1Binding.firstCard.setOnClickListener {

            viewModel.updateSteps(361,Constants.answersMap.getAnswerMappingByValue("Less than $1,000"))
            viewModel.updateParameters("au_c1","Less than $1,000")

            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C1"),false)
        }
        auci1Binding.secondCard.setOnClickListener {

            viewModel.updateSteps(361,Constants.answersMap.getAnswerMappingByValue("$1,000 - $4,999"))
            viewModel.updateParameters("au_c1","$1,000 - $4,999")

            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C1"),false)
        }
        auci1Binding.thirdCard.setOnClickListener {

            viewModel.updateSteps(361,Constants.answersMap.getAnswerMappingByValue("$5,000 - $49,999"))
            viewModel.updateParameters("au_c1","$5,000 - $49,999")

            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C1"),false)
        }
        auci1Binding.fourthCard.setOnClickListener {

            viewModel.updateSteps(361,Constants.answersMap.getAnswerMappingByValue("$50,000 or more"))
            viewModel.updateParameters("au_c1","$50,000 or more")

            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C1"),false)
        }

    }

    /**
     * Each label's English text also appears in the matching listener, so the stored answer stays
     * English even when a translated label is shown.
     */
    fun applyLocalization(){
        auci1Binding.title.text = Localizer.getValue("LF_AMOUNT_PREPARED_TO_LOSE_QUESTION","Approximate amount you are prepared to risk each year by trading?")
        auci1Binding.firstTxt.text = Localizer.getValue("LF_KOQ_Risk_Amount_Option_1","Less than $1,000")
        auci1Binding.secondTxt.text = Localizer.getValue("LF_KOQ_Risk_Amount_Option_2","$1,000 - $4,999")
        auci1Binding.thirdTxt.text = Localizer.getValue("LF_KOQ_Risk_Amount_Option_3","$5,000 - $49,999")
        auci1Binding.fourthTxt.text = Localizer.getValue("LF_KOQ_Risk_Amount_Option_4","$50,000 or more")

    }


    private fun applyTemplate(){

        // The text colour is read once and reused, while the option background and tint are
        // fetched again for every card.
        val textColor: Int = StyleRepository.AppTemplate.getTextColor()
        auci1Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        auci1Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci1Binding.firstTxt.setTextColor(textColor)
        auci1Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auci1Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci1Binding.secondTxt.setTextColor(textColor)
        auci1Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auci1Binding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci1Binding.thirdTxt.setTextColor(textColor)
        auci1Binding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auci1Binding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci1Binding.fourthTxt.setTextColor(textColor)
        auci1Binding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())


        // The title is coloured with the same text colour as the option labels.
        auci1Binding.title.setTextColor(textColor)

    }

}
