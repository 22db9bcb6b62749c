/*
 * Collects the account holder's nationality and passport or ID number as one step of the
 * live-account flow. The country list and a preselected country come from the arguments, and the
 * countries response observed on the activity-scoped view model can replace that list.
 * applyTemplate derives passportRequired from the selected country, and the continue handler uses
 * that flag to choose between saving only the nationality and validating and saving the ID number.
 * Selecting a country in the drawer re-runs applyTemplate, and addValidation then swaps the
 * UK-only input filters and text watcher on the ID field.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.getById
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.isUnitedKingdom
import com.pridevia.veldevio.retrofit.objectToList
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.veldevio.retrofit.toListCountry
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentIdentificationBinding
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter
import com.veldevio.adapters.CountryAdapter
import com.veldevio.utils.AlphaNumericInputFilter
import retrofit2.Response
import java.util.regex.Matcher
import java.util.regex.Pattern

class IdentificationFragment : Fragment() {

    companion object {

        /**
         * Builds the fragment with no arguments bundle, so onCreate skips its arguments block and
         * countries stays null until the countries observer fills it.
         */
        fun newInstance() = IdentificationFragment()

    }

    private lateinit var identificationBinding: FragmentIdentificationBinding

    private lateinit var viewModel: LiveAccountActViewModel

    /**
     * Feeds both the drawer adapter and the restoring of a saved nationality in initUI; a
     * successful countries response replaces it.
     */
    private var countries: List<Country>? = null

    private var filteredlist: List<Country> = ArrayList()

    private var selectedCountry: Country? = null

    /**
     * Only applyTemplate sets this; it is false when the selected country is Japan or simplified,
     * and then continue stores only the nationality.
     */
    private var passportRequired: Boolean = false

    private lateinit var currentCountryName: String

    /**
     * Kept so addValidation can detach it when the country is no longer GB; its null check also
     * stops a second watcher being added.
     */
    private var textWatcherUk: TextWatcher? = null

    private lateinit var adapter: CountryAdapter

    /**
     * True only until the drawer first opens; showDrawer passes it to the drawer and then clears
     * it.
     */
    private var showFull = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast gives null when the key is missing or holds another type.
            countries = it.getSerializable("country_list") as? ArrayList<Country>
            currentCountryName = it.getString("selectedCountry", "")

            selectedCountry = it.getSerializable("country") as Country?
            Log.d("bcvxdfs", "Selected $selectedCountry  $currentCountryName $countries")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        identificationBinding = FragmentIdentificationBinding.inflate(layoutInflater, container, false)
        return identificationBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the hosting context rather than to this fragment, so the parameters it updates
        // are shared with the activity's other steps; the context must be a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // Labels are initialised before applyLocalization, which reads Constants.passportLabels
        // through getPersonalIdLabel.
        Constants.initLabels()
        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()
        // Runs last because it may change selectedCountry and then repeat the template and
        // localization passes with the restored country.
        initUI()
    }

    private fun initUI() {
        // A saved ID number means this step was completed before, so both the number and the
        // nationality are restored from the activity's parameters.
        if (LiveAccountActivity.parameters.containsKey("accountHolderPassportIdNumber")) {
            identificationBinding.idNumberTxt.setText(LiveAccountActivity.parameters["accountHolderPassportIdNumber"].toString())
            // If countries is null the let yields null, and any country passed in the arguments is
            // cleared.
            selectedCountry = countries?.let {
                it.getById(LiveAccountActivity.parameters["accountHolderNationality"].toString())
            }
            applyTemplate()
            applyLocalization()
        }

    }

    /**
     * Applies the GB rule (exactly nine characters) to the ID field, or removes it for every other
     * country; the alpha change only dims the button, and the click handler still runs its own
     * pattern check.
     */
    private fun addValidation() {

        if (selectedCountry?.code2 != "GB") {
            identificationBinding.btnContinue.alpha = 1f
            identificationBinding.idNumberTxt.filters = arrayOf()
            textWatcherUk?.let {
                identificationBinding.idNumberTxt.removeTextChangedListener(it)
                textWatcherUk = null
            }
            identificationBinding.idNumberInput.error = ""
        } else {
            val checkVal = identificationBinding.idNumberTxt.text.toString()
            // An empty field passes this entry check, so a fresh form is not flagged; for example
            // "AB12345" (7 characters) dims the button and shows the error.
            if (checkVal.length != 9 && checkVal.isNotEmpty()) {
                identificationBinding.btnContinue.alpha = 0.3f
                identificationBinding.idNumberInput.error =
                    Localizer.getValue(
                        "NATIONAL_INSURANCE_INVALID",
                        "9 characters required. Only letters and digits"
                    )

            } else {
                identificationBinding.btnContinue.alpha = 1f
                identificationBinding.idNumberInput.error = ""
            }

            // LengthFilter(9) caps what can be typed at nine characters, and
            // AlphaNumericInputFilter is applied alongside it.
            identificationBinding.idNumberTxt.filters =
                arrayOf(InputFilter.LengthFilter(9), AlphaNumericInputFilter())

            if(textWatcherUk == null) {
                textWatcherUk = object : TextWatcherAdapter() {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        super.onTextChanged(s, start, before, count)
                        // Reads the field after the edit, so clearing it to empty here is flagged,
                        // unlike the entry check above.
                        val text = identificationBinding.idNumberTxt.text.toString()
                        if (text.length == 9) {
                            identificationBinding.btnContinue.alpha = 1f
                            identificationBinding.idNumberInput.error = ""
                        } else {
                            identificationBinding.btnContinue.alpha = 0.3f
                            identificationBinding.idNumberInput.error =
                                Localizer.getValue("NATIONAL_INSURANCE_INVALID", "9 characters required")
                        }
                    }
                }
                identificationBinding.idNumberTxt.addTextChangedListener(textWatcherUk)
            }
        }

    }

    private fun addListeners() {

        identificationBinding.countryCard.setOnClickListener {
            showDrawer()
        }

        // Checks run in this order: no passport needed, then empty input, then the South Africa
        // pattern, then the UK pattern, then any other non-empty text; each path saves its
        // parameters before moving to the step after NATIONALITY_AND_ID.
        identificationBinding.btnContinue.setOnClickListener {

            if (!passportRequired) {
                Log.d("aaa","Save two "+selectedCountry?.id.toString())
                // With no country selected, toString on the null id stores the text "null".
                viewModel.updateParameters(
                    "accountHolderNationality",
                    selectedCountry?.id.toString()
                )
                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("NATIONALITY_AND_ID"),
                    false
                )
                return@setOnClickListener
            }

            if (identificationBinding.idNumberTxt.text == null || identificationBinding.idNumberTxt.text?.length == 0) {
                val connectionError = Localizer.getValue("ERROR", "Error")
                showInfoDialog(
                    " Fill all required files ",
                    connectionError,
                    null,
                    activity!!.supportFragmentManager
                )
                return@setOnClickListener
            }

            // The number must be exactly 13 digits: "8001015009087" passes, while 12 digits or any
            // letter fails.
            if (selectedCountry != null && selectedCountry!!.isSouthAfrica) {

                val p: Pattern = Pattern.compile("^(\\d{13})$")
                val m: Matcher = p.matcher(identificationBinding.idNumberTxt.text.toString())
                if (!m.matches()) {
                    // The dialog text reuses the field hint, which getPersonalIdLabel set for the
                    // selected country.
                    val text =
                        identificationBinding.idNumberInput.hint.toString() + " is not valid"
                    val connectionError = Localizer.getValue("ERROR", "Error")
                    showInfoDialog(text, connectionError, null, activity!!.supportFragmentManager)
                    return@setOnClickListener
                }
                viewModel.updateParameters(
                    "accountHolderNationality",
                    selectedCountry?.id.toString()
                )
                viewModel.updateParameters(
                    "accountHolderPassportIdNumber",
                    identificationBinding.idNumberTxt.text.toString()
                )

                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("NATIONALITY_AND_ID"),
                    false
                )

                return@setOnClickListener
            }


            if (selectedCountry != null && selectedCountry!!.isUnitedKingdom()) {

                // The number must be exactly nine letters or digits: "AB123456C" passes, while
                // "AB12345" or "AB-123456" fails.
                val p: Pattern = Pattern.compile("^[a-zA-Z0-9]{9}$")
                val m: Matcher = p.matcher(identificationBinding.idNumberTxt.text.toString())
                if (!m.matches()) {
                    val text =
                        identificationBinding.idNumberInput.hint.toString() + " is not valid"
                    val connectionError = Localizer.getValue("ERROR", "Error")
                    showInfoDialog(text, connectionError, null, activity!!.supportFragmentManager)
                    return@setOnClickListener
                }
                viewModel.updateParameters(
                    "accountHolderNationality",
                    selectedCountry?.id.toString()
                )
                viewModel.updateParameters(
                    "accountHolderPassportIdNumber",
                    identificationBinding.idNumberTxt.text.toString()
                )

                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("NATIONALITY_AND_ID"),
                    false
                )

                return@setOnClickListener

            }

            // For other countries any non-empty text is accepted; the nationality is saved only
            // when a country is selected.
            Log.d("aaa","Save "+selectedCountry?.id.toString())
            selectedCountry?.let {
                viewModel.updateParameters(
                    "accountHolderNationality",
                    it.id.toString()
                )
            }
            viewModel.updateParameters(
                "accountHolderPassportIdNumber",
                identificationBinding.idNumberTxt.text.toString()
            )
            (activity as LiveAccountActivity).showStep(
                (activity as LiveAccountActivity).nextStep("NATIONALITY_AND_ID"),
                false
            )
        }

    }

    /**
     * With no country, the card shows a generic label; with one, it shows its name, its flag
     * cropped to a 50×50 circle, and the country-specific ID hint.
     */
    private fun applyLocalization() {

        identificationBinding.title.text =
            Localizer.getValue("LF_IDENTIFICATION", "Identification")

        if (selectedCountry == null) {
            identificationBinding.countryTitle.text =
                Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence")
        } else {
            identificationBinding.countryTitle.text = selectedCountry?.name
            Glide.with(requireContext())
                .load(selectedCountry?.flagUrl)
                .apply(
                    RequestOptions()
                        .transform(CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(50, 50)
                )
                .into(identificationBinding.countryImg)
            val labelCode = getPersonalIdLabel(selectedCountry!!)
            identificationBinding.idNumberInput.hint = Localizer.getValue(labelCode, labelCode)
        }

        identificationBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")

    }

    /**
     * The two-letter code is looked up in Constants.passportLabels first, and the hard-coded
     * labels apply only when that lookup gives null; callers pass the result as both the Localizer
     * key and its default.
     */
    private fun getPersonalIdLabel(selectedCountry: Country): String {
        return Constants.passportLabels[selectedCountry.code2] ?: if(selectedCountry.isSouthAfrica){
            "Tax/Residence Id Number"
        } else {
            "Passport / Personal ID Number"
        }
    }

    /**
     * Besides applying colours from StyleRepository, this sets passportRequired, so it must run
     * before the continue handler or addValidation depend on that flag.
     */
    private fun applyTemplate() {

        val txtColor = StyleRepository.AppTemplate.getTextColor()

        identificationBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())

        identificationBinding.idNumberCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        identificationBinding.countryCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())

        identificationBinding.idNumberTxt.setTextColor(txtColor)

        identificationBinding.countryTitle.setTextColor(txtColor)

        identificationBinding.title.setTextColor(txtColor)

        // Japan and simplified countries hide the card number input and skip the ID number; every
        // other case, including no selection, requires it.
        if(selectedCountry != null && (selectedCountry!!.isJapan() || selectedCountry!!.isSimplified)){
            passportRequired = false
            identificationBinding.cardNumberInput.visibility = View.GONE
        } else {
            passportRequired = true
            identificationBinding.cardNumberInput.visibility = View.VISIBLE
        }

        identificationBinding.countryDown.setColorFilter(StyleRepository.AppTemplate.getTintColor())

    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the GB rules match the country restored by initUI or chosen
        // earlier.
        addValidation()
    }

    private fun showDrawer() {
        // Gives -1 when the current country is not in the list, or null when countries is null.
        val tempDefaultSelection = countries?.indexOfFirst { it.code2 == selectedCountry?.code2 }
        adapter = CountryAdapter(countries as MutableList<Country>, false, tempDefaultSelection)
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // The position indexes the adapter's filtered list, which can differ from
                // countries after searchVoice filters it.
                selectedCountry = adapter.getCurrentFilteredList()[position]
                identificationBinding.countryTitle.text = selectedCountry?.name
                Glide.with(requireContext())
                    .load(selectedCountry?.flagUrl)
                    .apply(
                        RequestOptions()
                            .transform(CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(50, 50)
                    )
                    .into(identificationBinding.countryImg)

                // applyTemplate runs first so passportRequired reflects the newly picked country
                // before the check below.
                applyTemplate()
                if (passportRequired) {
                    addValidation()
                    // Clears the number typed for the previous country; if the GB watcher is
                    // attached, this fires it with empty text and shows the length error.
                    identificationBinding.idNumberTxt.text?.clear()
                    val labelCode = getPersonalIdLabel(selectedCountry!!)
                    identificationBinding.idNumberInput.hint =
                        Localizer.getValue(labelCode, labelCode)

                }
                identificationBinding.drawer.hide()
            }
        })

        val countryLayout = (activity as LiveAccountActivity).createCountrySelector(
            requireContext(),
            identificationBinding.drawer,
            adapter,
            tempDefaultSelection!!
        )
        identificationBinding.drawer.clearTitle()
        identificationBinding.drawer.setShowFull(showFull)
        identificationBinding.drawer.showFull(countryLayout)
        // Later openings pass false to setShowFull.
        if (showFull) showFull = false
    }

    private fun setupObservers() {
        // Observes with the hosting context as lifecycle owner. Only a success whose first payload
        // status is OK replaces countries, and a failure leaves the current list unchanged; the
        // screen is not refreshed, so the new list shows the next time the drawer opens.
        viewModel.countriesResponse.observe(context as LifecycleOwner) {
            when (it) {
                is ApiResponse.Success -> {
                    val models = (it.data as Response<*>).body() as ListModel?
                    Log.d("zxczva", "RES $models")
                    if (models?.payload?.getOrNull(0)?.status?.let { it1 -> it1.isOK() } == true) {
                        val payloadObject =
                            objectToList(models.payload[0].result, "countries") as List<com.pridevia.data.domain.model.Country>
                        countries = payloadObject.toListCountry()
                    }
                }

                is ApiResponse.Failure -> {

                }
                else -> {

                }

            }
        }
    }

/**
 * Filters the drawer adapter by the query; adapter is lateinit and only assigned in showDrawer, so
 * the drawer must have been opened first.
 */
fun searchVoice(query : String){
    adapter.filter.filter(query)
}

}
