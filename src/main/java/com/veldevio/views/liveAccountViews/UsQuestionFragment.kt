/*
 * Shows a yes/no question about U.S. citizenship or residency, styles and localizes it, then
 * stores the answer in a view model shared with the host activity and asks that activity to move
 * on. onCreateView inflates the binding, and onActivityCreated then fetches the view model before
 * applying colors, text and click listeners. The listeners use both the binding and the view
 * model, so they must be wired only after both are set. The answer is written under the
 * "usCitizen" key, and the next screen comes from the activity's step order after "US_QUESTION".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentUsQuestionBinding

class UsQuestionFragment : Fragment() {

    private lateinit var usBinding:FragmentUsQuestionBinding
    private lateinit var viewModel: LiveAccountActViewModel


    companion object {

        fun newInstance() =
            UsQuestionFragment()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        usBinding = FragmentUsQuestionBinding.inflate(layoutInflater,container,false)

        return usBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Taking the view model from the host context scopes it to the activity, so sibling steps
        // share one instance; the cast throws if the context is not a ViewModelStoreOwner.
        val owner = context as ViewModelStoreOwner
        viewModel = ViewModelProvider(owner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        usBinding.yesCard.setOnClickListener {
            // Both cards run the same steps and differ only in the stored flag.
            viewModel.updateParameters("usCitizen",true)
            (activity as LiveAccountActivity).showStep((activity  as LiveAccountActivity).nextStep("US_QUESTION"), false)
        }

        usBinding.noCard.setOnClickListener {
            viewModel.updateParameters("usCitizen",false)
            (activity as LiveAccountActivity).showStep((activity  as LiveAccountActivity).nextStep("US_QUESTION"), false)
        }

    }

    private fun applyLocalization() {
        usBinding.title.text = Localizer.getValue("LF_US_CITIZEN_QUESTION", "Are you a U.S. citizen (U.S. national) or a resident of the United States?")

        usBinding.yesTxt.text = Localizer.getValue("YES", "Yes")
        usBinding.noTxt.text = Localizer.getValue("No", "No")

    }

    private fun applyTemplate() {

        // One text color is read here and applied to the title and both option labels.
        val colorRegular =StyleRepository.AppTemplate.textColor
        usBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        usBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        usBinding.yesChevron.setColorFilter( StyleRepository.AppTemplate.tintColor)
        usBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        usBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        usBinding.yesTxt.setTextColor(colorRegular)
        usBinding.noTxt.setTextColor(colorRegular)
        usBinding.title.setTextColor(colorRegular)
    }
}
