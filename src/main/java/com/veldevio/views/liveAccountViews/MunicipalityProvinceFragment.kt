/*
 * Collects the account holder's municipality and province of birth as one step of a multi-step
 * live account flow. Once the host activity exists, it gets the view model scoped to that
 * activity, styles and localizes the views, fills both fields from LiveAccountActivity.parameters,
 * and wires the continue button. On continue, empty fields raise an info dialog. Otherwise both
 * values go through updateParameters, and the activity is asked for the step after
 * MUNICIPALITY_AND_PROVINCE and shows it.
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
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentMunicipalityProvinceBinding

class MunicipalityProvinceFragment : Fragment() {

    private lateinit var municipalityBinding: FragmentMunicipalityProvinceBinding
    private lateinit var viewModel: LiveAccountActViewModel
    private var selectedCountry: Country? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The "country" argument is read only when an arguments bundle was supplied; without
            // one, selectedCountry stays null.
            selectedCountry = it.getSerializable("country") as Country
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        municipalityBinding = FragmentMunicipalityProvinceBinding.inflate(layoutInflater, container, false)
        return municipalityBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model comes from the host context as its ViewModelStoreOwner, so this fragment
        // shares the instance held by that activity. The calls below use the binding, which
        // onCreateView has already inflated before this callback runs.
        viewModel = ViewModelProvider(context!! as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
        // initUI runs after applyLocalization, so when it fills the fields, its values are the
        // ones left showing.
        initUI()
    }

    private fun initUI() {
        // Only the municipality key is checked before both fields are set from the parameters map.
        if (LiveAccountActivity.parameters.containsKey("accountHolderMunicipalityOfBirth")) {
            municipalityBinding.municipalityTxt.setText(LiveAccountActivity.parameters["accountHolderMunicipalityOfBirth"].toString())
            municipalityBinding.provinceTxt.setText(LiveAccountActivity.parameters["accountHolderProvinceOfBirth"].toString())
        }
    }

    private fun addListeners() {
        municipalityBinding.btnContinue.setOnClickListener {
            // Only empty text is rejected, so whitespace such as "  " (length 2) counts as filled
            // in.
            if (municipalityBinding.municipalityTxt.text == null || municipalityBinding.municipalityTxt.text?.length == 0 || municipalityBinding.provinceTxt.text == null || municipalityBinding.provinceTxt.text?.length == 0) {
                showInfoDialog(
                    " Fill all required fields ",
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity?.supportFragmentManager!!
                )
            } else {
                // Both values are saved under the same keys that initUI and applyLocalization read
                // back.
                viewModel.updateParameters("accountHolderMunicipalityOfBirth", municipalityBinding.municipalityTxt.text.toString())
                viewModel.updateParameters("accountHolderProvinceOfBirth", municipalityBinding.provinceTxt.text.toString())
                (activity as LiveAccountActivity).let { activity ->
                    val nextStep = activity.nextStep("MUNICIPALITY_AND_PROVINCE")
                    activity.showStep(nextStep, false)
                }
            }
        }
    }

    private fun applyLocalization() {
        municipalityBinding.title.text = Localizer.getValue("LF_IDENTIFICATION", "Identification")
        municipalityBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
        municipalityBinding.municipalityInput.hint = Localizer.getValue("Municipality of birth", "Municipality of birth")
        municipalityBinding.provinceInput.hint = Localizer.getValue("Province of birth", "Province of birth")

        // A missing key yields null here, and the elvis fallbacks below turn that into an empty
        // field.
        val savedMunicipality = LiveAccountActivity.parameters["accountHolderMunicipalityOfBirth"] as String?
        val savedProvince = LiveAccountActivity.parameters["accountHolderProvinceOfBirth"] as String?

        municipalityBinding.municipalityTxt.setText(savedMunicipality ?: "")
        municipalityBinding.provinceTxt.setText(savedProvince ?: "")
    }

    /**
     * All colors come from StyleRepository.AppTemplate. Both cards use the same card background
     * color, and the title and both text fields share one text color.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        municipalityBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        municipalityBinding.title.setTextColor(textColor)
        municipalityBinding.municipalityCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        municipalityBinding.provinceCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        municipalityBinding.municipalityTxt.setTextColor(textColor)
        municipalityBinding.provinceTxt.setTextColor(textColor)
    }

    companion object {
        /**
         * Builds the fragment without an arguments bundle, so onCreate leaves selectedCountry
         * null.
         */
        fun newInstance() = MunicipalityProvinceFragment()
    }
}
