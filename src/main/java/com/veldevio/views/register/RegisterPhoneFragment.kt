/*
 * A registration step that collects a phone number and dial code, taking the live flag and any
 * preselected country from the host RegisterActivity's registration model. Once the activity
 * exists it observes the view model's country list, styles and localizes the views, wires
 * listeners, then requests countries. Tapping the code card opens a country drawer backed by a
 * CountryAdapter, and picking a row updates the dial code and flag. Continue validates the number,
 * tracks an event, writes number and code back to the registration model and asks the activity for
 * the next step. The host must be a RegisterActivity and the context a ViewModelStoreOwner, or the
 * casts throw.
 */
package com.veldevio.views.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import com.pridevia.veldevio.retrofit.isValid
import com.pridevia.veldevio.retrofit.objectToList
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.veldevio.retrofit.toListCountry
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentPhoneBinding
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper
import com.veldevio.adapters.CountryAdapter
import com.veldevio.views.liveAccountViews.PhoneViewModel
import retrofit2.Response

class RegisterPhoneFragment : Fragment() {

    private lateinit var viewModel: PhoneViewModel
    private lateinit var phoneBinding: FragmentPhoneBinding
    /**
     * Stays null until a response arrives whose first payload status is OK; showDrawer does
     * nothing while it is null.
     */
    private var countries: List<Country>? = null
    private var filteredlist: List<Country> = ArrayList()
    /**
     * Two-letter country codes for which a live registration still gets the required-phone checks;
     * see isPhoneRequired.
     */
    private val phoneRequiredList = mutableListOf("JP", "ZA", "AU", "TH", "VN", "AE", "EG", "DE", "BR", "GB")
    private var selectedCountry: Country? = null
    private var isLive = true
    /**
     * True only for the first drawer opening; showDrawer clears it after the first show.
     */
    private var showFull = true
    private var adapter: CountryAdapter? = null

    companion object {
        fun newInstance(): RegisterPhoneFragment = RegisterPhoneFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        phoneBinding = FragmentPhoneBinding.inflate(layoutInflater, container, false)
        return phoneBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the context's ViewModelStore, so this fragment shares the instance with any
        // other caller using the same owner.
        viewModel = (context as ViewModelStoreOwner).let { ViewModelProvider(it).get(PhoneViewModel::class.java) }
        isLive = (activity as RegisterActivity).registrationModel.isLive
        selectedCountry = (activity as RegisterActivity).registrationModel.selectedCountry

        // Observers are registered before the fetch at the end of this method is started.
        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()
        viewModel.getCountries()
    }

    private fun setupObservers() {
        viewModel.countriesResponse.observe(viewLifecycleOwner, { response ->
            when (response) {
                is ApiResponse.Success -> {
                    // Success data is expected to be a Retrofit Response whose body is a
                    // ListModel; any other type makes the cast throw.
                    val listContainer = (response.data as Response<*>).body() as ListModel?
                    val isOk = listContainer?.payload?.getOrNull(0)?.status?.let { it.isOK() }
                    // isOk is null when the body, payload, first item or status is missing, so
                    // only an explicit OK replaces countries; failures keep the previous list.
                    if (isOk == true) {
                        countries = (objectToList(listContainer!!.payload?.get(0)?.result!!, "countries")
                                as List<com.pridevia.data.domain.model.Country>).toListCountry()
                    }
                }

                is ApiResponse.Failure -> {
                }
            }
        })
    }

    private fun addListeners() {
        phoneBinding.codeCard.setOnClickListener { showDrawer() }

        phoneBinding.phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // An empty field only dims the button to 0.3 alpha; it stays clickable and
                // validatePhone is what blocks progress.
                if (phoneBinding.phone.text.isNullOrEmpty()) phoneBinding.btnContinue.alpha = .3f else phoneBinding.btnContinue.alpha = 1f
            }
        })

        phoneBinding.btnContinue.setOnClickListener {
            if (validatePhone()) {
                // The dismiss event is tracked before the entered values are copied into the
                // registration model.
                trackDismissAction("ttmoblive_enter_phonenumber")
                (activity as RegisterActivity).registrationModel.phoneNumber = phoneBinding.phone.text.toString().trim()
                (activity as RegisterActivity).registrationModel.phoneCode = phoneBinding.phoneCodeTxt.text.toString().trim()
                (activity as RegisterActivity).nextStep(this, null)
            } else {
                // The non-null assertion throws if the fragment is no longer attached to an
                // activity.
                showInfoDialog("Invalid values, try again", Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!)
            }
        }
    }

    /**
     * Examples: not live with no country gives true without any check; live with GB and "12345"
     * passes isValid but fails the six-character minimum; live with an unlisted code gets only the
     * isValid check.
     */
    private fun validatePhone(): Boolean {
        var isPhoneValid = if (!isLive && !isPhoneRequired(selectedCountry)) {
            true
        } else {
            phoneBinding.phone.isValid(Localizer.getValue("PHONE_NUMBER", "Phone Number"))
        }

        if (isPhoneValid && isPhoneRequired(selectedCountry)) {
            // The trim predicate strips every leading and trailing character at or below the
            // space, control characters included.
            val phoneString = phoneBinding.phone.text.toString().trim { it <= ' ' }
            if (phoneString.length < 6) {
                phoneBinding.phone.error = String.format(Localizer.getValue("PHONE_VALIDATION_INPUT_MESSAGE", "Minimum of %d numbers are required."), 6)
                isPhoneValid = false
            }
        }

        return if (isPhoneValid) {
            phoneBinding.phone.error = null
            isPhoneValid
        } else {
            // Only failed validations are tracked, and only in live mode with a selected country.
            tracErrorAction("ttmoblive_enter_phonenumber")
            isPhoneValid
        }
    }

    /**
     * Same shape as trackDismissAction but sends the error event name; the third argument is
     * always empty.
     */
    private fun tracErrorAction(screen: String) {
        if (isLive) {
            selectedCountry?.let {
                AnswersHelper.trackLiveAppEvent(
                    "ttmoblive_error",
                    it.name,
                    "",
                    screen
                )
            }
        }
    }

    /**
     * A null country never requires a phone; otherwise non-live mode always requires it, while
     * live mode requires it only for codes in phoneRequiredList.
     */
    private fun isPhoneRequired(country: Country?): Boolean {
        val phoneRequired: Boolean = if (country != null) {
            !isLive || phoneRequiredList.contains(country.code2)
        } else false

        return phoneRequired
    }

    private fun trackDismissAction(screen: String) {
        if (isLive) {
            selectedCountry?.let {
                AnswersHelper.trackLiveAppEvent(
                    "ttmoblive_dismiss",
                    it.name,
                    "",
                    screen
                )
            }
        }
    }

    private fun applyLocalization() {
        phoneBinding.phoneInput.hint = Localizer.getValue("PHONE_NUMBER", "Phone Number")
        phoneBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
        phoneBinding.title.text = Localizer.getValue("CREATE_NEW_ACCOUNT", "Create new account")
        selectedCountry?.let {
            // The stored code has no sign, so "+" is prepended for display; the same is done when
            // a drawer row is picked.
            phoneBinding.phoneCodeTxt.text = "+" + it.phoneCode
            // The flag is circle-cropped, scaled to 50 by 50 and cached on disk.
            Glide.with(requireContext())
                .load(it.flagUrl)
                .apply(RequestOptions().transform(CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).override(50, 50))
                .into(phoneBinding.countryImg)

        }
    }

    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        phoneBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        phoneBinding.phoneCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        phoneBinding.codeCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        phoneBinding.phoneCodeTxt.setTextColor(textColor)
        phoneBinding.phone.setTextColor(textColor)
        phoneBinding.drawer.applyTemplate()
        phoneBinding.title.setTextColor(textColor)
        phoneBinding.countryDown.setColorFilter(StyleRepository.AppTemplate.getTintColor())
    }

    private fun showDrawer() {
        // Picks up a country chosen after this fragment was created if none is held yet.
        if (selectedCountry == null) selectedCountry = (activity as RegisterActivity).registrationModel.selectedCountry
        if (countries == null) return
        var selectedCountryPosition: Int? = null
        countries?.let { list ->
            selectedCountryPosition = list.indexOfFirst { it.name == selectedCountry?.name }
        }

        // The adapter works on the same list instance, not a copy
        adapter = CountryAdapter(countries as MutableList<Country>, true, selectedCountryPosition).apply {
            setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
                override fun onClick(position: Int) {
                    // The position indexes the adapter's filtered list, so the pick follows any
                    // active search filter rather than the full countries order.
                    selectedCountry = adapter?.getCurrentFilteredList()?.get(position) as Country
                    phoneBinding.phoneCodeTxt.text = "+" + (adapter!!.getCurrentFilteredList()[position]).phoneCode
                    Glide.with(requireContext())
                        .load(selectedCountry?.flagUrl)
                        .apply(RequestOptions().transform(CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).override(50, 50))
                        .into(phoneBinding.countryImg)
                    phoneBinding.drawer.hide()
                }
            })
        }
        // The activity builds the selector layout from the drawer, adapter and starting position.
        val drawerLayout = (activity as RegisterActivity).createCountrySelector(requireContext(), phoneBinding.drawer, adapter!!, selectedCountryPosition!!)
        phoneBinding.drawer.clearTitle()
        phoneBinding.drawer.setShowFull(showFull)
        phoneBinding.drawer.showFull(drawerLayout)
        // Later openings show the drawer in its non-full mode.
        if (showFull) showFull = false
    }

    /**
     * Forwards a voice query to the adapter's filter; it does nothing until the drawer has been
     * opened once and the adapter exists.
     */
    fun searchVoice(query: String) {
        adapter?.filter?.filter(query)
    }
}
