/*
 * Collects the account holder's address in one of two forms, a Japan form (prefecture spinner,
 * hyphenated postal code, city, town, block, building, floor) or a general form (city, two street
 * lines, sub-city, state, postal code), chosen by the `Country` passed in the arguments.
 * onActivityCreated gets the view model shared with the host activity and reads the country. It
 * then runs applyTemplate, applyLocalization, addListeners and initUI in that order, and for Japan
 * it also fills the spinner and attaches the postal code formatter. Text watchers dim the Continue
 * button until the required fields have text. The Continue click validates the fields, writes each
 * one through `viewModel.updateParameters` and asks `LiveAccountActivity` to show the next step.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAddressFillBinding
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter

class AddressFillFragment : Fragment() {

    /**
     * Set in onCreateView and read by every other method, so onCreateView must run before any of
     * them.
     */
    private lateinit var addressFillBinding: FragmentAddressFillBinding
    /**
     * Taken from the host context as `ViewModelStoreOwner`, so the fragment shares the activity's
     * instance and its stored parameters.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Read from the "country" argument. Every method branches on `isJapan()` of this value, so the
     * argument must be present before onActivityCreated or the first access throws.
     */
    private lateinit var selectedCountry: Country
    /**
     * Null when `LiveAccountActivity.settings` is null; initUI then treats the UK/CY/EU check as
     * false.
     */
    private var organizationId: String? = null
    /**
     * Set to the inverse of the postal checkbox, so it is true only after the box has been
     * unchecked. It stays false until the box is first toggled. Only the general form reads it, to
     * choose the "POSTAL_CHECK" step.
     */
    private var hasPostal: Boolean = false
    /**
     * Spinner entries for the Japan form: index 0 is the localized placeholder, and the rest are
     * the validation field's values, so adapter positions match list indices.
     */
    private val fieldValues = mutableListOf<String>()
    /**
     * Prefecture picked in the spinner; null while the placeholder (position 0) is selected or
     * nothing is selected.
     */
    private var selectedItem: String? = null
    /**
     * Assigned only in the Japan branch of onActivityCreated.
     */
    private lateinit var postalCodeTextWatcher: TextWatcherAdapter

    companion object {
        /**
         * The returned fragment has no arguments, so the caller must supply the "country" entry
         * before the fragment reaches onActivityCreated.
         */
        fun newInstance(): AddressFillFragment {
            return AddressFillFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        addressFillBinding = FragmentAddressFillBinding.inflate(layoutInflater, container, false)
        return addressFillBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host context must implement `ViewModelStoreOwner`; `ViewModelProvider` hands back
        // the same instance for the same owner, so values written here stay visible to the other
        // steps of the activity.
        viewModel =
            ViewModelProvider(context!! as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        arguments?.let {
            selectedCountry = it.getSerializable("country") as Country
        }
        // A null `settings` leaves organizationId null.
        organizationId = LiveAccountActivity.settings?.organizationId

        // applyTemplate picks which form is visible and applyLocalization sets the labels.
        // addListeners runs before initUI so that the setText calls in initUI already fire the
        // general form's watcher, which sets the button alpha for prefilled values.
        applyTemplate()
        applyLocalization()
        addListeners()

        initUI()

        // Japan-only setup that needs the host activity's validation data.
        if (selectedCountry.isJapan()) {
            val findValidationField =
                (activity as LiveAccountActivity).findValidationField("accountHolderStateProvince")
            // The "accountHolderStateProvince" validation field and its values must exist, since
            // `!!` throws otherwise.
            fieldValues.addAll(findValidationField?.values!!)
            // The placeholder goes in at index 0 after the real values, so onItemSelected can map
            // position 0 to no selection.
            fieldValues.add(0, Localizer.getValue("Name of Prefecture", "Name of Prefecture"))

            val promotionAdapter = CustomSpinnerAdapter(requireContext(), fieldValues)
            addressFillBinding.spinner.adapter = promotionAdapter
            addressFillBinding.jpPostalTxt.inputType = InputType.TYPE_CLASS_NUMBER
            // Limits input to digits and the hyphen, so the formatter below only ever has to
            // remove hyphens.
            addressFillBinding.jpPostalTxt.keyListener =
                DigitsKeyListener.getInstance("0123456789-")
            // Reformats the postal code as three digits, a hyphen and the rest. Example: typing
            // the fourth digit turns "1234" into "123-4" and moves the cursor from 4 to 5, past
            // the new hyphen.
            postalCodeTextWatcher = object : TextWatcherAdapter() {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Hyphens are stripped first so that a hyphen the user deleted or moved is
                    // always rebuilt in position 3.
                    val digitsOnly = addressFillBinding.jpPostalTxt.text.toString().replace("-", "")
                    val currentCursor = addressFillBinding.jpPostalTxt.selectionStart

                    var newText = digitsOnly
                    var cursorShift = 0

                    if (digitsOnly.length > 3) {
                        val part1 = digitsOnly.substring(0, 3)
                        val part2 = digitsOnly.substring(3)
                        newText = "$part1-$part2"
                        // A length of 5 means exactly four digits, so the hyphen was just
                        // inserted. `before <= count` limits the cursor jump to insertions, so
                        // deleting back to four digits leaves the cursor where it is.
                        if (newText.length == 5 && before <= count) {
                            cursorShift = 1 // cursor should jump over the dash
                        }
                    }

                    // Eight characters hold the "NNN-NNNN" shape. Extra digits are dropped, e.g.
                    // "12345678" becomes "123-45678" and then "123-4567".
                    newText = newText.take(8)
                    // setText fires this watcher again. On the nested call the text is already
                    // formatted, so this comparison stops the recursion.
                    if (addressFillBinding.jpPostalTxt.text.toString() != newText) {
                        addressFillBinding.jpPostalTxt.setText(newText)
                    }

                    // Adjust cursor position
                    val newCursor =
                        if (newText.endsWith("-")) newText.length
                        else (currentCursor + cursorShift).coerceIn(0, newText.length)

                    // coerceIn keeps the cursor inside the new text, e.g. when trimming or
                    // removing the hyphen made it shorter than the old cursor position.
                    addressFillBinding.jpPostalTxt.setSelection(newCursor)

                    // The postal code only counts as complete at the full eight-character
                    // "NNN-NNNN" form. The shared watcher in addListeners only checks that the
                    // fields are non-empty, so the alpha reflects whichever watcher ran last.
                    val validLength = newText.length == 8
                    val otherFieldsFilled =
                        !addressFillBinding.jpCityTxt.text.isNullOrEmpty() &&
                                !addressFillBinding.jpTownTxt.text.isNullOrEmpty() &&
                                !addressFillBinding.jpPostalTxt.text.isNullOrEmpty() &&
                                !addressFillBinding.jpBlockTxt.text.isNullOrEmpty()

                    addressFillBinding.btnContinue.alpha =
                        if (validLength && otherFieldsFilled) 1.0f else 0.3f
                }
            }

            addressFillBinding.jpPostalTxt.removeTextChangedListener(postalCodeTextWatcher)
            // Only the postal field gets this watcher; the other Japan fields use the watcher from
            // addListeners.
            addressFillBinding.jpPostalTxt.addTextChangedListener(postalCodeTextWatcher)
        }
    }

    /**
     * Prefills the general form from `LiveAccountActivity.parameters`. A missing or non-String
     * entry becomes "". The Japan fields are not prefilled.
     */
    private fun initUI() {

        var cityValue = LiveAccountActivity.parameters["accountHolderCity"] as? String
        cityValue = cityValue ?: ""
        addressFillBinding.cityTxt.setText(cityValue)

        var postalValue = LiveAccountActivity.parameters["accountHolderPostalCode"] as? String
        postalValue = postalValue ?: ""
        addressFillBinding.postalTxt.setText(postalValue)

        var addressValue = LiveAccountActivity.parameters["accountHolderStreetAddress"] as? String
        addressValue = addressValue ?: ""
        addressFillBinding.lineOneTxt.setText(addressValue)

        var addressTwoValue = LiveAccountActivity.parameters["accountHolderStreetAddress2"] as? String
        addressTwoValue = addressTwoValue ?: ""
        addressFillBinding.lineTwoTxt.setText(addressTwoValue)

        var subCityValue = LiveAccountActivity.parameters["accountHolderSubCity"] as? String
        subCityValue = subCityValue ?: ""
        addressFillBinding.subCityTxt.setText(subCityValue)

        var stateValue = LiveAccountActivity.parameters["accountHolderStateProvince"] as? String
        stateValue = stateValue ?: ""
        addressFillBinding.stateTxt.setText(stateValue)

        val isEQ = LiveAccountActivity.isEQ
        Log.d("njyuuu", "EQ ${isEQ} ${selectedCountry.name}")

        // The postal layout shows for South Africa, for Australia when `isEQ` is set, or when
        // organizationId passes `isUkOrCyOrEu`; a null organizationId counts as false.
        if (selectedCountry.isSouthAfrica || (LiveAccountActivity.isEQ && selectedCountry.isAustralia) || (organizationId?.let {
                it.isUkOrCyOrEu(LiveAccountActivity.hasOverriddenOrg)
            } ?: false)
        ) {
            addressFillBinding.postalLayout.visibility = View.VISIBLE
        } else {
            addressFillBinding.postalLayout.visibility = View.GONE
        }

    }

    /**
     * Attaches one watcher per form to that form's required fields. Alpha 0.3 only dims the
     * button; it stays clickable, and the click handler does the real validation.
     */
    private fun addListeners() {

        if (selectedCountry.isJapan()) {

            // Not attached to the postal field, whose own watcher also checks its length.
            val dynamicTextWatcher = object : TextWatcher {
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
                    if (addressFillBinding.jpCityTxt.text.isNullOrEmpty() || addressFillBinding.jpTownTxt.text.isNullOrEmpty() || addressFillBinding.jpPostalTxt.text.isNullOrEmpty() || addressFillBinding.jpBlockTxt.text.isNullOrEmpty()) {
                        addressFillBinding.btnContinue.alpha = 0.3F
                    } else {
                        addressFillBinding.btnContinue.alpha = 1.0F
                    }
                }

            }
            addressFillBinding.jpCityTxt.addTextChangedListener(dynamicTextWatcher)
            addressFillBinding.jpTownTxt.addTextChangedListener(dynamicTextWatcher)
            addressFillBinding.jpBlockTxt.addTextChangedListener(dynamicTextWatcher)

        } else {
            // City, line one, postal code and state are the required general fields; line two and
            // sub-city are optional and are not watched.
            val dynamicTextWatcher = object : TextWatcher {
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
                    if (addressFillBinding.cityTxt.text.isNullOrEmpty() || addressFillBinding.lineOneTxt.text.isNullOrEmpty() || addressFillBinding.postalTxt.text.isNullOrEmpty() || addressFillBinding.stateTxt.text.isNullOrEmpty()) {
                        addressFillBinding.btnContinue.alpha = 0.3F
                    } else {
                        addressFillBinding.btnContinue.alpha = 1.0F
                    }
                }

            }
            addressFillBinding.cityTxt.addTextChangedListener(dynamicTextWatcher)
            addressFillBinding.lineOneTxt.addTextChangedListener(dynamicTextWatcher)
            addressFillBinding.postalTxt.addTextChangedListener(dynamicTextWatcher)
            addressFillBinding.stateTxt.addTextChangedListener(dynamicTextWatcher)
        }
        // Tapping the card opens the spinner's dropdown, so the whole card acts as the spinner.
        addressFillBinding.jpSpinnerCard.setOnClickListener {
            addressFillBinding.spinner.performClick()
        }

        // Checked gives hasPostal false and unchecked gives true; the Continue click uses this to
        // pick the next step.
        addressFillBinding.postalCheck.setOnCheckedChangeListener { _, isChecked ->
            hasPostal = !isChecked
        }

        addressFillBinding.spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder added in onActivityCreated, so it clears the
                // selection instead of storing the prompt text.
                selectedItem = if (position == 0) null else fieldValues[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedItem = null
            }

        }

        addressFillBinding.btnContinue.setOnClickListener {
            if (selectedCountry.isJapan()) {
                // The required length is 8 because the formatted text includes the hyphen; the
                // message counts only the seven digits.
                if (addressFillBinding.jpPostalTxt.text.isNullOrEmpty() || addressFillBinding.jpPostalTxt.text?.length != 8) {
                    val message =
                        Localizer.getValue("JP_POSTAL_CODE_WARNING", "Please insert 7 digits for postal code")
                    showInfoDialog(
                        message,
                        Localizer.getValue("ERROR", "Error"),
                        null,
                        activity?.supportFragmentManager!!
                    )
                } else if (addressFillBinding.jpCityTxt.text.isNullOrEmpty() || addressFillBinding.jpPostalTxt.text.isNullOrEmpty() || addressFillBinding.jpTownTxt.text.isNullOrEmpty() || addressFillBinding.jpBlockTxt.text.isNullOrEmpty() || (selectedItem == null && (LiveAccountActivity.parameters["accountHolderStateProvince"] as? String).isNullOrEmpty())) {
                    showInfoDialog(
                        "Fill all the required fields",
                        Localizer.getValue("ERROR", "Error"),
                        null,
                        activity?.supportFragmentManager!!
                    )
                } else {
                    // The postal code is stored with its hyphen, e.g. "123-4567".
                    viewModel.updateParameters(
                        "accountHolderPostalCode",
                        addressFillBinding.jpPostalTxt.text.toString()
                    )
                    viewModel.updateParameters(
                        "accountHolderCity",
                        addressFillBinding.jpCityTxt.text.toString()
                    )

                    viewModel.updateParameters(
                        "accountHolderSubCity",
                        addressFillBinding.jpTownTxt.text.toString()
                    )
                    // Building and floor are optional and are passed even when empty.
                    viewModel.updateParameters(
                        "accountHolderBuilding",
                        addressFillBinding.jpBuildTxt.text.toString()
                    )
                    viewModel.updateParameters(
                        "accountHolderPremise",
                        addressFillBinding.jpBlockTxt.text.toString()
                    )

                    viewModel.updateParameters(
                        "accountHolderSubBuilding",
                        addressFillBinding.jpFloorTxt.text.toString()
                    )


                    // Without a spinner choice nothing is written here, so an existing stored
                    // prefecture is left in place.
                    selectedItem?.let { item ->
                        viewModel.updateParameters("accountHolderStateProvince", item)
                    }

                    (activity as LiveAccountActivity).apply {
                        // The Japan form always advances from "ADDRESS_FILL" and never reads
                        // hasPostal.
                        showStep(
                            nextStep("ADDRESS_FILL"),
                            false
                        )
                    }
                }
            } else {
                // Checks the same four fields that the general watcher uses to set the button
                // alpha.
                if (addressFillBinding.cityTxt.text.isNullOrEmpty() || addressFillBinding.postalTxt.text.isNullOrEmpty() || addressFillBinding.lineOneTxt.text.isNullOrEmpty() || addressFillBinding.stateTxt.text.isNullOrEmpty()) {
                    showInfoDialog(
                        "Fill all the required fields",
                        Localizer.getValue("ERROR", "Error"),
                        null,
                        activity?.supportFragmentManager!!
                    )
                } else {
                    viewModel.updateParameters(
                        "accountHolderCity",
                        addressFillBinding.cityTxt.text.toString()
                    )
                    viewModel.updateParameters(
                        "accountHolderPostalCode",
                        addressFillBinding.postalTxt.text.toString()
                    )
                    viewModel.updateParameters(
                        "accountHolderStreetAddress",
                        addressFillBinding.lineOneTxt.text.toString()
                    )
                    // Line two and sub-city are optional and are passed even when empty.
                    viewModel.updateParameters(
                        "accountHolderStreetAddress2",
                        addressFillBinding.lineTwoTxt.text.toString()
                    )
                    viewModel.updateParameters(
                        "accountHolderSubCity",
                        addressFillBinding.subCityTxt.text.toString()
                    )
                    viewModel.updateParameters(
                        "accountHolderStateProvince",
                        addressFillBinding.stateTxt.text.toString()
                    )


                    // Decided by the postal checkbox: "POSTAL_CHECK" when hasPostal is true,
                    // otherwise the step after "ADDRESS_FILL".
                    if (hasPostal) {
                        (activity as LiveAccountActivity).apply {
                            showStep(
                                nextStep("POSTAL_CHECK"),
                                false
                            )
                        }
                    } else {
                        (activity as LiveAccountActivity).apply {
                            showStep(
                                nextStep("ADDRESS_FILL"),
                                false
                            )
                        }
                    }
                }
            }

        }

    }

    /**
     * Sets titles, hints and labels through `Localizer`, each with an English fallback. It hides
     * the sub-city field first; only the South Africa branch shows it again.
     */
    fun applyLocalization() {

        addressFillBinding.title.text = Localizer.getValue("ADDRESS", "Address")
        addressFillBinding.titleJP.text = Localizer.getValue("ADDRESS", "Address")
        addressFillBinding.subCityLayout.visibility = View.GONE






        if (selectedCountry.isJapan()) {
            addressFillBinding.jpPostalInput.hint =
                Localizer.getValue("Postal Code", "Postal Code")
            addressFillBinding.jpCityInput.hint =
                Localizer.getValue("City / Ward", "City / Ward")
            addressFillBinding.jpTownInput.hint = Localizer.getValue("Town", "Town")
            addressFillBinding.jpBlockInput.hint = Localizer.getValue("Block #", "Block #")
            addressFillBinding.jpBuildInput.hint =
                Localizer.getValue("Building Name", "Building Name")
            addressFillBinding.jpFloorInput.hint =
                Localizer.getValue("Floor / Room #", "Floor / Room #")
            addressFillBinding.jpOptionalLabel.text =
                Localizer.getValue("OPTIONAL", "optional")
        } else {
            // Organization id "8" gets its own checkbox label; every other organization falls
            // through to the South Africa check.
            when (selectedCountry.organization?.id) {
                "8" -> {
                    addressFillBinding.regulationTxt.text = Localizer.getValue(
                        "LB_REGULATION", "By regulations, we need your address to open your account"
                    )
                    addressFillBinding.postalAdressTxt.text = Localizer.getValue(
                        "LF_NO_ADDRES_CHANGED",
                        "I have NOT changed my address in the past 3 years"
                    )
                    addressFillBinding.cityInput.hint = Localizer.getValue("City", "City")
                    addressFillBinding.lineOneInput.hint =
                        Localizer.getValue("Address line 1", "Address line 1")
                    addressFillBinding.lineTwoInput.hint =
                        Localizer.getValue("Address line 2", "Address line 2")
                    addressFillBinding.postalInput.hint =
                        Localizer.getValue("Postal Code", "Postal Code")
                    addressFillBinding.stateInput.hint =
                        Localizer.getValue("State/Province", "State/Province")
                    addressFillBinding.optionalLabel.text =
                        Localizer.getValue("OPTIONAL", "optional")
                }

                else -> {
                    if (selectedCountry.isSouthAfrica) {
                        addressFillBinding.subCityLayout.visibility = View.VISIBLE

                        addressFillBinding.regulationTxt.text = Localizer.getValue(
                            "LB_REGULATION",
                            "By regulations, we need your address to open your account"
                        )
                        addressFillBinding.postalAdressTxt.text = Localizer.getValue(
                            "LF_POSTAL_ADDRESS_STATE",
                            "My postal address is the same as my street address."
                        )
                        // Builds a hint such as "Sub-city/Suburb (optional)" from two localized
                        // parts.
                        addressFillBinding.subCityInput.hint = Localizer.format(
                            "%s (%s)",
                            Localizer.getValue("Sub-city/Suburb", "Sub-city/Suburb"),
                            Localizer.getValue("OPTIONAL", "optional")
                        )
                        addressFillBinding.cityInput.hint = Localizer.getValue("City", "City")
                        addressFillBinding.lineOneInput.hint =
                            Localizer.getValue("Address line 1", "Address line 1")
                        addressFillBinding.lineTwoInput.hint =
                            Localizer.getValue("Address line 2", "Address line 2")
                        addressFillBinding.optionalLabel.text =
                            Localizer.getValue("OPTIONAL", "optional")
                        addressFillBinding.postalInput.hint =
                            Localizer.getValue("Postal Code", "Postal Code")
                        addressFillBinding.stateInput.hint =
                            Localizer.getValue("State/Province", "State/Province")

                    } else {
                        addressFillBinding.regulationTxt.text = Localizer.getValue(
                            "LB_REGULATION",
                            "By regulations, we need your address to open your account"
                        )
                        addressFillBinding.postalAdressTxt.text = Localizer.getValue(
                            "LF_POSTAL_ADDRESS_STATE",
                            "My postal address is the same as my street address."
                        )
                        addressFillBinding.cityInput.hint = Localizer.getValue("City", "City")
                        addressFillBinding.lineOneInput.hint =
                            Localizer.getValue("Address line 1", "Address line 1")
                        addressFillBinding.lineTwoInput.hint =
                            Localizer.getValue("Address line 2", "Address line 2")
                        addressFillBinding.postalInput.hint =
                            Localizer.getValue("Postal Code", "Postal Code")
                        addressFillBinding.stateInput.hint =
                            Localizer.getValue("State/Province", "State/Province")
                        addressFillBinding.optionalLabel.text =
                            Localizer.getValue("OPTIONAL", "optional")
                    }
                }
            }
        }
        // Set after all branches, so both forms get the localized button label.
        addressFillBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }

    /**
     * Applies `StyleRepository.AppTemplate` colors. It is also the only place that switches
     * between the Japan container (`jpFill`) and the general container (`normalFill`), so it must
     * run before the user sees the form.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        val subTextColor = StyleRepository.AppTemplate.subTextColor

        addressFillBinding.root.setBackgroundColor((StyleRepository.AppTemplate.backgroundColor))
        addressFillBinding.title.setTextColor(textColor)
        // Only the visible form's cards and texts are styled; the hidden form keeps its layout
        // colors.
        if (selectedCountry.isJapan()) {
            addressFillBinding.jpFill.visibility = View.VISIBLE
            addressFillBinding.normalFill.visibility = View.GONE
            addressFillBinding.titleJP.setTextColor(textColor)
            addressFillBinding.jpSpinnerCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.spinner.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.jpPostalCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.jpPostalTxt.setTextColor(textColor)
            addressFillBinding.jpCityCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.jpCityTxt.setTextColor(textColor)
            addressFillBinding.jpTownCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.jpTownTxt.setTextColor(textColor)
            addressFillBinding.jpBlockCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.jpBlockTxt.setTextColor(textColor)
            addressFillBinding.jpBuildCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.jpBuildTxt.setTextColor(textColor)
            addressFillBinding.jpFloorCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.jpFloorTxt.setTextColor(textColor)
            addressFillBinding.jpOptionalLabel.setTextColor(subTextColor)
            // Tints the spinner card's arrow to match the template.
            addressFillBinding.arrowIcon.setColorFilter(StyleRepository.AppTemplate.tintColor)
        } else {
            addressFillBinding.jpFill.visibility = View.GONE
            addressFillBinding.normalFill.visibility = View.VISIBLE
            addressFillBinding.cityCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.cityTxt.setTextColor(textColor)
            addressFillBinding.lineOneCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.lineOneTxt.setTextColor(textColor)
            addressFillBinding.lineTwoCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.lineTwoTxt.setTextColor(textColor)
            addressFillBinding.postalCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.postalTxt.setTextColor(textColor)
            addressFillBinding.stateCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            addressFillBinding.stateTxt.setTextColor(textColor)
            addressFillBinding.optionalLabel.setTextColor(subTextColor)
            addressFillBinding.postalAdressTxt.setTextColor(textColor)
            // The sub-city card is styled in every non-Japan case, even though applyLocalization
            // shows it only for South Africa.
            addressFillBinding.subCityCard.setBackgroundColor((StyleRepository.AppTemplate.cardBackgroundColor))

        }

    }
}
