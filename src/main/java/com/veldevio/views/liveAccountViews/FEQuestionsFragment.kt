/*
 * Shows a yes/no question on whether the user works in foreign exchange, as one step of the
 * live-account sign-up flow. Once the activity exists, it gets the view model shared through the
 * host, styles the views from the app template, sets localized texts, then wires the two option
 * cards. Either card stores a Boolean under "workInForeignExchange" and asks the hosting
 * LiveAccountActivity to show the step after "FE_QUESTION".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentFEQuestionsBinding

class FEQuestionsFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var feBinding: FragmentFEQuestionsBinding
    private lateinit var viewModel: LiveAccountActViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        feBinding = FragmentFEQuestionsBinding.inflate(layoutInflater, container, false)
        return feBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the host context as the store owner lets other steps that do the same see this
        // answer; the cast throws if the host is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        feBinding.yesCard.setOnClickListener {
            viewModel.updateParameters("workInForeignExchange",true)
            (activity as LiveAccountActivity).run {
                showStep(nextStep("FE_QUESTION"),false)
            }
        }
        feBinding.noCard.setOnClickListener {
            viewModel.updateParameters("workInForeignExchange",false)
            (activity as LiveAccountActivity).run {
                showStep(nextStep("FE_QUESTION"),false)
            }
        }
    }


    private fun applyLocalization() {
        feBinding.title.text = Localizer.getValue("LF_FOREIGN_EXCHANGE_QUESTION","Do you work in the foreign exchange deposit money trading business?")
        feBinding.yesTxt.text = Localizer.getValue("YES","Yes")
        feBinding.noTxt.text = Localizer.getValue("No","No")
    }

    private fun applyTemplate() {
        // Read once so all three texts share the same template color.
        val textColor = StyleRepository.AppTemplate.textColor
        feBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        feBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        feBinding.yesChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        feBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        feBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        feBinding.yesTxt.setTextColor(textColor)
        feBinding.noTxt.setTextColor(textColor)
        feBinding.title.setTextColor(textColor)
    }

    companion object {
        /**
         * Takes no arguments, since the answer lives in the shared view model rather than in
         * fragment arguments.
         */
        fun newInstance() = FEQuestionsFragment()
    }
}
