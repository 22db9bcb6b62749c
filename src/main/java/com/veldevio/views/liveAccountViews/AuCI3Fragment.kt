/*
 * Shows one yes/no question step of a live-account flow. The view binding is inflated in
 * onCreateView, and onActivityCreated then fetches the shared view model and styles, labels and
 * wires the two option cards. Tapping a card stores the answer twice in the view model: once as a
 * mapped step answer and once as the "au_c3" parameter. It then asks the host LiveAccountActivity
 * for the step that follows "AU_C3" and shows it. The host must be a LiveAccountActivity and a
 * ViewModelStoreOwner, or the casts throw.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuCi3Binding

class AuCI3Fragment : Fragment() {

    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * is created.
     */
    private lateinit var auci3Binding: FragmentAuCi3Binding
    companion object {
        fun newInstance() = AuCI3Fragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        auci3Binding = FragmentAuCi3Binding.inflate(layoutInflater, container, false)
        return auci3Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the host context rather than to this fragment, so answers recorded here go
        // into the same view model instance other users of that owner see, and they outlive this
        // fragment being replaced.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners(){
        auci3Binding.firstCard.setOnClickListener {
            // Both cards record under the same step id 345 and differ only in the answer value.
            viewModel.updateSteps(345, Constants.answersMap.getAnswerMappingByValue("Yes"))
            viewModel.updateParameters("au_c3", "Yes")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C3"), false)
        }

        auci3Binding.secondCard.setOnClickListener {
            viewModel.updateSteps(345, Constants.answersMap.getAnswerMappingByValue("No"))
            viewModel.updateParameters("au_c3", "No")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_C3"), false)
        }
    }

    fun applyLocalization(){
        auci3Binding.title.text = Localizer.getValue("LF_BANKRUPTCY_QUESTION", "Are you currently going through bankruptcy?")
        auci3Binding.firstTxt.text = Localizer.getValue("YES", "Yes")
        auci3Binding.secondTxt.text = Localizer.getValue("No", "No")
    }

    /**
     * Both cards get the same option background, text colour and chevron tint, so they look alike
     * apart from their labels.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        auci3Binding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        auci3Binding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci3Binding.firstTxt.setTextColor(textColor)
        auci3Binding.firstChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auci3Binding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        auci3Binding.secondTxt.setTextColor(textColor)
        auci3Binding.secondChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        auci3Binding.title.setTextColor(textColor)

    }
}
