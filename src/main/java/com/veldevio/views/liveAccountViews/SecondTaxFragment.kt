/*
 * Collects a second tax residence, made of an ID number and a country of residence, as one step of
 * a live-account flow. onCreate reads the country list and any preselected country from the
 * arguments. onActivityCreated binds the view model, subscribes to country responses, styles and
 * localizes the view, wires the listeners and restores a saved ID number. Tapping the country card
 * opens a drawer backed by a CountryAdapter, and picking an item sets selectedCountry and updates
 * the card. Continue checks both fields, stores them through the view model and asks the activity
 * to show the next step.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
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
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.veldevio.retrofit.toListCountry
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentSecondTaxBinding
import com.veldevio.adapters.CountryAdapter
import retrofit2.Response

class SecondTaxFragment : Fragment() {

    private var currentCountryName: String? = null
    private lateinit var secondTaxBinding: FragmentSecondTaxBinding
    private var filteredlist: MutableList<Country> = arrayListOf()
    /**
     * Null until the arguments supply a list; it is replaced whenever a successful countries
     * response arrives.
     */
    private var countries: List<Country>? = null
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var adapter: CountryAdapter
    /**
     * True only for the first drawer opening: showDrawer passes it to the drawer and then clears
     * it, so later openings pass false.
     */
    private var showFull = true
    /**
     * Stays uninitialized when no "country" argument is given and nothing has been picked, so
     * every read is guarded by isInitialized.
     */
    private lateinit var selectedCountry: Country

    companion object {
        fun newInstance() = SecondTaxFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments the whole block is skipped, and countries and
        // selectedCountry stay unset.
        arguments?.let {
            countries = it.getSerializable("countriesArray") as List<Country>
            currentCountryName = it.getString("selectedCountry", "")
            selectedCountry = it.getSerializable("country") as Country
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        secondTaxBinding = FragmentSecondTaxBinding.inflate(layoutInflater, container, false)
        return secondTaxBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The store owner is the host context, so this step and any other fragment using the same
        // owner get the same view model instance.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // The order matters: viewModel must be assigned before setupObservers subscribes to it,
        // and applyLocalization reads selectedCountry, which onCreate may already have set.
        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()
        initUI()
    }

    private fun initUI() {
        // Restores the value under the same key that the continue button later passes to
        // updateParameters.
        if (LiveAccountActivity.parameters.contains("accountHolderSecondIdNumber")) {
            secondTaxBinding.idNumberTxt.setText(LiveAccountActivity.parameters["accountHolderSecondIdNumber"].toString())
        }
    }

    private fun addListeners() {
        secondTaxBinding.countryCard.setOnClickListener {
            showDrawer()
        }

        secondTaxBinding.btnContinue.setOnClickListener {
            // The ID number is checked first, so when both fields are missing only the ID error is
            // shown.
            if (secondTaxBinding.idNumberTxt.text.isNullOrEmpty()) {
                showInfoDialog(
                    Localizer.format(
                        "%s %s",
                        Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"),
                        Localizer.getValue("is required.", "is required.")
                    ),
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity!!.supportFragmentManager
                )
            } else if (!this::selectedCountry.isInitialized) {
                showInfoDialog(
                    Localizer.format(
                        "%s %s",
                        Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence"),
                        Localizer.getValue("is required.", "is required.")
                    ),
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity!!.supportFragmentManager
                )
            } else {
                // Both values are stored only after both checks pass; the country is stored by its
                // id, not its name.
                viewModel.updateParameters("accountHolderSecondIdNumber", secondTaxBinding.idNumberTxt.text.toString())
                viewModel.updateParameters("accountHolderSecondCitizenshipId", this.selectedCountry.id)
                val act = (activity as LiveAccountActivity)
                // nextStep maps this step's name to the step that follows it.
                act.showStep(act.nextStep("SECOND_TAX_RESIDENCE"), false)
            }
        }

    }

    private fun applyLocalization() {
        secondTaxBinding.title.text = Localizer.getValue("LF_TAX_DETAILS_2", "Tax Residency Details #2")
        // With no country chosen the card shows a placeholder title; otherwise it shows the
        // country's name and flag.
        if (!this::selectedCountry.isInitialized)
            secondTaxBinding.countryTitle.text = Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence")
        else {
            secondTaxBinding.countryTitle.text = this.selectedCountry.name
            // Loads the flag circle-cropped at 50x50 pixels, with disk caching of all data and the
            // memory cache left on.
            Glide.with(requireContext())
                .load(selectedCountry.flagUrl)
                .apply(
                    RequestOptions()
                        .transform(CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(50, 50)
                )
                .into(secondTaxBinding.countryImg)
        }
        secondTaxBinding.idNumberInput.hint = Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number")
        secondTaxBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }

    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        secondTaxBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        secondTaxBinding.idNumberCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        secondTaxBinding.countryCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        secondTaxBinding.countryDown.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        secondTaxBinding.idNumberTxt.setTextColor(textColor)
        secondTaxBinding.countryTitle.setTextColor(textColor)
        secondTaxBinding.title.setTextColor(textColor)
    }

    private fun showDrawer() {
        // A new adapter is built on each opening. The preselected index is the first country whose
        // code2 matches the selection, or -1 when there is no selection. For example, a selection
        // matching the third list entry gives 2.
        adapter = CountryAdapter(
            this.countries as MutableList<Country>,
            false,
            if (this::selectedCountry.isInitialized) this.countries?.indexOfFirst { it.code2 == this.selectedCountry.code2 } else -1)
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // The position indexes the adapter's filtered list rather than countries, so a
                // pick made after a search filter resolves to the right country.
                selectedCountry = adapter.getCurrentFilteredList()[position]
                secondTaxBinding.countryTitle.text = selectedCountry.name
                Glide.with(requireContext())
                    .load(selectedCountry.flagUrl)
                    .apply(
                        RequestOptions()
                            .transform(CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(50, 50)
                    )
                    .into(secondTaxBinding.countryImg)
                secondTaxBinding.drawer.hide()
            }
        })
        // The activity builds the selector layout from the adapter and the same preselected index,
        // and the drawer then shows it.
        val layoutView = (activity as LiveAccountActivity).createCountrySelector(
            requireContext(),
            secondTaxBinding.drawer,
            adapter,
            if (this::selectedCountry.isInitialized) this.countries?.indexOfFirst { country -> country.code2 == this.selectedCountry.code2 }!! else -1
        )
        // The title is cleared before each showing, and the full-height flag is set before
        // showFull receives the layout.
        secondTaxBinding.drawer.clearTitle()
        secondTaxBinding.drawer.setShowFull(showFull)
        secondTaxBinding.drawer.showFull(layoutView)
        if (showFull) {
            showFull = false
        }
    }

    private fun setupObservers() {

        viewModel.countriesResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is ApiResponse.Success -> {
                    // The success data is treated as a Retrofit Response. A null body makes the
                    // chain below evaluate to null, which fails the isOK check.
                    val countriesResponse = (response.data as Response<*>).body() as ListModel?
                    Log.d("zxczva", "RES " + countriesResponse)
                    // Countries are replaced only when the first payload entry reports an OK
                    // status. Any other result, and any Failure, leaves the current list
                    // unchanged.
                    if (countriesResponse?.payload?.getOrNull(0)?.status?.isOK() == true) {
                        // The "countries" entry of the first payload's result is extracted and
                        // converted into this module's Country type.
                        val list = objectToList(countriesResponse.payload!![0].result, "countries")
                                as List<com.pridevia.data.domain.model.Country>
                        countries = list.toListCountry()
                    }
                }
                is ApiResponse.Failure -> {
                }
                else -> {}
            }
        })
    }


    /**
     * Forwards a spoken query to the adapter's filter. The adapter exists only after showDrawer
     * has run, so calling this earlier throws because the lateinit property is uninitialized.
     */
    fun searchVoice(query: String) {
        adapter.filter.filter(query)
    }
}
