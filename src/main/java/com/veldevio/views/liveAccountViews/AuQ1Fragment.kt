/*
 * Presents one yes/no question of the live-account flow and records the answer the user taps.
 * onCreateView inflates the view binding. onActivityCreated then gets the shared view model,
 * styles and localizes the views, and wires the two option cards. Either card stores the answer
 * under step 7 and the "au_q1" parameter, then hands control back to LiveAccountActivity to show
 * whatever step follows "AU_Q1". The binding must exist before onActivityCreated runs, because
 * every setup method reads it.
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
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuQ1Binding

class AuQ1Fragment : Fragment() {

    companion object {
        fun newInstance() = AuQ1Fragment()
    }

    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var auq1Binding: FragmentAuQ1Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The third argument is false because the fragment manager attaches the returned root
        // itself; attaching here as well would add the view twice.
        auq1Binding = FragmentAuQ1Binding.inflate(layoutInflater, container, false)
        return auq1Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the host context rather than to this fragment, so each
        // question screen writes into the same LiveAccountActViewModel. The cast throws if that
        // context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()

    }

    /**
     * Both cards follow the same order: record the answer, then navigate, so the next step is
     * chosen after this answer is already stored.
     */
    private fun addListeners() {
        auq1Binding.firstCard.setOnClickListener {

            // Step slot 7 gets the entry looked up in Constants.answersMap for the literal "Yes",
            // not the literal itself.
            viewModel.updateSteps(
                7,
                Constants.answersMap.getAnswerMappingByValue("Yes")
            )

            // The raw label is also kept under the lowercase key "au_q1", while navigation below
            // uses the uppercase id "AU_Q1".
            viewModel.updateParameters("au_q1", "Yes")

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "AU_Q1"
                ),false
            )

        }

        auq1Binding.secondCard.setOnClickListener {

            viewModel.updateSteps(
                7,
                Constants.answersMap.getAnswerMappingByValue("No")
            )
            viewModel.updateParameters("au_q1", "No")

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "AU_Q1"
                ),false
            )
        }
    }

    /**
     * Each Localizer key comes with an English fallback string as its second argument.
     */
    fun applyLocalization() {
        auq1Binding.title.text =
            Localizer.getValue("LF_QUESTION_DEMO_ACCOUNT", "Have you traded using either a live or demo account in the past 5 years?")
        auq1Binding.firstTxt.text = Localizer.getValue("YES", "Yes")
        auq1Binding.secondTxt.text = Localizer.getValue("No", "No")
    }

    /**
     * Styles both cards identically, so the two options look the same until the user taps one.
     */
    private fun applyTemplate() {

        val textColor = AppTemplate.getTextColor()
        auq1Binding.root.setBackgroundColor(AppTemplate.getBackgroundColor())
        auq1Binding.firstCard.setBackgroundResource(AppTemplate.getOptionBackground())
        auq1Binding.firstTxt.setTextColor(textColor)
        auq1Binding.chevronImage.setColorFilter(AppTemplate.getTintColor())
        auq1Binding.secondCard.setBackgroundResource(AppTemplate.getOptionBackground())
        auq1Binding.secondTxt.setTextColor(textColor)
        auq1Binding.chevronImage2.setColorFilter(AppTemplate.getTintColor())
        auq1Binding.title.setTextColor(textColor)

    }

}
