/*
 * Shows a form step with a name field and an address field, styled from StyleRepository and
 * prefilled from the shared LiveAccountActivity.parameters map. Once the view exists,
 * onActivityCreated gets the shared view model and then styles, fills and wires the views in that
 * order. Continue stores both fields through the view model under newHinName and newHinAddress and
 * asks the activity for the step after HIN_VIEW. If either field is empty, an error dialog is
 * shown instead.
 */
package com.veldevio.views.liveAccountViews

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentNewHinBinding

/**
 Displays the New HIN

 Collects:
 - Chess full legal name
 - Chess Address

 */
class NewHinFragment : Fragment(){

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var newHinBinding: FragmentNewHinBinding
    /**
     * Obtained with the hosting context as the store owner, so the same instance is shared with
     * the activity's other steps.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Set from the "country" argument when arguments exist; stays null otherwise.
     */
    private var selectedCountry : Country? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            selectedCountry =
                it.getSerializable("country") as Country
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        newHinBinding = FragmentNewHinBinding.inflate(layoutInflater,container,false)

        return newHinBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs the hosting context to be a ViewModelStoreOwner, which the activity is.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        // Runs here because both the binding and the view model exist by this point.
        applyTemplate()
        applyLocalization()
        addListeners()
    }


    /**
     * Add onControls ClickListeners
     * [addListeners]
     */
    private fun addListeners(){
        newHinBinding.addressInput.setEndIconOnClickListener {
            Log.d("dsaweqwe", " END CLICK")
        }

        newHinBinding.btnContinue.setOnClickListener{
            // Both fields must be non-empty; text made only of spaces still passes.
            if (!newHinBinding.nameTxt.text.isNullOrEmpty() && !newHinBinding.addressTxt.text.isNullOrEmpty()){
                // These keys match the ones applyLocalization reads, so saved values take
                // precedence over defaults when the step is shown again.
                viewModel.updateParameters("newHinName",newHinBinding.nameTxt.text.toString())
                viewModel.updateParameters("newHinAddress",newHinBinding.addressTxt.text.toString())
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("HIN_VIEW"), false)
            }else{
                showInfoDialog(" Fill all required files ",Localizer.getValue("ERROR", "Error"), null, activity!!.supportFragmentManager)
            }
        }//end btnContinue.setOnClickListener
    }//end [addListeners]


    /**
     * Apply the Localized values to the views
     * [applyLocalization]
     */
    private fun applyLocalization(){
        newHinBinding.title.text = Localizer.getValue("NEW_HIN_TITLE", "Review Your CHESS Statement")


        val name = LiveAccountActivity.parameters["newHinName"] as String?
        val address = LiveAccountActivity.parameters["newHinAddress"] as String?
        val street = LiveAccountActivity.parameters["accountHolderStreet"] as String?
        val postalCode = LiveAccountActivity.parameters["accountHolderPostalCode"] as String?
        val city = LiveAccountActivity.parameters["accountHolderCity"] as String?
        val lookupAddress: LookupAddress? = LiveAccountActivity.parameters["lookupAddress"] as LookupAddress?
        val user = (activity as LiveAccountActivity).currentUser

        Log.d("xcvsdfs","Name $name -- $address -- $street -- $postalCode -- $city")
        Log.d("vvvvvv", "Params  ${LiveAccountActivity.parameters}")

        // Name precedence: the saved name first, otherwise the title, first name and last name
        // from the current user's first payload entry; if neither exists, the field is left
        // unchanged.
        if (name != null) {
            newHinBinding.nameTxt.setText(name)
        }else{
            if (user != null) {
                newHinBinding.nameTxt.setText("${user.payload[0].result.title} ${user.payload[0].result.firstName} ${user.payload[0].result.lastName}")
            }
        }

        // Address precedence: the saved address, then lookupAddress.toString(), then street,
        // postal code and city joined by spaces. A missing part prints as "null", for example "1
        // Main St null Sydney".
        if (address != null) {
            newHinBinding.addressTxt.setText(address)
        }else{
            if (lookupAddress != null) {
                newHinBinding.addressTxt.setText(lookupAddress.toString())
            }else{
                newHinBinding.addressTxt.setText("$street $postalCode $city")
            }
        }

        newHinBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }//end [applyLocalization]


    /**
     * Apply the new template over the UI Controls
     * [applyTemplate]
     */
    private fun applyTemplate(){
        // Both cards share cardBackgroundColor, and both end icons share tintColor.
        val textColor = StyleRepository.AppTemplate.textColor
        newHinBinding.apply {
            root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
            nameCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            nameTxt.setTextColor(textColor)
            addressTxt.setTextColor(textColor)
            nameInput.setEndIconTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.tintColor))
            addressInput.setEndIconTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.tintColor))
            title.setTextColor(textColor)
        }
    }//end [applyTemplate]


    companion object{
        /**
         * Returns a fragment with no arguments, so selectedCountry stays null.
         */
        fun newInstance(): NewHinFragment = NewHinFragment()
    }
}
