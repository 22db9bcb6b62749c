/*
 * Collects the applicant's previous address (titled as a postal address for some countries) in the
 * live-account flow, stores it in the shared view model and then moves the host activity on to its
 * next step. When the activity is created it binds the view model and reads the selected Country
 * from the "country" argument. It then styles the form, localizes it, wires its listeners and
 * pre-fills it, in that order, and every one of those steps reads selectedCountry. The country
 * selects one of three forms: a Japan form with a prefecture spinner, a GB form with a street
 * field, or a generic form with address line and state fields. Text watchers dim the continue
 * button until the required fields hold text, and the continue handler checks the same fields
 * again before it writes anything.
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
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentAddressFillBinding

/**
 * Shows one step of the live-account flow, identified to the activity as "ADDRESS_FILL_PREV". It
 * can only run inside LiveAccountActivity, because its handlers cast the host activity to that
 * type.
 */
class PrevAddressFillFragment : Fragment() {

    companion object {
        /**
         * Creates the fragment with no arguments. The caller must attach a Bundle with a
         * Serializable Country under "country" before onActivityCreated runs.
         */
        fun newInstance() = PrevAddressFillFragment()
    }

    /**
     * Assigned in onCreateView. Every other method reads it, so they all depend on the view
     * already existing.
     */
    private lateinit var addressLUBinding: FragmentAddressFillBinding
    /**
     * Fetched from the host's ViewModelStore, so the activity and any other fragment that uses the
     * same owner get the same instance.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * A lateinit value assigned only from the "country" argument. Without that argument, the first
     * read in applyTemplate throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedCountry: Country
    /**
     * Holds the prefecture chosen on the Japan spinner. It is null while the prompt at position 0
     * is showing, and the continue handler writes it only when it is non-null.
     */
    private var selectedItem : String?= null
    /**
     * Holds the spinner items. Index 0 is the localized prompt and the validation-field values
     * follow it, so a spinner position is also an index into this list.
     */
    private  val fieldValues: MutableList<String> = mutableListOf()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The fragment framework attaches the returned root itself, so attachToParent is false.
        addressLUBinding = FragmentAddressFillBinding.inflate(layoutInflater,container,false)
        return addressLUBinding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context is the host activity, cast to a store owner, which keeps the view model's
        // scope at activity level rather than at fragment level.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        arguments?.let {
            // When arguments is null, this block is skipped and selectedCountry stays unset.
            selectedCountry = it.getSerializable("country") as Country
        }
        // applyTemplate must run first because it decides which form is visible. initUI runs after
        // addListeners, so its setText calls fire the non-Japan watchers and the button's alpha
        // matches the pre-filled values. The Japan fields are not pre-filled, so their watcher
        // does not fire here.
        applyTemplate()
        applyLocalization()
        addListeners()
        initUI()

        // The spinner is built only for Japan. It is built after addListeners, so the
        // onItemSelected listener is already in place when the adapter is set.
        if(selectedCountry.isJapan()){
            val activity = (activity as LiveAccountActivity)
            // The prefecture choices come from the activity's validation field for
            // accountHolderStateProvince, not from this fragment.
            val field = activity.findValidationField("accountHolderStateProvince")
            fieldValues?.addAll(field?.values!!)

            if (fieldValues != null) {
                // first entry serves as the spinner prompt
                fieldValues?.add(0, Localizer.getValue("Name of Prefecture",
                    "Name of Prefecture"))
                // The adapter is given the same list object that onItemSelected indexes into,
                // which keeps positions and values in step.
                val adapter = CustomSpinnerAdapter(requireContext(),fieldValues)
                addressLUBinding.spinner.adapter = adapter
            }
        }
    }

    /**
     * Pre-fills the form from the activity's static parameters map, so values written on an
     * earlier pass through this step appear again. A key that is missing gives an empty field.
     */
    private fun initUI() {
        val city = LiveAccountActivity.parameters.get("accountHolderCity") as String?
        addressLUBinding.cityTxt.setText(city ?: "")
        val postal = LiveAccountActivity.parameters.get("accountHolderPostalCode") as String?
        addressLUBinding.postalTxt.setText(postal ?:"")
        val street = LiveAccountActivity.parameters.get("accountHolderStreetAddress") as String?
        if (selectedCountry.code2 == "GB") {
            addressLUBinding.streetTxt.setText(street ?:"")
        } else {
            addressLUBinding.lineOneTxt.setText(street ?:"")
        }
        // stateTxt is filled for GB as well, even though the GB layout hides stateLayout. The GB
        // continue handler then writes that pre-filled value back unchanged.
        val province = LiveAccountActivity.parameters.get("accountHolderStateProvince") as String?
        addressLUBinding.stateTxt.setText(province ?: "")

        addressLUBinding.postalLayout.visibility = View.GONE
    }

    private fun addListeners() {
        // Each branch watches only the fields that branch treats as required. Optional fields,
        // such as the Japanese building and floor fields, never change the button's alpha.
        if(selectedCountry.isJapan()){
            // dims the continue button until the required fields are filled
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Each edit recomputes the result from all four fields rather than from s. For
                // example, with city, town and postal filled, the alpha stays 0.3 until one
                // character is typed in the block field, and then it becomes 1.0.
                override fun afterTextChanged(s: Editable?) {
                    if (
                            (addressLUBinding.jpCityTxt.text != null && addressLUBinding.jpCityTxt.text!!.isNotEmpty())  &&
                            (addressLUBinding.jpTownTxt.text != null && addressLUBinding.jpTownTxt.text!!.isNotEmpty())  &&
                            (addressLUBinding.jpPostalTxt.text != null && addressLUBinding.jpPostalTxt.text!!.isNotEmpty() ) &&
                            (addressLUBinding.jpBlockTxt.text != null && addressLUBinding.jpBlockTxt.text!!.isNotEmpty() )
                    ) {
                        // Alpha changes only the look of the button. The click listener stays
                        // active, which is why it checks the fields again.
                        addressLUBinding.btnContinue.alpha = 1.0f
                    } else {
                        addressLUBinding.btnContinue.alpha = 0.3f
                    }
                }
            }
            // One watcher instance serves all four Japanese fields, so an edit in any of them
            // re-evaluates the whole condition.
            addressLUBinding.jpCityTxt.addTextChangedListener(watcher)
            addressLUBinding.jpTownTxt.addTextChangedListener(watcher)
            addressLUBinding.jpPostalTxt.addTextChangedListener(watcher)
            addressLUBinding.jpBlockTxt.addTextChangedListener(watcher)
        }else{
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The country is tested again on every edit. For GB, only city and postal are
                    // required, so street, apartment and building stay optional.
                    if (selectedCountry.code2 == "GB") {
                        // Edits to lineOneTxt and stateTxt still trigger this check for GB, but
                        // only city and postal decide the result.
                        if ((addressLUBinding.cityTxt.text != null && addressLUBinding.cityTxt.text!!.isNotEmpty()) &&
                                (addressLUBinding.postalTxt.text != null && addressLUBinding.postalTxt.text!!.isNotEmpty())
                        ) {
                            addressLUBinding.btnContinue.alpha = 1.0f
                        } else {
                            addressLUBinding.btnContinue.alpha = 0.3f
                        }
                    } else {
                        // Non-GB countries need four fields filled: city, line one, postal and
                        // state. Line two is neither watched nor required.
                        if ((addressLUBinding.cityTxt.text != null && addressLUBinding.cityTxt.text!!.isNotEmpty()) &&
                                (addressLUBinding.lineOneTxt.text != null && addressLUBinding.lineOneTxt.text!!.isNotEmpty()) &&
                                (addressLUBinding.postalTxt.text != null && addressLUBinding.postalTxt.text!!.isNotEmpty())
                                && (addressLUBinding.stateTxt.text != null && addressLUBinding.stateTxt.text!!.isNotEmpty())
                        ) {
                            addressLUBinding.btnContinue.alpha = 1.0f
                        } else {
                            addressLUBinding.btnContinue.alpha = 0.3f
                        }
                    }
                }
            }
            addressLUBinding.cityTxt.addTextChangedListener(watcher)
            addressLUBinding.lineOneTxt.addTextChangedListener(watcher)
            addressLUBinding.postalTxt.addTextChangedListener(watcher)
            addressLUBinding.stateTxt.addTextChangedListener(watcher)
        }

        // Tapping the card around the spinner opens the spinner's own dropdown, so the whole card
        // acts as the picker.
        addressLUBinding.jpSpinnerCard.setOnClickListener {
            addressLUBinding.spinner.performClick()
        }

        addressLUBinding.spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the prompt, so it clears the selection. Position 3, for example,
                // returns fieldValues[3], which is the third value from the validation field.
                selectedItem = if (position == 0) null else fieldValues[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Clearing the selection here means the continue handler skips writing the
                // prefecture.
                selectedItem =null
            }
        }

        // Nothing is written unless every required field for the current branch holds text. Only
        // after the writes does the activity ask nextStep for the step that follows
        // ADDRESS_FILL_PREV and show it.
        addressLUBinding.btnContinue.setOnClickListener {
            // The Japan branch requires the same four fields that its watcher checks. The
            // prefecture is not required.
            if(selectedCountry.isJapan()) {
                if ((addressLUBinding.jpCityTxt.text != null && addressLUBinding.jpCityTxt.text!!.isNotEmpty()) &&
                    (addressLUBinding.jpPostalTxt.text != null && addressLUBinding.jpPostalTxt.text!!.isNotEmpty() ) &&
                    (addressLUBinding.jpTownTxt.text != null && addressLUBinding.jpTownTxt.text!!.isNotEmpty() )&&
                    (addressLUBinding.jpBlockTxt.text != null && addressLUBinding.jpBlockTxt.text!!.isNotEmpty() )

                    ) {
                    // The Japanese parts go to separate keys: town goes to SubCity, block to
                    // Premise, building to Building, and floor to SubBuilding.
                    viewModel.updateParameters("accountHolderPostalCode", "${addressLUBinding.jpPostalTxt.text}")
                    viewModel.updateParameters("accountHolderCity", "${addressLUBinding.jpCityTxt.text}")
                    viewModel.updateParameters("accountHolderSubCity", "${addressLUBinding.jpTownTxt.text}")
                    // Building and floor are optional, so these two writes can store empty
                    // strings.
                    viewModel.updateParameters("accountHolderBuilding", "${addressLUBinding.jpBuildTxt.text}")
                    viewModel.updateParameters("accountHolderPremise", "${addressLUBinding.jpBlockTxt.text}")
                    viewModel.updateParameters("accountHolderSubBuilding", "${addressLUBinding.jpFloorTxt.text}")
                    // When no prefecture is chosen, no accountHolderStateProvince update is made,
                    // and the parameter keeps any earlier value.
                    selectedItem?.let {  viewModel.updateParameters("accountHolderStateProvince", it) }

                    (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_FILL_PREV"),false)
                } else {
                    // When a required field is empty, an error dialog is shown through the
                    // activity's fragment manager. Nothing is written and the step does not
                    // change.
                    showInfoDialog(
                        "Fill all the required fields",
                        Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!
                    )
                }
            }else{
                // The GB branch requires only city and postal, matching its watcher.
                if (selectedCountry.code2 == "GB") {
                    if ((addressLUBinding.cityTxt.text != null && addressLUBinding.cityTxt.text!!.isNotEmpty()) &&
                        (addressLUBinding.postalTxt.text != null && addressLUBinding.postalTxt.text!!.isNotEmpty())
                    ) {
                        viewModel.updateParameters("accountHolderCity", "${addressLUBinding.cityTxt.text}")
                        viewModel.updateParameters("accountHolderPostalCode", "${addressLUBinding.postalTxt.text}")
                        // The street is read from streetTxt, which can be empty because it is
                        // optional for GB.
                        viewModel.updateParameters("accountHolderStreetAddress", "${addressLUBinding.streetTxt.text}")
                        // stateTxt is hidden for GB, so this writes back whatever initUI
                        // pre-filled, or an empty string.
                        viewModel.updateParameters("accountHolderStateProvince", "${addressLUBinding.stateTxt.text}")
                        (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_FILL_PREV"),false)
                    } else {
                        showInfoDialog(
                            "Fill all the required fields",
                            Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!
                        )
                    }

                } else {
                    // Other countries require city, line one, postal and state, matching their
                    // watcher.
                    if ((addressLUBinding.cityTxt.text != null && addressLUBinding.cityTxt.text!!.isNotEmpty()) &&
                        (addressLUBinding.lineOneTxt.text != null && addressLUBinding.lineOneTxt.text!!.isNotEmpty()) &&
                        (addressLUBinding.postalTxt.text != null && addressLUBinding.postalTxt.text!!.isNotEmpty())
                        && (addressLUBinding.stateTxt.text != null && addressLUBinding.stateTxt.text!!.isNotEmpty())
                    ) {
                        viewModel.updateParameters("accountHolderCity", "${addressLUBinding.cityTxt.text}")
                        viewModel.updateParameters("accountHolderPostalCode", "${addressLUBinding.postalTxt.text}")
                        // Line one becomes the street address. Line two is never written to the
                        // parameters.
                        viewModel.updateParameters("accountHolderStreetAddress", "${addressLUBinding.lineOneTxt.text}")
                        viewModel.updateParameters("accountHolderStateProvince", "${addressLUBinding.stateTxt.text}")
                        (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_FILL_PREV"),false)
                    } else {
                        showInfoDialog(
                            "Fill all the required fields",
                            Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!
                        )
                    }

                }
            }
        }
    }

    /**
     * Sets the title, the hints and the visibility of the country-specific rows. It must run after
     * applyTemplate, which chooses the Japanese or generic container that these views belong to.
     */
    fun applyLocalization() {
        Log.d("bhjuy","Country "+selectedCountry.name)
        // The "Postal address" title is used for South Africa, and for Australia when
        // LiveAccountActivity.isEQ is set. Every other case gets "Previous Address".
        if (selectedCountry.isSouthAfrica || (LiveAccountActivity.isEQ && selectedCountry.isAustralia!!)) {
            addressLUBinding.title.setText(Localizer.getValue("POSTAL_ADDRESS", "Postal address"))
        } else {
            addressLUBinding.title.setText(Localizer.getValue("PREV_ADDRESS", "Previous Address"))
        }

        addressLUBinding.titleJP.setText(Localizer.getValue("ADDRESS", "Address"))
        // The sub-city row is hidden by default, and only the South Africa branch below shows it
        // again.
        addressLUBinding.subCityLayout.visibility = View.GONE

        // The Japanese hints carry no "(optional)" suffix. Instead, a separate label,
        // jpOptionalLabel, carries the optional text.
        if(selectedCountry.isJapan()){
            addressLUBinding.jpPostalInput.hint = Localizer.getValue("Postal Code", "Postal Code")
            addressLUBinding.jpCityInput.hint = Localizer.getValue("City / Ward", "City / Ward")
            addressLUBinding.jpTownInput.hint = Localizer.getValue("Town", "Town")
            addressLUBinding.jpBlockInput.hint = Localizer.getValue("Block #", "Block #")
            addressLUBinding.jpBuildInput.hint = Localizer.getValue("Building Name", "Building Name")
            addressLUBinding.jpFloorInput.hint = Localizer.getValue("Floor / Room #", "Floor / Room #")
            addressLUBinding.jpOptionalLabel.text = Localizer.getValue("OPTIONAL", "optional")

        }else{
            // GB shows the apartment, building and street rows and hides the state row and both
            // address-line rows. This matches the fields that the GB handlers read.
            if (selectedCountry.code2 == "GB") {
                addressLUBinding.apartmentLayout.visibility = View.VISIBLE
                addressLUBinding.buildingLayout.visibility = View.VISIBLE
                addressLUBinding.streetLayout.visibility = View.VISIBLE
                addressLUBinding.stateLayout.visibility = View.GONE
                addressLUBinding.addressOneLayout.visibility = View.GONE
                addressLUBinding.addressTwoLayout.visibility = View.GONE

                addressLUBinding.optionalLabel.visibility = View.GONE
                // Each optional GB hint is built as "%s (%s)". With the default strings, this
                // gives, for example, "Apartment or Unit number (optional)".
                addressLUBinding.apartmentInput.hint = Localizer.format(
                    "%s (%s)",
                    Localizer.getValue("Apartment or Unit number", "Apartment or Unit number"),
                    Localizer.getValue("OPTIONAL", "optional")
                )
                addressLUBinding.buildingInput.hint = Localizer.format(
                    "%s (%s)",
                    Localizer.getValue(
                        "Building/House Name or Number",
                        "Building/House Name or Number"
                    ),
                    Localizer.getValue("OPTIONAL", "optional")
                )
                addressLUBinding.streetInput.hint =  Localizer.format(
                    "%s (%s)",
                    Localizer.getValue("Street Name", "Street Name"),
                    Localizer.getValue("OPTIONAL", "optional")
                )
                addressLUBinding.cityInput.hint =  Localizer.getValue("City", "City")
                addressLUBinding.postalInput.hint =  Localizer.getValue("POSTAL_CODE", "Postal Code")
            } else {
                // The branch for countries whose organization id is "8" shows the "address not
                // changed in the past 3 years" text in postalAdressTxt, instead of the
                // same-as-street-address text.
                if (selectedCountry.organization?.id == "8") {
                    addressLUBinding.regulationTxt.setText(Localizer.getValue("LB_REGULATION", "By regulations, we need your address to open your account"))
                    addressLUBinding.postalAdressTxt.setText(Localizer.getValue("LF_NO_ADDRES_CHANGED", "I have NOT changed my address in the past 3 years"))

                    addressLUBinding.cityInput.hint = Localizer.getValue("City", "City")
                    addressLUBinding.lineOneInput.hint = Localizer.getValue("Address line 1", "Address line 1")
                    addressLUBinding.lineTwoInput.hint = Localizer.getValue("Address line 2", "Address line 2")
                    addressLUBinding.postalInput.hint = Localizer.getValue("Postal Code", "Postal Code")
                    addressLUBinding.stateInput.hint = Localizer.getValue("State/Province", "State/Province")
                    addressLUBinding.optionalLabel.setText( Localizer.getValue("OPTIONAL", "optional"))
                } else {
                    // South Africa also shows the sub-city row, with an optional hint. Its
                    // continue handler still writes only the four generic keys.
                    if (selectedCountry.isSouthAfrica) {
                        addressLUBinding.subCityLayout.visibility = View.VISIBLE
                        addressLUBinding.regulationTxt.setText( Localizer.getValue("LB_REGULATION", "By regulations, we need your address to open your account"))
                        addressLUBinding.postalAdressTxt.setText( Localizer.getValue("LF_MY_POSTAL_ADDRESS", "My postal address is the same as a street address."))
                        addressLUBinding.subCityInput.hint = Localizer.format(
                            "%s (%s)",
                            Localizer.getValue("Sub-city/Suburb", "Sub-city/Suburb"),
                            Localizer.getValue("OPTIONAL", "optional")
                        )
                        addressLUBinding.cityInput.hint = Localizer.getValue("City", "City")
                        addressLUBinding.lineOneInput.hint = Localizer.getValue("Address line 1", "Address line 1")
                        addressLUBinding.lineTwoInput.hint = Localizer.getValue("Address line 2", "Address line 2")

                        addressLUBinding.optionalLabel.setText( Localizer.getValue("OPTIONAL", "optional"))
                        addressLUBinding.postalInput.hint = Localizer.getValue("Postal Code", "Postal Code")
                        addressLUBinding.stateInput.hint = Localizer.getValue("State/Province", "State/Province")
                    } else {
                        addressLUBinding.regulationTxt.setText( Localizer.getValue("LB_REGULATION", "By regulations, we need your address to open your account"))
                        addressLUBinding.postalAdressTxt.setText( Localizer.getValue("LF_MY_POSTAL_ADDRESS", "My postal address is the same as a street address."))

                        addressLUBinding.cityInput.hint = Localizer.getValue("City", "City")
                        addressLUBinding.lineOneInput.hint = Localizer.getValue("Address line 1", "Address line 1")
                        addressLUBinding.lineTwoInput.hint = Localizer.getValue("Address line 2", "Address line 2")
                        addressLUBinding.postalInput.hint = Localizer.getValue("Postal Code", "Postal Code")
                        addressLUBinding.stateInput.hint = Localizer.getValue("State/Province", "State/Province")
                        addressLUBinding.optionalLabel.setText( Localizer.getValue("OPTIONAL", "optional"))
                    }
                }
            }
        }
        // The continue label is set for every country.
        addressLUBinding.btnContinue.setText( Localizer.getValue("CONTINUE", "Continue"))
    }

    /**
     * Colors come from the shared AppTemplate values. This method also chooses the form: jpFill
     * for Japan, normalFill for every other country. No other method toggles those two containers.
     */
    private fun applyTemplate() {
        val textColor = AppTemplate.textColor
        val subTextColor = AppTemplate.subTextColor
        addressLUBinding.root.setBackgroundColor(AppTemplate.backgroundColor)
        addressLUBinding.title.setTextColor(textColor)
        if(selectedCountry.isJapan()) {
            addressLUBinding.jpFill.visibility = View.VISIBLE
            addressLUBinding.normalFill.visibility = View.GONE
            addressLUBinding.titleJP.setTextColor(textColor)

            addressLUBinding.jpSpinnerCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.spinner.setBackgroundColor(AppTemplate.cardBackgroundColor)

            addressLUBinding.jpPostalCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.jpPostalTxt.setTextColor(textColor)
            addressLUBinding.jpCityCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.jpCityTxt.setTextColor(textColor)
            addressLUBinding.jpTownCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.jpTownTxt.setTextColor(textColor)
            addressLUBinding.jpBlockCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.jpBlockTxt.setTextColor(textColor)
            addressLUBinding.jpBuildCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.jpBuildTxt.setTextColor(textColor)
            addressLUBinding.jpFloorCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.jpFloorTxt.setTextColor(textColor)
            addressLUBinding.jpOptionalLabel.setTextColor(subTextColor)
        }else{
            // The generic container also holds the GB-only rows (apartment, building and street),
            // so they are styled here even when applyLocalization later hides them.
            addressLUBinding.jpFill.visibility = View.GONE
            addressLUBinding.normalFill.visibility = View.VISIBLE
            addressLUBinding.cityCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.cityTxt.setTextColor(textColor)
            addressLUBinding.lineOneCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.lineOneTxt.setTextColor(textColor)
            addressLUBinding.lineTwoCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.lineTwoTxt.setTextColor(textColor)
            addressLUBinding.postalCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.postalTxt.setTextColor(textColor)
            addressLUBinding.stateCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.stateTxt.setTextColor(textColor)
            addressLUBinding.optionalLabel.setTextColor(subTextColor)
            addressLUBinding.postalAdressTxt.setTextColor(textColor)
            addressLUBinding.apartmentTxt.setTextColor(textColor)
            addressLUBinding.apartmentCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.buildingTxt.setTextColor(textColor)
            addressLUBinding.buildingCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.streetTxt.setTextColor(textColor)
            addressLUBinding.streetCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
            addressLUBinding.subCityCard.setBackgroundColor(AppTemplate.cardBackgroundColor)

        }

    }





}
