/*
 * Employment-details step of a multi-step live-account form hosted by LiveAccountActivity.
 * onCreate reads the selected Country from the arguments, and onCreateView inflates the view
 * binding. onActivityCreated then gets the view model shared with the activity and styles,
 * localizes, wires up and prefills the view, in that order. Continue copies the three text fields
 * into the view model and asks the activity for the step after EMPLOYMENT_DETAILS. applyTemplate
 * reads selectedCountry, so the "country" argument has to be present by then.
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
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentEmploymentDetailsBinding
import com.veldevio.views.liveAccountViews.LiveAccountActivity.Companion.parameters

class EmploymentDetailsFragment : Fragment() {
    private lateinit var empDetailsBinding: FragmentEmploymentDetailsBinding
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var selectedCountry: Country

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The argument must be a Country; any other type fails this cast, and with no
            // arguments bundle the lateinit field stays unset until applyTemplate reads it.
            selectedCountry = it.getSerializable("country") as Country
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the root and the FragmentManager
        // attaches it.
        empDetailsBinding = FragmentEmploymentDetailsBinding.inflate(layoutInflater, container, false)
        return empDetailsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the host activity as the store owner gives every step fragment the same
        // LiveAccountActViewModel instance.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
        initUI()
    }

    private fun initUI() {
        // Continue writes all three keys together, so when "occupation" is present the fields are
        // prefilled from earlier answers, such as after returning to this step.
        if (parameters.containsKey("occupation")) {
            empDetailsBinding.ocupation.setText(parameters["occupation"].toString())
            empDetailsBinding.industry.setText(parameters["industry"].toString())
            empDetailsBinding.employer.setText(parameters["employerName"].toString())
        }
    }

    private fun addListeners() {
        empDetailsBinding.btnContinue.setOnClickListener {
            // Values are stored exactly as typed, so an empty field is saved as an empty string.
            viewModel.updateParameters("occupation", empDetailsBinding.ocupation.text.toString())
            viewModel.updateParameters("industry", empDetailsBinding.industry.text.toString())
            viewModel.updateParameters("employerName", empDetailsBinding.employer.text.toString())
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EMPLOYMENT_DETAILS"), false)
        }
    }
    private fun applyLocalization() {
        // Each label is looked up by key, and the second argument is the English text used as a
        // fallback.
        empDetailsBinding.title.text = Localizer.getValue("LF_EMP_DETAILS", "Employment Details")
        empDetailsBinding.ocupationLayout.hint = Localizer.getValue("LF_OCCUPATION", "Occupation")
        empDetailsBinding.industryLayout.hint = Localizer.getValue("LF_INDUSTRY", "Industry")
        empDetailsBinding.employerLayout.hint = Localizer.getValue("LF_EMPLOYERNAME", "Name of the Employer")
        empDetailsBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }

    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        // The colours are read once and reused for all three input fields.
        var subTextColor = StyleRepository.AppTemplate.getSubTextColor()

        empDetailsBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        empDetailsBinding.ocupationCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        empDetailsBinding.ocupation.setTextColor(textColor)
        empDetailsBinding.ocupation.setHintTextColor(subTextColor)

        empDetailsBinding.industryCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        empDetailsBinding.industry.setTextColor(textColor)
        empDetailsBinding.industry.setHintTextColor(subTextColor)

        empDetailsBinding.employerCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        empDetailsBinding.employer.setTextColor(textColor)
        empDetailsBinding.employer.setHintTextColor(subTextColor)
        empDetailsBinding.title.setTextColor(textColor)
        // The employer field is only shown for employed or self-employed holders outside South Africa
        var isVisible = false
        // Country decides this itself, so the fragment never compares country codes or names.
        val southAfrica = selectedCountry.isSouthAfrica()
        // The status step stores fixed English labels, so the comparison is with those labels in
        // any language. A missing status keeps the card hidden.
        parameters["accountHolderEmploymentStatus"]?.let { empStatus ->
            empStatus as String

            if(!southAfrica){
                if(empStatus == "Employed" || empStatus == "Self-Employed") {
                    isVisible = true
                }
            }
        }
        // GONE also removes the card's space from the layout. For example, "Self-Employed" outside
        // South Africa shows the card, while "Employed" in South Africa hides it.
        empDetailsBinding.employerCard.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The fragment is created without arguments, so the caller must attach a bundle holding
         * "country" before it reaches onCreate.
         */
        fun newInstance() =
            EmploymentDetailsFragment()
    }
}
