/*
 * Runs one step of a live-account form, where the user picks a field of study from six preset
 * option cards or taps a seventh card to type their own. Each preset card writes a fixed value
 * into the shared view model under "educationDetails" and asks the hosting LiveAccountActivity to
 * show the step that follows "EDUCATION_DETAILS". The seventh card swaps the option list for a
 * text panel with a continue button. onCreateView builds the binding, and onActivityCreated then
 * gets the view model, applies styling, sets text and wires listeners, all of which need that
 * binding.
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
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentEducationDetailBinding

class EducationDetailFragment : Fragment() {
    private lateinit var educationDetailsBinding: FragmentEducationDetailBinding
    private lateinit var viewModel: LiveAccountActViewModel

    /**
     * Tracks which panel is showing and is changed only by showOtherView and hideOtherView. It
     * starts false, so a new fragment reports the option list until the seventh card is tapped.
     */
    private var otherVisible:Boolean = false

    companion object {
        /**
         * Takes no arguments and sets no argument bundle, so the fragment carries no state of its
         * own when it is created.
         */
        fun newInstance(): EducationDetailFragment {
            return EducationDetailFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to container.
        // The binding is lateinit, so any method that touches it before this line runs throws.
        educationDetailsBinding = FragmentEducationDetailBinding.inflate(layoutInflater, container, false)
       return educationDetailsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the host context, so anything asking the same owner gets the
        // same instance and sees the stored value. The cast throws if the context is not a
        // ViewModelStoreOwner.
        viewModel =
            ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        this.applyTemplate()
        this.applyLocalization()
        addListeners()
    }

    private fun addListeners(){
        educationDetailsBinding.btnContinue.setOnClickListener{
           // The comparison is true only for non-null, non-empty text, so null or "" goes to the
           // error dialog. Whitespace-only text such as " " has length 1 and passes.
           if (educationDetailsBinding.otherTxt.text?.isEmpty() ==false) {
               viewModel.updateParameters("educationDetails",educationDetailsBinding.otherTxt.text.toString())
               (this.activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_DETAILS"), false)
           } else
           {
           // The message is a literal string, while the title is localized and falls back to
           // "Error".
           showInfoDialog(" Fill all required fields ", Localizer.getValue("ERROR", "Error"), null,activity?.supportFragmentManager!!)
           }
       }
        // Every preset card stores a fixed English value rather than the localized label shown on
        // it, so the saved value is the same in any language.
        educationDetailsBinding.firstCard.setOnClickListener {
         viewModel.updateParameters("educationDetails","Finance")
         (this.activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_DETAILS"), false)
       }
        educationDetailsBinding.secondCard.setOnClickListener {
            viewModel.updateParameters("educationDetails","Economics")
            (this.activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_DETAILS"), false)
        }
        educationDetailsBinding.thirdCard.setOnClickListener {
            viewModel.updateParameters("educationDetails","Legal")
            (this.activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_DETAILS"), false)
        }
        educationDetailsBinding.fourthCard.setOnClickListener {
            viewModel.updateParameters("educationDetails","Mathematics")
            (this.activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_DETAILS"), false)
        }
        educationDetailsBinding.fifthCard.setOnClickListener {
            viewModel.updateParameters("educationDetails","Trading")
            (this.activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_DETAILS"), false)
        }
        educationDetailsBinding.sixthCard.setOnClickListener {
            viewModel.updateParameters("educationDetails","Financial Analyst")
            (this.activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EDUCATION_DETAILS"), false)
        }
        // Unlike the other cards, this one neither stores a value nor advances the step. A value
        // is saved only when btnContinue passes its check.
        educationDetailsBinding.seventhCard.setOnClickListener {
            showOtherView()
        }
    }


    /**
     * Public, so code outside the fragment can ask which panel is active, for example before
     * handling a back action.
     */
    fun isOtherVisible() = otherVisible

    /**
     * Keeps exactly one of fieldLayout and otherLayout visible, and shows the continue button only
     * with the text panel.
     */
    private fun showOtherView(){
        otherVisible = true
        educationDetailsBinding.fieldLayout.visibility = View.GONE
        educationDetailsBinding.otherLayout.visibility = View.VISIBLE
        educationDetailsBinding.btnContinue.visibility = View.VISIBLE
    }

    /**
     * Does the exact reverse of showOtherView. It is public so the option list can be restored
     * from outside the fragment.
     */
    fun hideOtherView(){
        otherVisible = false
        educationDetailsBinding.fieldLayout.visibility = View.VISIBLE
        educationDetailsBinding.otherLayout.visibility = View.GONE
        educationDetailsBinding.btnContinue.visibility = View.GONE
    }




    /**
     * Localizer.getValue takes a key and a fallback. For the six options the key is the English
     * label itself, and the seventh card falls back to "Other".
     */
    fun applyLocalization() {

        educationDetailsBinding.title.text = Localizer.getValue("LF_EDUCATION_FIELD_OF_STUDY", "Field of Study")

        educationDetailsBinding.firstTxt.text = Localizer.getValue("Finance", "Finance")
        educationDetailsBinding.secondTxt.text = Localizer.getValue("Economics", "Economics")
        educationDetailsBinding.thirdTxt.text = Localizer.getValue("Legal", "Legal")
        educationDetailsBinding.fourthTxt.text = Localizer.getValue("Mathematics", "Mathematics")
        educationDetailsBinding.fifthTxt.text = Localizer.getValue("Trading", "Trading")
        educationDetailsBinding.sixthTxt.text = Localizer.getValue("Financial Analyst", "Financial Analyst")
        educationDetailsBinding.seventhTxt.text = Localizer.getValue("LF_RELEVANT_WORKED_ROLE_DESC_TYPE", "Other")

        educationDetailsBinding.otherInput.hint = Localizer.getValue("LF_SPECIFY_YOUR_EDUCATION", "Please specify your education")
        educationDetailsBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }

    /**
     * All seven cards get the same background, text colour and chevron tint. otherCard gets only
     * its background and text colour because it has no chevron.
     */
    private fun applyTemplate(){
        val textColor = StyleRepository.AppTemplate.textColor

        educationDetailsBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        educationDetailsBinding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        educationDetailsBinding.firstTxt.setTextColor(textColor)
        educationDetailsBinding.firstChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        educationDetailsBinding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        educationDetailsBinding.secondTxt.setTextColor(textColor)
        educationDetailsBinding.secondChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        educationDetailsBinding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        educationDetailsBinding.thirdTxt.setTextColor(textColor)
        educationDetailsBinding.thirdChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        educationDetailsBinding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        educationDetailsBinding.fourthTxt.setTextColor(textColor)
        educationDetailsBinding.fourthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        educationDetailsBinding.fifthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        educationDetailsBinding.fifthTxt.setTextColor(textColor)
        educationDetailsBinding.fifthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        educationDetailsBinding.sixthCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        educationDetailsBinding.sixthTxt.setTextColor(textColor)
        educationDetailsBinding.sixthChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        educationDetailsBinding.seventhCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        educationDetailsBinding.seventhTxt.setTextColor(textColor)
        educationDetailsBinding.seventhChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)

        educationDetailsBinding.otherCard.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
        educationDetailsBinding.otherTxt.setTextColor(textColor)

        educationDetailsBinding.title.setTextColor(textColor)
    }

}
