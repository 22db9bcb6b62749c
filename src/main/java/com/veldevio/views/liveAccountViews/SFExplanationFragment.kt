/*
 * Collects a free-text explanation of the source of funds and saves it before moving to the next
 * step. Like RoleFragment, it inflates its layout in onCreateView and gets the view model from the
 * context's store in onActivityCreated. It then styles, labels and wires the view in that order.
 * Pressing continue first checks that the text is not blank and shows an error dialog if it is.
 * Otherwise it stores the text under sourceOfFundsOtherExplanation and asks LiveAccountActivity to
 * show the step after SOURCE_OF_FUNDS_EXPLANATION.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentSfExplanationBinding

class SFExplanationFragment : Fragment() {

    private lateinit var sourceFundsBinding: FragmentSfExplanationBinding

    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): SFExplanationFragment {
            return SFExplanationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        sourceFundsBinding = FragmentSfExplanationBinding.inflate(layoutInflater, container, false)
        return sourceFundsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Same owner lookup as in RoleFragment, so this is the shared view model instance that
        // earlier steps wrote to.
        viewModel =
            ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()

        applyLocalization()

        addListeners()

    }

    private fun addListeners() {

        sourceFundsBinding.btnContinue.setOnClickListener {

            // The trim drops every leading and trailing character at or below a space, including
            // tabs and newlines. An input of "  \t " therefore counts as empty and is rejected.
            if (TextUtils.isEmpty(sourceFundsBinding.explanation.text.toString().trim { it <= ' ' })) {
                // The pattern puts the localized field name in quotes and follows it with the
                // required-field text, so the message names the field that is missing.
                showInfoDialog(
                    Localizer.format(
                        "'%s' %s",
                        Localizer.getValue(
                            "SOURCE_OF_FUNDS_EXPLANATION",
                            "Source of funds explanation"
                        ),
                        Localizer.getValue("REQUIRED_FIELD", "is required field.")
                    ),
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity?.supportFragmentManager!!
                )
                // Leaves the click handler early, so nothing is saved and the step does not change
                // while the field is blank.
                return@setOnClickListener
            }

            // The untrimmed text is what gets stored: " abc " passes the check and is saved as "
            // abc ", spaces included.
            viewModel.updateParameters(
                "sourceOfFundsOtherExplanation",
                sourceFundsBinding.explanation.text.toString()
            )

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep(
                    "SOURCE_OF_FUNDS_EXPLANATION"
                ), false
            )

        }

    }

    /**
     * The title uses the same key as the field name in the error message, so both show the same
     * localized label.
     */
    fun applyLocalization() {

        sourceFundsBinding.title.text = Localizer.getValue("SOURCE_OF_FUNDS_EXPLANATION", "Source of funds explanation")

        sourceFundsBinding.explanationLayout.hint = Localizer.getValue("Explanation", "Explanation")

        sourceFundsBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")

    }

    private fun applyTemplate() {

        val textColor = StyleRepository.AppTemplate.textColor

        sourceFundsBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        sourceFundsBinding.title.setTextColor(textColor)

        // Only the card behind the input gets the card background color; the rest of the screen
        // uses the template's background color.
        sourceFundsBinding.explanationCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)

        sourceFundsBinding.explanation.setTextColor(textColor)

    }

}
