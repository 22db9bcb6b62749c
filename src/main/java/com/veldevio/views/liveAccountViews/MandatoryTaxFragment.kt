/*
 * Shows the live-account onboarding step that collects the tax or residence ID number. It records
 * the result in the LiveAccountActViewModel shared with the hosting LiveAccountActivity, and then
 * moves to the step after "MANDATORY_TAX_RESIDENCE". The country comes from the fragment arguments
 * and decides the hint, whether the second-residence checkbox is shown, and whether Next runs the
 * TFN checksum. Styling, text and listeners are set up before initFragment so that its
 * country-specific hints replace the generic one.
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
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentMandatoryTaxBinding

class MandatoryTaxFragment : Fragment() {
    /**
     * Set only from the "country" argument in onCreate, so the fragment needs that argument before
     * onActivityCreated reads it.
     */
    private lateinit var selectedCountry: Country
    private lateinit var viewModel: LiveAccountActViewModel

    private lateinit var mandatoryBinding: FragmentMandatoryTaxBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            selectedCountry = it.getSerializable("country") as Country
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mandatoryBinding = FragmentMandatoryTaxBinding.inflate(layoutInflater, container, false)
        return mandatoryBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed on the context, so the fragment gets the activity's ViewModel
        // instance and its parameters, not one of its own.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()
        // Runs last because it overwrites the taxFileInput hint that applyLocalization set just
        // before.
        initFragment()
    }

    private fun initFragment() {
        // For South Africa the checkbox starts checked unless a second citizenship ID is already
        // stored in the activity parameters. Other countries hide it and keep it checked.
        if(selectedCountry.isSouthAfrica()) {
            mandatoryBinding.noSecondManTaxResidence.visibility = View.VISIBLE
            mandatoryBinding.noSecondManTaxResidence.isChecked = !LiveAccountActivity.parameters.containsKey("accountHolderSecondCitizenshipId")
        } else {
            mandatoryBinding.noSecondManTaxResidence.visibility = View.GONE
            mandatoryBinding.noSecondManTaxResidence.isChecked = true
        }

        if (LiveAccountActivity.isEQ) {
            // Australian EQ accounts always offer Skip and use the tax file number hint. The early
            // return leaves the isRequired check below unused for them.
            if (selectedCountry.isAustralia()) {
                mandatoryBinding.btnSkip.visibility = View.VISIBLE
                val hint = Localizer.getValue("LF_TAX_FILE_NUMBER ", "Tax file number")
                mandatoryBinding.taxFileInput.hint = hint
                mandatoryBinding.taxFileTxt.hint = hint
                return
            }
        }

        // Skip is offered only when the ID number is optional and the account is not an Australian EQ one
        var isSkipVisible = !(activity as LiveAccountActivity).isRequired("accountHolderIdNumber")

        if (isSkipVisible && LiveAccountActivity.isEQ) {
            isSkipVisible = !selectedCountry.isAustralia()
        }

        // This applies to every case that did not return early above.
        mandatoryBinding.btnSkip.visibility = if (isSkipVisible) View.VISIBLE else View.GONE

        val hint: String = if (selectedCountry.isSouthAfrica()) {
            Localizer.getValue("LF_TAX_IDENTIFICATION_NUMBER ","Tax identification number")
        } else {
            Localizer.getValue("Tax/Residence ID number","Tax/Residence ID number")
        }

        mandatoryBinding.taxFileInput.hint = hint
        mandatoryBinding.taxFileTxt.hint = hint
    }

    private fun addListeners() {
        mandatoryBinding.btnNext.setOnClickListener {
            // The raw field text is tested here. Only the Australian branch trims it, so text with
            // only spaces counts as filled in.
            val taxResidenceNumber = mandatoryBinding.taxFileTxt.text
            if (!taxResidenceNumber.isNullOrEmpty()) {
                // This check reads the EQ flag from MainHost, not from LiveAccountActivity as
                // initFragment does.
                if (selectedCountry.isAustralia() && MainHost.getInstance().isEQ) {
                    var tmp: String = taxResidenceNumber.toString()
                    // Trimming drops every character at or below a space, including control
                    // characters.
                    tmp = tmp.trim { it <= ' ' }
                    if (tmp.isNotEmpty()) {
                        // Weighted TFN checksum: the sum must be divisible by 11
                        val validation = intArrayOf(1, 4, 3, 7, 5, 8, 6, 9, 10)
                        var sum = 0
                        var index = 0
                        var i = 0
                        // Input longer than the nine weights is rejected at once. Shorter input
                        // takes the leading weights in order. Any non-digit character ends the
                        // loop as invalid.
                        var valid = tmp.length <= validation.size
                        while (valid && i < tmp.length) {
                            val digit = tmp[i].toString().toIntOrNull()
                            if (digit == null) {
                                valid = false
                                break
                            }
                            val weight = validation[index]
                            sum += digit * weight
                            index++
                            i++
                        }

                        // Example: "123456782" gives 1·1+2·4+3·3+4·7+5·5+6·8+7·6+8·9+2·10 = 253 =
                        // 11·23, so it passes. Changing the last digit to 3 gives 263, which
                        // fails.
                        if (!valid || (sum % 11) != 0) {
                            val title = Localizer.getValue("ERROR_TFN", "TFN is not valid")
                            val ok = Localizer.getValue("ERROR", "Error")
                            showInfoDialog(title, ok, null, activity?.supportFragmentManager!!)
                            return@setOnClickListener
                        }
                    }
                }

                // The skip flag is cleared before the number is stored, so a number entered after
                // an earlier Skip replaces that choice.
                viewModel.updateParameters(
                    key = "accountHolderIdNumberSkip",
                    value = false
                )
                viewModel.updateParameters(
                    key = "accountHolderIdNumber",
                    value = mandatoryBinding.taxFileTxt.text.toString()
                )

                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("MANDATORY_TAX_RESIDENCE"), false)
            } else {
                // The message always names the tax file number, whichever hint the country set.
                val msg = Localizer.format("'%s' %s",Localizer.getValue("LF_TAX_FILE_NUMBER ","Tax file number"),Localizer.getValue("REQUIRED_FIELD","is required field."))
                val ok = Localizer.getValue("ERROR","Error")
                showInfoDialog(msg, ok, null, activity?.supportFragmentManager!!)
            }
        }

        // Skip only sets the flag and moves on. Any number stored earlier under
        // accountHolderIdNumber stays in the parameters.
        mandatoryBinding.btnSkip.setOnClickListener {
            viewModel.updateParameters(
                key = "accountHolderIdNumberSkip",
                value = true
            )

            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("MANDATORY_TAX_RESIDENCE"), false)
        }
    }

    /**
     * The taxFileInput hint set here is temporary: initFragment replaces it for every country.
     */
    private fun applyLocalization() {
        mandatoryBinding.title.text = Localizer.getValue("LF_TAX_DETAILS","Tax Details")
        mandatoryBinding.taxFileInput.hint = Localizer.getValue("LF_TAX_FILE_NUMBER ","Tax file number")
        mandatoryBinding.btnNext.text = Localizer.getValue("Next","Next")
        mandatoryBinding.btnSkip.text = Localizer.getValue("Skip","Skip")
        mandatoryBinding.noSecondManTaxResidence.text = Localizer.getValue("LF_NO_OTHER_CITIZEN","I'm NOT a citizen or tax resident in any other country?")
    }

    /**
     * Colours come from the app-wide template. Only Skip gets the empty-button background, so Next
     * keeps its layout styling.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        mandatoryBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        mandatoryBinding.taxFileCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)

        mandatoryBinding.taxFileTxt.setTextColor(textColor)
        mandatoryBinding.title.setTextColor(textColor)
        mandatoryBinding.noSecondManTaxResidence.setTextColor(textColor)

        mandatoryBinding.btnSkip.setTextColor(textColor)
        mandatoryBinding.btnSkip.setBackgroundResource(StyleRepository.AppTemplate.emptyButtonResource)
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so the caller must supply the "country" argument
         * before onCreate runs.
         */
        fun newInstance(): MandatoryTaxFragment {
            return MandatoryTaxFragment()
        }
    }

}
