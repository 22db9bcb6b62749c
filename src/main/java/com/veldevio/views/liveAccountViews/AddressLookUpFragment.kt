/*
 * Collects the account holder's address in one of two forms, chosen by the selected country: a
 * Japan form with a prefecture spinner, or a general form that also covers GB and Australia.
 * onActivityCreated reads the country from the arguments, then styles, localizes, wires listeners
 * and prefills fields in that order, and each of those steps branches on selectedCountry. Text
 * watchers change the continue button's alpha as required fields fill. Continue checks the same
 * fields again, then either shows an error dialog or writes the values into the shared view model
 * and asks LiveAccountActivity for the next step, keyed "ADDRESS_FILL" or "POSTAL_CHECK". The
 * fields hasPostal, selectedItem and fieldValues carry state between listeners and the continue
 * handler.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isUkOrCyOrEu
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentAddressLookUpBinding

class AddressLookUpFragment : Fragment() {
    /**
     * Written only by the postal checkbox listener, and stays false until that listener fires.
     * When true, the GB and general branches request the "POSTAL_CHECK" step instead of
     * "ADDRESS_FILL".
     */
    private var hasPostal: Boolean = false
    /**
     * The prefecture picked in the spinner, or null for the placeholder row or no selection.
     * Continue writes accountHolderStateProvince only when this is non-null.
     */
    private var selectedItem: String? = null
    private lateinit var addressLUBinding: FragmentAddressLookUpBinding
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Assigned only when arguments exist, so the fragment needs a Country under the "country" key.
     * Otherwise the first read in applyTemplate throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedCountry: Country
    /**
     * May be null. initUI then skips the isUkOrCyOrEu check for this value.
     */
    private var organizationId: String? = null

    /**
     * Backing list for the prefecture spinner: the placeholder at index 0, then the validation
     * values. onItemSelected indexes this same list, so the adapter must be built from it and from
     * no copy.
     */
    private var fieldValues: MutableList<String>? = mutableListOf()

    companion object {
        // Sets no arguments. A caller must add a Country under "country" before the fragment
        // reaches onActivityCreated.
        fun newInstance(): AddressLookUpFragment {
            return AddressLookUpFragment()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        addressLUBinding = FragmentAddressLookUpBinding.inflate(
                layoutInflater, container, false
        )
        return addressLUBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the context cast to ViewModelStoreOwner, so fragments using the same owner get
        // the same LiveAccountActViewModel instance. The cast throws if the context is not an
        // owner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
                LiveAccountActViewModel::class.java
        )
        arguments?.let {
            // If the bundle lacks "country", getSerializable returns null and casting null to the
            // non-null Country type throws.
            selectedCountry = it.getSerializable("country") as Country
        }
        organizationId = LiveAccountActivity.settings?.organizationId
        // addListeners runs before initUI, so the setText calls in initUI fire the general-form
        // watcher, and prefilled values already decide the button alpha. The Japan watcher watches
        // no field that initUI fills.
        applyTemplate()
        applyLocalization()
        addListeners()
        initUI()

        // Prefecture choices come from the activity's validation field
        // "accountHolderStateProvince". The !! below throws if that field or its values are
        // missing.
        if (selectedCountry.isJapan()) {
            val prefectures = (activity as LiveAccountActivity).findValidationField("accountHolderStateProvince")?.values
            fieldValues?.let {
                // Add values to the list
                it.addAll(prefectures!!)
            }

            // The placeholder is inserted after the values are added, so they shift by one. For
            // example, values [A, B, C] become [placeholder, A, B, C], and spinner position 2
            // yields B.
            fieldValues?.let {
                // Ensure the list is non-null before adding values
                it.add(0, Localizer.getValue("Name of Prefecture", "Name of Prefecture"))

                val customAdapter = CustomSpinnerAdapter(requireContext(), it)

                addressLUBinding.spinner.adapter = customAdapter
            }
        }
    }

    private fun initUI() {

        // Each field is prefilled from the static LiveAccountActivity.parameters map. A missing or
        // null entry gives an empty field. The "as String?" cast throws if the stored value is a
        // non-null non-String.
        addressLUBinding.cityTxt.setText(LiveAccountActivity.parameters["accountHolderCity"] as String? ?: "")

        addressLUBinding.postalTxt.setText(LiveAccountActivity.parameters["accountHolderPostalCode"] as String? ?: "")

        addressLUBinding.streetTxt.setText(LiveAccountActivity.parameters["accountHolderStreetAddress"] as String? ?: "")

        addressLUBinding.stateTxt.setText(LiveAccountActivity.parameters["accountHolderStateProvince"] as String? ?: "")

        addressLUBinding.buildingTxt.setText(LiveAccountActivity.parameters["accountHolderBuilding"] as String? ?: "")

        // The extra address layout shows for South Africa, for Australia when isEQ is set, or when
        // a non-null organizationId satisfies isUkOrCyOrEu. With a null organizationId, only the
        // first two conditions can show it.
        if (selectedCountry.isSouthAfrica || (LiveAccountActivity.isEQ && selectedCountry.isAustralia) || (organizationId != null && organizationId!!.isUkOrCyOrEu(LiveAccountActivity.hasOverriddenOrg))
        ) {
            addressLUBinding.addressLayout.visibility = View.VISIBLE

        } else {
            addressLUBinding.addressLayout.visibility = View.GONE

        }

    }

    /**
     * Wires the validation watchers, the postal checkbox, the spinner and the continue button. All
     * handlers read selectedCountry when they run, so it must be assigned before this call.
     */
    private fun addListeners() {

        if (selectedCountry.isJapan()) {
            // The Japan watcher requires city, town, postal code and block. Building and floor are
            // optional and are not watched, so typing in them leaves the alpha unchanged.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Dim the continue button until all required fields are filled.
                    val cityText = addressLUBinding.jpCityTxt.text
                    val townText = addressLUBinding.jpTownTxt.text
                    val postalText = addressLUBinding.jpPostalTxt.text
                    val blockText = addressLUBinding.jpBlockTxt.text

                    // The button goes fully opaque only when all four fields are non-empty.
                    // Clearing any one drops it back to 0.3.
                    if (!cityText.isNullOrEmpty() && !townText.isNullOrEmpty() && !postalText.isNullOrEmpty() && !blockText.isNullOrEmpty()) {
                        addressLUBinding.btnContinue.alpha = 1.0f
                    } else {
                        addressLUBinding.btnContinue.alpha = 0.3f
                    }
                }
            }

            // Attach the TextWatcher to all your EditText fields.
            addressLUBinding.jpCityTxt.addTextChangedListener(textWatcher)
            addressLUBinding.jpTownTxt.addTextChangedListener(textWatcher)
            addressLUBinding.jpPostalTxt.addTextChangedListener(textWatcher)
            addressLUBinding.jpBlockTxt.addTextChangedListener(textWatcher)

        } else {
            // A single watcher serves GB and the other countries. It reads selectedCountry on
            // every edit and is attached to all four general fields, so an edit in any of them
            // re-evaluates the button.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // GB requires only city and postal code, so street and building can stay empty
                    // and the button is still opaque.
                    if (selectedCountry.code2 == "GB") {
                        val cityText = addressLUBinding.cityTxt.text
                        val postalText = addressLUBinding.postalTxt.text

                        if (cityText.isNullOrEmpty() || postalText.isNullOrEmpty()) {
                            addressLUBinding.btnContinue.alpha = 0.3f
                        } else {
                            addressLUBinding.btnContinue.alpha = 1.0f
                        }
                    } else {
                        // Dim the continue button until all required fields are filled.
                        val cityText = addressLUBinding.cityTxt.text
                        // The general branch requires city, the streetTxt field, postal code and
                        // the buildingTxt field. These are the same four that continue checks in
                        // its last branch.
                        val buildingOrHomeNo = addressLUBinding.streetTxt.text
                        val postalText = addressLUBinding.postalTxt.text
                        val streetName = addressLUBinding.buildingTxt.text

                        if (cityText.isNullOrEmpty() || buildingOrHomeNo.isNullOrEmpty() || postalText.isNullOrEmpty() || streetName.isNullOrEmpty()) {
                            addressLUBinding.btnContinue.alpha = 0.3f
                        } else {
                            addressLUBinding.btnContinue.alpha = 1.0f
                        }
                    }
                }
            }

            // Attach the TextWatcher to all your EditText fields.
            addressLUBinding.cityTxt.addTextChangedListener(textWatcher)
            addressLUBinding.buildingTxt.addTextChangedListener(textWatcher)
            addressLUBinding.postalTxt.addTextChangedListener(textWatcher)
            addressLUBinding.streetTxt.addTextChangedListener(textWatcher)
        }

        // The flag is the inverse of the checkbox. Checked gives false and leads to
        // "ADDRESS_FILL"; unchecked after a toggle gives true and leads to "POSTAL_CHECK".
        addressLUBinding.postalCheck.setOnCheckedChangeListener { _, isChecked ->
            hasPostal = !isChecked
        }

        // Forwards taps on the surrounding card to the spinner, so the whole card opens the
        // dropdown.
        addressLUBinding.jpSpinnerCard.setOnClickListener {
            addressLUBinding.spinner.performClick()
        }

        addressLUBinding.spinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            // position indexes the same list the adapter was built from. Position 0 is the
            // placeholder text, so it leaves no selection.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Handle the selected item
                selectedItem = if (position == 0) null else fieldValues!![position]
            }

            // Clears any earlier choice, so continue does not write a prefecture that is no longer
            // selected.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Handle if nothing is selected (optional)
                selectedItem = null
            }
        }

        // Alpha only dims the button and never disables it, so every branch below re-checks its
        // required fields before saving.
        addressLUBinding.btnContinue.setOnClickListener {

            if (selectedCountry.isJapan()) {
                // Same four required fields as the Japan watcher. A miss shows the dialog and
                // stays on this step. The !! throws if the fragment has no activity.
                if (addressLUBinding.jpCityTxt.text.isNullOrEmpty() || addressLUBinding.jpPostalTxt.text.isNullOrEmpty() || addressLUBinding.jpTownTxt.text.isNullOrEmpty() || addressLUBinding.jpBlockTxt.text.isNullOrEmpty()) {
                    val title = Localizer.getValue("ERROR", "Error")
                    val errorMessage = "Fill all the required fields"
                    showInfoDialog(errorMessage, title, null, activity?.supportFragmentManager!!)
                }
                else{
                    // Building and floor are written even when empty, as empty strings, because
                    // the templates stringify whatever text the fields hold.
                    viewModel.updateParameters("accountHolderPostalCode", "${addressLUBinding.jpPostalTxt.text}")

                    viewModel.updateParameters("accountHolderCity", "${addressLUBinding.jpCityTxt.text}")

                    viewModel.updateParameters("accountHolderSubCity", "${addressLUBinding.jpTownTxt.text}")

                    viewModel.updateParameters("accountHolderBuilding", "${addressLUBinding.jpBuildTxt.text}")

                    viewModel.updateParameters("accountHolderPremise", "${addressLUBinding.jpBlockTxt.text}")

                    viewModel.updateParameters("accountHolderSubBuilding", "${addressLUBinding.jpFloorTxt.text}")

                    selectedItem?.let {
                        viewModel.updateParameters("accountHolderStateProvince", it)
                    }

                    (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_FILL"), false)
                }

            } else if (selectedCountry.code2 == "GB") {

                // GB needs only city and postal code here, matching its watcher.
                if (addressLUBinding.cityTxt.text.isNullOrEmpty() || addressLUBinding.postalTxt.text.isNullOrEmpty()) {
                    val title = Localizer.getValue("ERROR", "Error")
                    val errorMessage = "Fill all the required fields"
                    showInfoDialog(errorMessage, title, null, activity?.supportFragmentManager!!)
                }
                else{

                    viewModel.updateParameters("accountHolderCity", "${addressLUBinding.cityTxt.text}")
                    viewModel.updateParameters("accountHolderPostalCode", "${addressLUBinding.postalTxt.text}")
                    // streetTxt is stored under both accountHolderStreet and
                    // accountHolderStreetAddress.
                    viewModel.updateParameters("accountHolderStreet", "${addressLUBinding.streetTxt.text}")
                    viewModel.updateParameters("accountHolderBuilding", "${addressLUBinding.buildingTxt.text}")
                    viewModel.updateParameters("accountHolderStreetAddress", "${addressLUBinding.streetTxt.text}")

                    Log.d("njjkh", "Postal $hasPostal")

                    // The checkbox-derived flag picks which step key LiveAccountActivity.nextStep
                    // receives.
                    if (hasPostal) {
                        (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("POSTAL_CHECK"), false)
                    } else {

                        (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_FILL"), false)

                    }
                }
            }
            else {

                // The general branch requires city, postal code, building and street. The
                // apartment is optional but is still written.
                if (addressLUBinding.cityTxt.text.isNullOrEmpty() || addressLUBinding.postalTxt.text.isNullOrEmpty() || addressLUBinding.buildingTxt.text.isNullOrEmpty() || addressLUBinding.streetTxt.text.isNullOrEmpty()) {
                    val title = Localizer.getValue("ERROR", "Error")
                    val errorMessage = "Fill all the required fields"
                    showInfoDialog(errorMessage, title, null, activity?.supportFragmentManager!!)
                }
                else{
                    viewModel.updateParameters("accountHolderSubBuilding", "${addressLUBinding.apartmentTxt.text}")
                    viewModel.updateParameters("accountHolderBuilding", "${addressLUBinding.buildingTxt.text}")
                    viewModel.updateParameters("accountHolderStreet", "${addressLUBinding.streetTxt.text}")
                    viewModel.updateParameters("accountHolderCity", "${addressLUBinding.cityTxt.text}")
                    viewModel.updateParameters("accountHolderPostalCode", "${addressLUBinding.postalTxt.text}")

                    // Only Australia stores a state. GB hides its state layout in
                    // applyLocalization, and other countries leave stateTxt unsaved.
                    if (selectedCountry.isAustralia) {
                        viewModel.updateParameters("accountHolderStateProvince", "${addressLUBinding.stateTxt.text}")

                    }

                    if (hasPostal) {

                        (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("POSTAL_CHECK"), false)

                    } else {

                        (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_FILL"), false)
                    }
                }
            }

        }
    }

    /**
     * Both titles are set for every country because only one form is visible at a time. The hints
     * then follow the same country branches that the watchers and continue use. GB marks
     * apartment, building and street as optional, matching its two-field check. Australia marks
     * only the apartment as optional.
     */
    fun applyLocalization() {

        addressLUBinding.title.text = Localizer.getValue("ADDRESS", "Address")

        addressLUBinding.titleJP.text = Localizer.getValue("ADDRESS", "Address")

        if (selectedCountry.isJapan()) {

            addressLUBinding.jpPostalInput.hint = Localizer.getValue("Postal Code", "Postal Code")
            addressLUBinding.jpCityInput.hint = Localizer.getValue("City / Ward", "City / Ward")
            addressLUBinding.jpTownInput.hint = Localizer.getValue("Town", "Town")
            addressLUBinding.jpBlockInput.hint = Localizer.getValue("Block #", "Block #")
            addressLUBinding.jpBuildInput.hint = Localizer.getValue("Building Name", "Building Name")
            addressLUBinding.jpFloorInput.hint = Localizer.getValue("Floor / Room #", "Floor / Room #")
            addressLUBinding.jpOptionalLabel.text = Localizer.getValue("OPTIONAL", "optional")

        } else if (selectedCountry.code2 == "GB") {

            // GB uses a different checkbox text from Australia and the general branch, which both
            // use LF_MY_POSTAL_ADDRESS.
            addressLUBinding.postalAdressTxt.text = Localizer.getValue("LF_NO_ADDRES_CHANGED", "I have NOT changed my address in the past 3 years")

            addressLUBinding.apartmentInput.hint = Localizer.format(
                    "%s (%s)", Localizer.getValue(
                    "Apartment or Unit number",
                    "Apartment or Unit number"
            ), Localizer.getValue("OPTIONAL", "optional")
            )
            addressLUBinding.buildingInput.hint = Localizer.format(
                    "%s (%s)", Localizer.getValue(
                    "Building/House Name or Number",
                    "Building/House Name or Number"
            ), Localizer.getValue("OPTIONAL", "optional")
            )
            addressLUBinding.streetInput.hint = Localizer.format(
                    "%s (%s)", Localizer.getValue(
                    "Street Name", "Street Name"
            ), Localizer.getValue("OPTIONAL", "optional")
            )
            addressLUBinding.cityInput.hint = Localizer.getValue("City", "City")
            addressLUBinding.postalInput.hint = Localizer.getValue("POSTAL_CODE", "Postal Code")
            // Hiding the state layout matches the GB continue branch, which saves no state.
            addressLUBinding.stateLayout.visibility = View.GONE


        } else if (selectedCountry.isAustralia) {
            // Australia
            addressLUBinding.apartmentInput.hint = Localizer.format(
                    "%s (%s)", Localizer.getValue(
                    "Apartment or Unit number",
                    "Apartment or Unit number"
            ), Localizer.getValue("OPTIONAL", "optional")
            )
            // Australia labels the building field with a single key, not the "%s (%s)" optional
            // format, since its continue branch requires it.
            addressLUBinding.buildingInput.hint =
                    Localizer.getValue("STATIC_BUILDING_OR_HOUSE_NUMBER", "Building or House number")
            addressLUBinding.streetInput.hint = Localizer.getValue("Street Name", "Street Name")
            addressLUBinding.cityInput.hint = Localizer.getValue("City", "City")
            addressLUBinding.postalInput.hint = Localizer.getValue("POSTAL_CODE", "Postal Code")
            addressLUBinding.stateInput.hint = Localizer.getValue("State/Province", "State/Province")

            addressLUBinding.postalAdressTxt.text =
                    Localizer.getValue("LF_MY_POSTAL_ADDRESS", "My postal address is the same as a street address.")

        } else {
            // Only the general branch sets the regulation text.
            addressLUBinding.regulationTxt.text =
                    Localizer.getValue("LB_REGULATION", "By regulations, we need your address to open your account")
            addressLUBinding.postalAdressTxt.text =
                    Localizer.getValue("LF_MY_POSTAL_ADDRESS", "My postal address is the same as a street address.")

            addressLUBinding.apartmentInput.hint =
                    Localizer.getValue("Apartment or Unit number", "Apartment or Unit number")
            addressLUBinding.buildingInput.hint =
                    Localizer.getValue("Building/House Name or Number", "Building/House Name or Number")
            addressLUBinding.streetInput.hint = Localizer.getValue("Street Name", "Street Name")
            addressLUBinding.cityInput.hint = Localizer.getValue("City", "City")
            addressLUBinding.postalInput.hint = Localizer.getValue("POSTAL_CODE", "Postal Code")
        }

        // The continue label is set for every country.
        addressLUBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")


    }

    /**
     * Shows exactly one of jpFill and normalFill for the selected country, then colours only that
     * form's cards and text from StyleRepository.AppTemplate. It runs first in onActivityCreated,
     * after the binding exists and selectedCountry is assigned.
     */
    private fun applyTemplate() {

        val textColor = StyleRepository.AppTemplate.textColor
        val subTextColor = StyleRepository.AppTemplate.subTextColor
        addressLUBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        addressLUBinding.title.setTextColor(textColor)

        if (selectedCountry.isJapan()) {
            addressLUBinding.jpFill.visibility = View.VISIBLE
            addressLUBinding.normalFill.visibility = View.GONE

            addressLUBinding.titleJP.setTextColor(textColor)
            addressLUBinding.jpSpinnerCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.spinner.setBackgroundColor(StyleRepository.AppTemplate.contentOverride)
            addressLUBinding.jpPostalCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.jpPostalTxt.setTextColor(textColor)
            addressLUBinding.jpCityCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.jpCityTxt.setTextColor(textColor)
            addressLUBinding.jpTownCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.jpTownTxt.setTextColor(textColor)
            addressLUBinding.jpBlockCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.jpBlockTxt.setTextColor(textColor)
            addressLUBinding.jpBuildCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.jpBuildTxt.setTextColor(textColor)
            addressLUBinding.jpFloorCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.jpFloorTxt.setTextColor(textColor)
            addressLUBinding.jpOptionalLabel.setTextColor(subTextColor)

        } else {
            addressLUBinding.jpFill.visibility = View.GONE
            addressLUBinding.normalFill.visibility = View.VISIBLE

            addressLUBinding.cityCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.cityTxt.setTextColor(textColor)
            addressLUBinding.streetCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.streetTxt.setTextColor(textColor)

            addressLUBinding.apartmentCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.apartmentTxt.setTextColor(textColor)


            addressLUBinding.postalCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.postalTxt.setTextColor(textColor)
            addressLUBinding.buildingCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.buildingTxt.setTextColor(textColor)

            addressLUBinding.postalAdressTxt.setTextColor(textColor)

            // The state card is styled for every non-Japan country, even GB, where
            // applyLocalization hides stateLayout.
            addressLUBinding.stateCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressLUBinding.stateTxt.setTextColor(textColor)

        }
    }
}
