/*
 * Shows one step of a live account form where the user picks a gender from two cards. The view is
 * inflated in onCreateView, then onActivityCreated fetches a view model from the host context and
 * styles, labels and wires the cards, in that order. A card tap stores a gender code in the shared
 * view model and hands control to LiveAccountActivity, which picks and shows the step after
 * GENDER.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer.getValue
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentGenderBinding

class GenderFragment : Fragment() {

    /**
     * Set in onCreateView and read by every later method, so none of them may run before the view
     * is inflated.
     */
    private lateinit var genderBinding: FragmentGenderBinding
    /**
     * Obtained through the host context rather than this fragment, so it is the instance shared
     * with the activity and any other fragment that asks the same owner.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance() = GenderFragment()
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        genderBinding = FragmentGenderBinding.inflate(layoutInflater, container, false);
        return genderBinding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host context must implement ViewModelStoreOwner, or this cast throws.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()

    }

    /**
     * yesCard stores "M" and noCard stores "F"; both then pass "GENDER" to nextStep and show the
     * returned step with false, so the view model holds the choice before the next step appears.
     */
    private fun addListeners() {
        genderBinding.yesCard.setOnClickListener {
            viewModel.updateParameters("accountHolderGender", "M")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("GENDER"), false)
        }
        genderBinding.noCard.setOnClickListener {
            viewModel.updateParameters("accountHolderGender", "F")
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("GENDER"), false)
        }
    }


    /**
     * Each label is looked up by key, with English text passed as the second argument.
     */
    private fun applyLocalization() {
        genderBinding.title.text = getValue("LF_GENDER", "Gender")
        genderBinding.yesTxt.text = getValue("LF_MALE", "Male")
        genderBinding.noTxt.text = getValue("LF_FEMALE", "Female")

    }

    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        genderBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        // Cards take their background from a drawable resource here, while the chevrons are tinted
        // through a color filter.
        genderBinding.yesCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        genderBinding.yesChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        genderBinding.noCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        genderBinding.noChevron.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        genderBinding.yesTxt.setTextColor(textColor)
        genderBinding.noTxt.setTextColor(textColor)
        genderBinding.title.setTextColor(textColor)


    }


}
