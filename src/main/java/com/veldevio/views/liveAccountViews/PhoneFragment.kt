/*
 * Collects the account holder's mobile number and dialing code as one step of the live-account
 * flow. The country list comes from the "countriesArray" argument and is replaced whenever the
 * view model's countries response succeeds. onActivityCreated runs setup in a fixed order:
 * localization first writes the code and flag of the activity's selected country, then initUI may
 * overwrite them with values saved in LiveAccountActivity.parameters. Tapping the code card opens
 * a country drawer whose choice updates the code text and flag. Continue stores the number and
 * code in the view model and asks the activity for the step after "PHONE".
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.pridevia.veldevio.retrofit.toListCountry
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentPhoneBinding
import com.veldevio.adapters.CountryAdapter
import retrofit2.Response

class PhoneFragment : Fragment() {

    /**
     * Countries used for code lookups and for the drawer; null until the arguments or a successful
     * countries response supply them.
     */
    private var countries: List<Country>? = null
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var phoneBinding: FragmentPhoneBinding

    private lateinit var adapter: CountryAdapter
    /**
     * Country picked for the dialing code; null until initUI matches a saved code or the user
     * picks in the drawer, and showDrawer falls back to the activity's country.
     */
    private var phoneSelectedCountry: Country? = null
    /**
     * Suffix of the required-field message, joined with the field label in the continue handler.
     */
    var requiredText =
        Localizer.getValue("REQUIRED_FIELD", "is required field.")
    /**
     * True until the drawer has been opened once; showDrawer clears it after the first opening.
     */
    private var showFull = true
    private var filteredlist: List<Country> = mutableListOf()

    companion object {
        fun newInstance(): PhoneFragment {
            return PhoneFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, countries stays null until the observer fills it; the cast is
        // unchecked, so element types are not verified here.
        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            countries = it.getSerializable("countriesArray") as List<Country>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        phoneBinding = FragmentPhoneBinding.inflate(layoutInflater, container, false)
        return phoneBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is looked up with the context as store owner, not this fragment, so it is
        // shared with other callers that use the same owner.
        viewModel = ViewModelProvider(context!! as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        setupObservers()
        applyTemplate()
        // Must run before initUI so a saved code from parameters wins over the one taken from the
        // activity's country.
        applyLocalization()
        addListeners()
        initUI()
    }


    private fun initUI() {

        Log.d("psdasd", "Init UI ${LiveAccountActivity.parameters["accountHolderMobilePhoneCode"]}")
        if (LiveAccountActivity.parameters.containsKey("accountHolderMobilePhone")) {
            phoneBinding.phone.setText("${LiveAccountActivity.parameters["accountHolderMobilePhone"]}")
        }
        // A saved code equal to 0 counts as absent.
        if (LiveAccountActivity.parameters.containsKey("accountHolderMobilePhoneCode") && LiveAccountActivity.parameters["accountHolderMobilePhoneCode"] != 0) {
            phoneBinding.phoneCodeTxt.setText("${LiveAccountActivity.parameters["accountHolderMobilePhoneCode"]}")
            // The flag lookup runs only when the saved code differs from the code2 of the
            // activity's country.
            if (LiveAccountActivity.selectedCountry != null && LiveAccountActivity.parameters["accountHolderMobilePhoneCode"] != LiveAccountActivity.selectedCountry?.code2) {
                // A leading "+" is stripped first, so shown text "+44" matches a country whose
                // phoneCode is "44".
                val index = countries?.indexOfFirst { it.phoneCode == phoneBinding.phoneCodeTxt.text.toString().removePrefix("+") }
                // indexOfFirst gives -1 when nothing matches and null when countries is null;
                // neither passes this check.
                if (index != null && index > 0) {
                    phoneSelectedCountry = countries?.get(index)
                    Glide.with(requireContext())
                        .load(countries?.get(index)?.flagUrl)
                        .apply(
                            RequestOptions().transform(CircleCrop())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .override(50, 50)
                        )
                        .into(phoneBinding.countryImg)

                }
            }
        }
        // When no saved code picked a country and the activity's country has no flag URL, the flag
        // is found by matching code2 in the list; phoneSelectedCountry stays null here.
        if (phoneSelectedCountry == null && LiveAccountActivity.selectedCountry != null) {
            if (LiveAccountActivity.selectedCountry?.flagUrl == null) {
                val index =
                    countries?.indexOfFirst { it.code2 == LiveAccountActivity.selectedCountry?.code2 }
                if (index != null && index > 0) {

                    Glide.with(requireContext())
                        .load(countries?.get(index)?.flagUrl)
                        .apply(
                            RequestOptions().transform(CircleCrop())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .override(50, 50)
                        )
                        .into(phoneBinding.countryImg)
                }
            }
        }

    }

    private fun setupObservers() {

        viewModel.countriesResponse.observe(context as LifecycleOwner, Observer { response ->
            when (response) {
                is ApiResponse.Success -> {
                    // Success is read from the status of the first payload entry.
                    val responsePayload = (response.data as Response<*>).body() as ListModel?
                    val success = responsePayload?.payload?.get(0)?.status?.isOK()
                    // A null body, payload, first entry or status makes success null, and the !!
                    // then throws.
                    if (success!!) {
                        @Suppress("UNCHECKED_CAST")
                        val countriesList = objectToList(responsePayload!!.payload?.get(0)!!.result, "countries") as List<com.pridevia.data.domain.model.Country>
                        countries = countriesList.toListCountry()
                    }
                }
                is ApiResponse.Failure -> {
                }
                else -> {}
            }
        })
    }


    private fun addListeners() {

        phoneBinding.codeCard.setOnClickListener { showDrawer() }

        phoneBinding.phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The continue button is dimmed to 0.3 alpha while the field is empty and shown at
            // full alpha otherwise; it stays clickable, so the click handler checks again.
            override fun afterTextChanged(s: Editable?) {
                if (!phoneBinding.phone.text.isNullOrEmpty())
                    phoneBinding.btnContinue.alpha = 1f
                else
                    phoneBinding.btnContinue.alpha = 0.3f
            }
        })


        phoneBinding.btnContinue.setOnClickListener {
            if (!phoneBinding.phone.text.isNullOrEmpty()) {


                // The step is marked not completed before the phone and code are stored; the code
                // is stored as shown, including its "+".
                viewModel.updateParameters("completed", false)
                viewModel.updateParameters("accountHolderMobilePhone", "${phoneBinding.phone.text}")
                viewModel.updateParameters("accountHolderMobilePhoneCode", (phoneBinding.phoneCodeTxt.text.toString()))
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PHONE"), false)

            } else
                showInfoDialog(
                    Localizer.format(
                        "'%s' %s", Localizer.getValue("PHONE_NUMBER", "Phone Number"), requiredText
                    ), Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!
                )
        }


    }

    private fun applyLocalization() {
        phoneBinding.title.text = Localizer.getValue("PHONE_NUMBER", "Phone Number")
        phoneBinding.phoneInput.hint = Localizer.getValue("PHONE_NUMBER", "Phone Number")
        phoneBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")

        Log.d("psdasd", "Local  ${LiveAccountActivity.selectedCountry} -- ${LiveAccountActivity.selectedCountry?.flagUrl}")

        if (LiveAccountActivity.selectedCountry != null) {
            // The code is shown with a "+" prefix; the flag is loaded as a 50x50 circle crop with
            // disk caching.
            phoneBinding.phoneCodeTxt.text = "+${LiveAccountActivity.selectedCountry?.phoneCode}"
            Glide.with(requireContext())
                .load(LiveAccountActivity.selectedCountry?.flagUrl)
                .apply(
                    RequestOptions().transform(CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(50, 50)
                )
                .into(phoneBinding.countryImg)

        }
    }

    private fun applyTemplate() {
        val listTextColor = StyleRepository.AppTemplate.textColor


        phoneBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        phoneBinding.phoneCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        phoneBinding.codeCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        phoneBinding.phoneCodeTxt.setTextColor(listTextColor)
        phoneBinding.phone.setTextColor(listTextColor)

        phoneBinding.drawer.applyTemplate()

        phoneBinding.title.setTextColor(listTextColor)


        phoneBinding.countryDown.setColorFilter(StyleRepository.AppTemplate.tintColor)

    }

    private fun showDrawer() {
        if (phoneSelectedCountry == null) phoneSelectedCountry = LiveAccountActivity.selectedCountry
        // Position of the current country by code2; null if countries is null, which makes the
        // index!! below throw.
        val index = countries?.indexOfFirst { it.code2 == phoneSelectedCountry?.code2 }
        // A new adapter is built on each opening, starting from the current country's index.
        adapter = CountryAdapter(countries as MutableList<Country>, true, index)
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // The row is read from the adapter's filtered list, so the position stays correct
                // while a search filter is active.
                phoneSelectedCountry = adapter.getCurrentFilteredList()[position]
                phoneBinding.phoneCodeTxt.text = "+${phoneSelectedCountry?.phoneCode}"
                Glide.with(requireContext())
                    .load(phoneSelectedCountry?.flagUrl)
                    .apply(
                        RequestOptions().transform(CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(50, 50)
                    )
                    .into(phoneBinding.countryImg)
                phoneBinding.drawer.hide()
            }
        })
        val layout = (activity as LiveAccountActivity).createCountrySelector(
            requireContext(),
            phoneBinding.drawer,
            adapter,
            index!!
        )
        phoneBinding.drawer.clearTitle()
        phoneBinding.drawer.setShowFull(showFull)
        // Only the first opening is shown full, since showFull is cleared just after.
        phoneBinding.drawer.showFull(layout)
        // Only the first opening of the drawer is shown full
        if (showFull) showFull = !showFull
    }

    /**
     * adapter is set only in showDrawer, so calling this before the drawer has been opened throws
     * UninitializedPropertyAccessException.
     */
    fun searchVoice(query: String) {
        adapter.filter.filter(query)
    }



}
