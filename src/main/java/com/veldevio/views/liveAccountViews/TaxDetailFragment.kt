/*
 * Collects the account holder's tax or residence ID number and country of residence as one step of
 * the live account flow. Arguments given at creation seed the country list and the preselected
 * country. A successful countries response from the shared view model later replaces that list.
 * onActivityCreated runs its setup in a fixed order: it gets the view model, attaches observers,
 * applies colours and localized text, adds click listeners, and then prepares the ID field.
 * Continue stores the ID in the view model and asks the activity to show the step after
 * "TAX_DETAILS".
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
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.objectToList
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.veldevio.retrofit.toListCountry
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentTaxDetailBinding
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter
import com.veldevio.adapters.CountryAdapter
import com.veldevio.utils.AlphaNumericInputFilter
import retrofit2.Response

class TaxDetailFragment : Fragment() {

    companion object {
        fun newInstance(): TaxDetailFragment {
            return TaxDetailFragment()
        }
    }

    lateinit var taxDetailBinding: FragmentTaxDetailBinding
    private lateinit var viewModel: LiveAccountActViewModel

    /**
     * Null until set from arguments or a successful countries response; showDrawer does nothing
     * while it is null.
     */
    private var countries: List<Country>? = null
    private var currentCountryName: String? = null
    /**
     * Assigned in onCreate when arguments exist and again on each drawer pick; every reader checks
     * isInitialized first, except the drawer click handler that sets it.
     */
    private lateinit var selectedCountry: Country

    private lateinit var adapter: CountryAdapter
    /**
     * Kept so that only one watcher is ever attached, however many times the ID field regains
     * focus.
     */
    private var textWatcherTMCY: TextWatcher? = null

    /**
     * True only for the first drawer opening; showDrawer clears it afterwards.
     */
    private var showFull = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are present, both serializable keys must hold values of these types,
        // because a missing value makes the non-null cast throw.
        arguments?.apply {
            countries = getSerializable("countriesArray") as List<Country>
            currentCountryName = getString("selectedCountry", "")
            selectedCountry = getSerializable("country") as Country
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        taxDetailBinding = FragmentTaxDetailBinding.inflate(layoutInflater, container, false)
        return taxDetailBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The owner is the hosting context, so that context must be a ViewModelStoreOwner, and the
        // model is shared with anything else scoped to it.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()
        initUI()
    }

    private fun initUI() {

        // Pre-fills the field from the activity's shared parameters map, so an ID entered on an
        // earlier visit reappears.
        if (LiveAccountActivity.parameters.containsKey("accountHolderIdNumber")) {
            taxDetailBinding.idNumberTxt.setText(LiveAccountActivity.parameters["accountHolderIdNumber"].toString())
        }

        with(taxDetailBinding) {
            // Validation is set up lazily on focus changes, so the button's alpha stays untouched
            // until the field first gains or loses focus.
            idNumberTxt.setOnFocusChangeListener { v, hasFocus ->


                if (this@TaxDetailFragment::selectedCountry.isInitialized && selectedCountry.organization.id == "8") {

                    // Examples: an empty field dims the button with no error, "AB12" dims it and
                    // shows the error, and "AB123" restores full opacity and clears the error.
                    if (idNumberTxt.text.toString().isEmpty()){
                        btnContinue.alpha = 0.3f
                        idNumberInput.error = ""
                    }
                    else if (idNumberTxt.text.toString().length >= 5) {
                        btnContinue.alpha = 1f
                        idNumberInput.error = ""
                    }
                    else {
                        btnContinue.alpha = 0.3f
                        idNumberInput.error = Localizer.getValue("TAX_NUMBER_INVALID", "At least 5 characters. Only letters and digits")
                    }

                    // Replaces the field's whole filter array with a fresh alphanumeric filter on
                    // every focus change.
                    idNumberTxt.filters = arrayOf<InputFilter>(AlphaNumericInputFilter())

                    if (textWatcherTMCY == null) {
                        textWatcherTMCY = object : TextWatcherAdapter() {
                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                super.onTextChanged(s, start, before, count)

                                // Applies the same five-character threshold on every keystroke, so
                                // the button and the error track typing live.
                                if (idNumberTxt.text.toString().length >= 5) {
                                    btnContinue.alpha = 1f
                                    idNumberInput.error = ""
                                }
                                else {
                                    btnContinue.alpha = 0.3f
                                    idNumberInput.error = Localizer.getValue("TAX_NUMBER_INVALID", "At least 5 characters. Only letters and digits")
                                }
                            }
                        }.also { idNumberTxt.addTextChangedListener(it) }
                    }
                }

            }
        }
    }

    private fun addListeners() {

        taxDetailBinding.apply {

            countryCard.setOnClickListener {
                showDrawer()
            }

            btnContinue.setOnClickListener {
                // Only emptiness blocks the click; a dimmed button with 1 to 4 characters still
                // proceeds.
                if (idNumberTxt.text.isNullOrEmpty()) {
                    showInfoDialog(Localizer.format("%s %s", Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"), Localizer.getValue("is required.", "is required.")), Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!)
                    return@setOnClickListener
                }

                // Stored under the same key that initUI reads for pre-filling; the activity then
                // works out the next step from "TAX_DETAILS".
                viewModel.updateParameters("accountHolderIdNumber", idNumberTxt.text.toString())
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("TAX_DETAILS"), false)
            }
        }
    }

    private fun applyLocalization() {
        taxDetailBinding.apply {
            title.text = Localizer.getValue("LF_TAX_DETAILS", "Tax Details")

            // With no selected country the title shows a generic label; otherwise it shows the
            // country name and a 50x50 circular flag.
            if (!this@TaxDetailFragment::selectedCountry.isInitialized) {
                countryTitle.text = Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence")
            }
            else {
                selectedCountry.let {
                    countryTitle.text = it.name

                    // The flag is cached both on disk and in memory, so reopening the step reuses
                    // the image.
                    Glide.with(requireContext())
                        .load(it.flagUrl)
                        .apply(
                            RequestOptions()
                                .transform(CircleCrop())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .override(50, 50)
                        )
                        .into(countryImg)
                }
            }

            idNumberInput.hint = Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number")
            btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
        }
    }

    private fun applyTemplate() {
        // Every colour comes from the shared app template, so this step matches the others.
        val color1 = StyleRepository.AppTemplate.textColor
        taxDetailBinding.apply {
            root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

            idNumberCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            countryCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            countryDown.setColorFilter(StyleRepository.AppTemplate.tintColor)

            idNumberTxt.setTextColor(color1)
            countryTitle.setTextColor(color1)
            title.setTextColor(color1)
        }
    }

    private fun showDrawer() {
        val countries = countries ?: return
        // For example, with countries [US, GB, FR] and GB selected the index is 1; with no match,
        // or no selection yet, it is -1.
        val currentCountryIndex = countries.indexOfFirst { this::selectedCountry.isInitialized && it.code2 == selectedCountry.code2 }
        adapter = CountryAdapter(countries as MutableList<Country>, false, currentCountryIndex)

        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // The position indexes the adapter's filtered list, not countries, so a pick made
                // during a search resolves to the right country.
                selectedCountry = adapter.getCurrentFilteredList()[position]

                taxDetailBinding.apply {
                    selectedCountry.let {
                        countryTitle.text = it.name

                        Glide.with(requireContext())
                            .load(it.flagUrl)
                            .apply(
                                RequestOptions()
                                    .transform(CircleCrop())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .override(50, 50)
                            )
                            .into(countryImg)
                    }

                    drawer.hide()
                }
            }
        })

        taxDetailBinding.apply {
            // The activity builds the selector view around this drawer and adapter, highlighting
            // the current index.
            val view = (activity!! as LiveAccountActivity).createCountrySelector(
                requireContext(),
                drawer,
                adapter,
                currentCountryIndex!!
            )

            drawer.clearTitle()
            drawer.setShowFull(showFull)

            drawer.showFull(view)

            // Later openings pass false to setShowFull.
            if (showFull) showFull = false
        }

    }

    /**
     * The adapter exists only after showDrawer has run once; calling this earlier throws because
     * the adapter is lateinit.
     */
    fun searchVoice(query: String): Unit {
        adapter.filter.filter(query)
    }

    private fun setupObservers() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.countriesResponse.observe(viewLifecycleOwner) { response ->

            if (response is ApiResponse.Success) {
                val res = (response.data as Response<*>).body() as ListModel?
                Log.d("zxczva", "RES $res")
                // True only when the body, the first payload entry and its status are all non-null
                // and the status passes isOK(); otherwise countries keeps its earlier value.
                val isConditionMet = res?.let { listModel ->
                    listModel.payload?.get(0)?.status?.let {
                        it.isOK()
                    }
                }

                if (isConditionMet == true) {
                    // Takes the "countries" entry of the first payload result and converts it to
                    // UI countries; only the next drawer opening sees the new list.
                    val payload = objectToList(res!!.payload.get(0).result, "countries") as List<com.pridevia.data.domain.model.Country>
                    countries = payload.toListCountry()
                }
            }
            else if (response is ApiResponse.Failure) {
                // Failures appear as an error dialog shown through the activity's fragment
                // manager.
                val errorMessage = response.errorMessage
                showInfoDialog(errorMessage, Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!)
            }
        }
    }
}
