/*
 * A three-step address search flow for the live-account setup. Typing three or more characters in
 * the search field sends a lookup through MainHost, and answers come back through an
 * AddressLookupListener that is registered with DataRepository only while the fragment is resumed.
 * Results are cached by request text. While a request is pending, further typing only raises a
 * flag, and the latest text is sent once the answer arrives. Tapping an entry asks for its
 * components, which are converted to a LookupAddress and written into the activity-scoped
 * LiveAccountActViewModel before the activity moves on. Manual entry and the Continue button lead
 * to other steps. The flags handlePostalAddress and handlePrevAddress pick which of three address
 * slots every step fills, with postal taking precedence.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.AddressLookup
import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents
import com.pridevia.veldevio.UIUtils
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentAddressBinding
import com.pridevia.tradeinterceptormobile.listeners.AddressLookupListener
import com.veldevio.adapters.SelectorAdapter
import com.veldevio.adapters.TextAdapter
import java.util.Locale

/**
 * Expects a "country" argument holding a Serializable Country. selectedCountry is lateinit and is
 * read by every lookup request, item tap and getAllAddressSectionFields, so those calls require
 * the argument to have been supplied before onCreate.
 */
class AddressFragment : Fragment() {
    private lateinit var addressBinding: FragmentAddressBinding
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var selectedCountry: Country

    /**
     * Component results for the main, postal and previous address. onAddressComponents writes only
     * the slot chosen by the two handle flags.
     */
    private var lookupAddress: LookupAddress? = null
    private var postLookupAddress : LookupAddress? = null
    private var prevLookupAddress: LookupAddress ? = null

    /**
     * Entries tapped in the result list, stored with the same slot rule as the lookup addresses
     * above.
     */
    private var addressEntry: AddressLookup.Entry ? = null
    private var postAddressEntry : AddressLookup.Entry? = null
    private var prevAddressEntry : AddressLookup.Entry? = null

    /**
     * Not assigned within this class. When true it wins over handlePrevAddress in every branch
     * that tests both, and it selects the "ce_" key prefix.
     */
    var handlePostalAddress = false
    /**
     * Set when the search text changes while a request is pending. onAddress clears it and sends
     * one more request for the current text.
     */
    private var hasNewInput = false
    // true while a lookup request is pending
    private var waitForResponse = false;
    /**
     * Maps the exact request text to the entries returned for it. Keys hold only the text, not the
     * country or address kind, and nothing in this class removes entries.
     */
    private val addressCache: MutableMap<String, List<AddressLookup.Entry>> = LinkedHashMap();
    /**
     * Last answered text for each address kind, written both on network answers and on cache hits.
     */
    private var lastAddressInput = ""
    private var lastPrevAddressInput  = ""
    var handlePrevAddress = false
    private var lastPostAddressInput = ""
    /**
     * Read once in onCreate from LiveAccountActivity.settings. It may be null, and it is passed
     * along unchanged with every lookup and component request.
     */
    private var organizationId: String? = null;

    /**
     * Added to DataRepository in onResume and removed in onPause and before every step change, so
     * callbacks reach this fragment only while it is the active step.
     */
    var addressLookupListener: AddressLookupListener = object : AddressLookupListener {
        override fun onAddress(address: AddressLookup) {
            Log.d("bxcxcv", "ADD Listener " + address.entries)
            // Clearing the pending flag first lets either the re-request below or the next
            // keystroke send a new lookup.
            waitForResponse = false
            val request = address.request
            // Stored under address.request so that typing the same text again is served by
            // requestAddressLookup's cache check instead of a new request, as long as that string
            // matches what was sent.
            addressCache[request] = address.entries

            if (handlePostalAddress)
            {
                lastPostAddressInput = request
            }
            else if (handlePrevAddress){
                lastPrevAddressInput = request
            }
            else
            {
                lastAddressInput = request
            }

            // Null entries leave the list showing its previous adapter; an empty list shows the
            // no-results label.
            address.entries?.let { it1 -> updateAddressLookupSelector(it1) }
            val addressStr = addressBinding.addressTxt.text.toString()
            // The answer may belong to older text. If the field has since dropped below three
            // characters, the list just filled is cleared again, and this also resets hasNewInput.
            if (addressStr.length < 3) {
                clearAddressLookupSelector()
                return
            }
            // Example: "abc" is sent, then "abcd" and "abcde" are typed while waiting, so only
            // hasNewInput is set. When the "abc" answer arrives, a single request for "abcde" goes
            // out and "abcd" is never sent. If "abcde" is already cached, requestAddressLookup
            // returns false and nothing stays pending.
            if (hasNewInput) {
                hasNewInput = false
                waitForResponse = requestAddressLookup(addressStr)
            }

        }

        // Answer to the requestAddressLookupComponents call made when an entry is tapped.
        override fun onAddressComponents(components: AddressLookupComponents) {

            val item = toOldLookupAddress(components)
            Log.d("bxcxcv", "ADD Component $item $handlePostalAddress $handlePrevAddress")

            // Clearing the search field fires onTextChanged with empty text, which is under three
            // characters, so the result list is emptied through clearAddressLookupSelector.
            addressBinding.addressTxt.text?.clear()

            // The whole LookupAddress is stored under a per-kind key, and
            // extractParametersFromLookupAddress below adds each field separately.
            if (handlePostalAddress)
            {
                postLookupAddress = item
                viewModel.updateParameters("postLookupAddress", item)
            } else if(handlePrevAddress){
                prevLookupAddress = item
                viewModel.updateParameters("prevLookupAddress", item)
            } else{
                lookupAddress = item
                viewModel.updateParameters("lookupAddress", item)
            }
            // addressPrefix is evaluated now, so the handle flags must still have the values they
            // had when the entry was tapped.
            extractParametersFromLookupAddress(item, addressPrefix)
        }

    }

    /**
     * Copies each component field one-to-one into the builder. poBox is passed through toString()
     * before it is set.
     */
    private fun toOldLookupAddress(it: AddressLookupComponents): LookupAddress {
        return LookupAddress.LookupAddressBuilder()
                .setAccountHolderStreet(it.street)
                .setAccountHolderStreetAddress(it.address1)
                .setAccountHolderStreetAddress2(it.address2)
                .setAccountHolderCity(it.city)
                .setAccountHolderSubCity(it.subCity)
                .setAccountHolderStateProvince(it.stateProvince)
                .setAccountHolderBuilding(it.building)
                .setAccountHolderSubBuilding(it.subBuilding)
                .setAccountHolderPostalCode(it.zipCode)
                .setCountry(it.country)
                .setAccountHolderPremise(it.premise)
                .setAccountHolderPoBox(it.poBox.toString())
                .build()
    }

    /**
     * Checked against context because it runs from listener callbacks that can arrive when the
     * fragment is not attached. An empty list still installs a TextAdapter, so old rows disappear
     * while the no-results label is shown.
     */
    fun updateAddressLookupSelector(entries: List<AddressLookup.Entry>) {
        Log.d("pwowd", "entries $entries $context")
        if (context != null) {
            if (entries.isEmpty()) {
                addressBinding.extAddresslookupNoRes.visibility = View.VISIBLE
            } else {
                addressBinding.extAddresslookupNoRes.visibility = View.GONE
            }
            addressBinding.addressList.adapter = TextAdapter(context, entries)
        }
    }

    /**
     * Unregistering here pairs with onResume, so a paused fragment never receives lookup
     * callbacks.
     */
    override fun onPause() {
        Log.d("masasw", "On pause")
        DataRepository.Instance.removeAddressLookupListener(addressLookupListener)
        super.onPause()
    }

    override fun onResume() {
        // Registration happens on each resume, so returning to this step resumes receiving
        // answers.
        DataRepository.Instance.addAddressLookupListener(addressLookupListener)
        super.onResume()
    }

    /**
     * Resets both request flags so the next qualifying keystroke sends a fresh request, hides the
     * no-results label and installs an empty SelectorAdapter. It does nothing when detached.
     */
    fun clearAddressLookupSelector() {
        if (context != null) {
            waitForResponse = false
            hasNewInput = false
            addressBinding.extAddresslookupNoRes.visibility = View.GONE
            addressBinding.addressList.adapter = SelectorAdapter(context, emptyList<AddressLookup.Entry>())
        }
    }

    /**
     * Reads the country argument and the organization id that every later request needs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            selectedCountry = requireArguments().getSerializable("country") as Country
        }

        organizationId = LiveAccountActivity.settings?.organizationId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        addressBinding = FragmentAddressBinding.inflate(layoutInflater, container, false)
        return addressBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the hosting activity (the context cast to ViewModelStoreOwner), so every step
        // writes into the same parameter store. It is obtained before addListeners because the
        // handlers write to it.
        viewModel = ViewModelProvider(requireContext() as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    /**
     * Key prefix for the current address kind. Example: for accountHolderCity, handlePostalAddress
     * gives "ce_AccountHolderCity", handlePrevAddress gives "prevAccountHolderCity", and neither
     * flag gives plain "accountHolderCity".
     */
    private val addressPrefix : String
        get() {
            if (handlePostalAddress)
                return "ce_"
            else if (handlePrevAddress)
                return "prev"
            return ""
        }
    /**
     * Uppercases only the first character, using English locale rules so the result does not
     * depend on the device locale. Null or empty input is returned unchanged.
     */
    fun capitalize(name: String?): String? {
        return if (name.isNullOrEmpty()) name else name.substring(0, 1).uppercase(Locale.ENGLISH) + name.substring(1)
    }

    /**
     * Writes each non-empty field of item as its own prefixed ViewModel parameter, so blank
     * components never overwrite values already stored. It then detaches the listener and advances
     * to the step after "ADDRESS_LOOKUP_EXT". A null item does nothing, including no navigation.
     */
    private fun extractParametersFromLookupAddress(item: LookupAddress?, addressPrefix: String) {
        if (item != null) {
            Log.d("aaa", "Item "+item.accountHolderStateProvince+" - "+item.accountHolderCity+" - "+item.accountHolderSubCity+" - "+item.accountHolderRegion+" - "+item.accountHolderPostalCode+" - "+item.accountHolderStreet+" - "+item.accountHolderStreetAddress+" - "+item.accountHolderStreetAddress2);
            Log.d("aaa", "Item "+item.subStreet+" - "+item.accountHolderBuilding+" - "+item.accountHolderSubBuilding+" - "+item.accountHolderPremise+" ");

            // An empty prefix keeps the field name as is; otherwise the name is capitalized and
            // appended to the prefix.
            val empty = TextUtils.isEmpty(addressPrefix)
            if (!item.accountHolderStateProvince.isNullOrEmpty()) {
                val key = if (empty) "accountHolderStateProvince" else addressPrefix + capitalize("accountHolderStateProvince")
                viewModel.updateParameters(key, item.accountHolderStateProvince)
            }
            if (!item.accountHolderCity.isNullOrEmpty()) {
                val key = if (empty) "accountHolderCity" else addressPrefix + capitalize("accountHolderCity")
                viewModel.updateParameters(key, item.accountHolderCity)
            }
            // accountHolderSubCity, subStreet and accountHolderPremise are read with .length,
            // which requires them to be non-null here.
            if (item.accountHolderSubCity.length > 0) {
                val key = if (empty) "accountHolderSubCity" else addressPrefix + capitalize("accountHolderSubCity")
                viewModel.updateParameters(key, item.accountHolderSubCity)
            }
            if (!item.accountHolderRegion.isNullOrEmpty()) {
                val key = if (empty) "accountHolderRegion" else addressPrefix + capitalize("accountHolderRegion")
                viewModel.updateParameters(key, item.accountHolderRegion)
            }
            if (!item.accountHolderPostalCode.isNullOrEmpty()) {
                val key = if (empty) "accountHolderPostalCode" else addressPrefix + capitalize("accountHolderPostalCode")
                viewModel.updateParameters(key, item.accountHolderPostalCode)
            }
            if (!item.accountHolderStreet.isNullOrEmpty()) {
                val key = if (empty) "accountHolderStreet" else addressPrefix + capitalize("accountHolderStreet")
                viewModel.updateParameters(key, item.accountHolderStreet)
            }
            if (!item.accountHolderStreetAddress.isNullOrEmpty()) {
                val key = if (empty) "accountHolderStreetAddress" else addressPrefix + capitalize("accountHolderStreetAddress")
                viewModel.updateParameters(key, item.accountHolderStreetAddress)
            }
            if (!item.accountHolderStreetAddress2.isNullOrEmpty()) {
                val key = if (empty) "accountHolderStreetAddress2" else addressPrefix + capitalize("accountHolderStreetAddress2")
                viewModel.updateParameters(key, item.accountHolderStreetAddress2)
            }
            if (item.subStreet.length > 0) {
                val key = if (empty) "subStreet" else addressPrefix + capitalize("subStreet")
                viewModel.updateParameters(key, item.subStreet)
            }
            if (!item.accountHolderBuilding.isNullOrEmpty()) {
                val key = if (empty) "accountHolderBuilding" else addressPrefix + capitalize("accountHolderBuilding")
                viewModel.updateParameters(key, item.accountHolderBuilding)
            }
            if (!item.accountHolderSubBuilding.isNullOrEmpty()) {
                val key = if (empty) "accountHolderSubBuilding" else addressPrefix + capitalize("accountHolderSubBuilding")
                viewModel.updateParameters(key, item.accountHolderSubBuilding)
            }
            if (item.accountHolderPremise.length > 0) {
                val key = if (empty) "accountHolderPremise" else addressPrefix + capitalize("accountHolderPremise")
                viewModel.updateParameters(key, item.accountHolderPremise)
            }
            Log.d("masasw", "Next ADD $item")
            if (activity != null) {
                // The listener is removed before the step change so a late answer cannot update
                // this fragment's views.
                DataRepository.Instance.removeAddressLookupListener(addressLookupListener)
                val activity = activity as LiveAccountActivity
                activity.showStep(activity.nextStep("ADDRESS_LOOKUP_EXT"), true)
            }
        }
    }

    /**
     * Wires the result list, the search watcher, the required-field watcher and the two navigation
     * buttons. It must run after the binding and viewModel exist.
     */
    private fun addListeners() {

        // Takes the tapped entry from the adapter, keeps it in the slot for the current kind and
        // asks for its components using the entry's toString() as the identifier. The answer
        // arrives in onAddressComponents.
        addressBinding.addressList.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val item: AddressLookup.Entry? = (addressBinding.addressList.adapter as TextAdapter<*>).getItem(i) as AddressLookup.Entry?
            if (handlePostalAddress){
                postAddressEntry = item
            }
            else if (handlePrevAddress){
                prevAddressEntry = item
            }
            else{
                addressEntry = item
            }
            MainHost.getInstance().requestAddressLookupComponents(item.toString(), selectedCountry.id.toString(), organizationId)
        }

        // Shared by city, line one, postal code and state. Continue is dimmed to 0.3 alpha until
        // all four have text, and line two is not checked. The button stays clickable, and its
        // click handler repeats the check.
        val allAddressFieldsTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (addressBinding.cityTxt.text.isNullOrEmpty() ||
                        addressBinding.lineOneTxt.text.isNullOrEmpty() ||
                        addressBinding.postalTxt.text.isNullOrEmpty() ||
                        addressBinding.stateTxt.text.isNullOrEmpty()) {
                    addressBinding.btnContinue.alpha = 0.3f
                } else {
                    addressBinding.btnContinue.alpha = 1.0f
                }
            }
        }

        val addressTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Example: "ab" clears the list, "abc" sends a lookup unless it is cached, and any
            // further typing before the answer only sets hasNewInput.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val addr = addressBinding.addressTxt.text.toString()
                if (addr.length < 3) {
                    clearAddressLookupSelector()
                }
                else if (!waitForResponse) {
                    waitForResponse = requestAddressLookup(addr)
                } else {
                    hasNewInput = true
                }
            }

            override fun afterTextChanged(s: Editable) {}

        }

        addressBinding.addressTxt.addTextChangedListener(addressTextWatcher)
        addressBinding.cityTxt.addTextChangedListener(allAddressFieldsTextWatcher)
        addressBinding.lineOneTxt.addTextChangedListener(allAddressFieldsTextWatcher)
        addressBinding.postalTxt.addTextChangedListener(allAddressFieldsTextWatcher)
        addressBinding.stateTxt.addTextChangedListener(allAddressFieldsTextWatcher)

        // Records the manual choice in the ViewModel, hides the keyboard, drops the listener and
        // moves to the step after "ADDRESS_MANUAL". It requires the host to be a
        // LiveAccountActivity.
        addressBinding.manuallyTxt.setOnClickListener { v: View? ->
            viewModel.updateParameters("setAddressManually", true)
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            DataRepository.Instance.removeAddressLookupListener(addressLookupListener)
            val activity = activity as LiveAccountActivity

            activity.showStep(activity.nextStep("ADDRESS_MANUAL"), true)
        }

        // Validates the four required fields again, because the alpha change alone does not stop
        // clicks.
        addressBinding.btnContinue.setOnClickListener { view: View? ->
            if (addressBinding.cityTxt.text.isNullOrEmpty()
                    || addressBinding.postalTxt.text.isNullOrEmpty()
                    || addressBinding.lineOneTxt.text.isNullOrEmpty()
                    || addressBinding.stateTxt.text.isNullOrEmpty()) {

                val title = Localizer.getValue("ERROR", "Error")
                val supportFragmentManager = activity?.supportFragmentManager
                // Only the title is localized. The !! requires the fragment to be attached to an
                // activity when the button is clicked.
                showInfoDialog("Fill all the required fields", title, null, supportFragmentManager!!)
            } else {

                // These values go to unprefixed keys whatever the handle flags are set to.
                viewModel.updateParameters("accountHolderCity", addressBinding.cityTxt.text.toString())
                viewModel.updateParameters("accountHolderStreet", addressBinding.lineOneTxt.text.toString())
                viewModel.updateParameters("accountHolderPostalCode", addressBinding.postalTxt.text.toString())
                viewModel.updateParameters("accountHolderStateProvince", addressBinding.stateTxt.text.toString())

                DataRepository.Instance.removeAddressLookupListener(addressLookupListener)

                // The next step name depends on whether the manual-entry layout is currently
                // visible.
                if (addressBinding.addressManually.visibility == View.VISIBLE) {
                    val activity = activity as LiveAccountActivity
                    activity.showStep(activity.nextStep("ADDRESS_FILL"), false)
                } else {
                    val activity = activity as LiveAccountActivity
                    activity.showStep(activity.nextStep("ADDRESS_LOOKUP"), false)
                }
            }
        }
    }

    /**
     * Returns whether a network request was sent, and callers store the result in waitForResponse.
     * On a cache hit it records the text, shows the cached entries at once and returns false, so
     * no wait is set up. Otherwise it sends the text, the country id and the organization id
     * through MainHost and returns true, and the answer comes back in onAddress.
     */
    private fun requestAddressLookup(addr: String): Boolean {
        Log.d("bxcxcv", " add cache"+addressCache)
        if (addressCache.containsKey(addr)) {
            if (handlePostalAddress){
                lastPostAddressInput = addr
            }
            else if (handlePrevAddress){
                lastPrevAddressInput = addr
            }
            else{
                lastAddressInput = addr
            }

            addressCache[addr]?.let { updateAddressLookupSelector(it) }
            return false
        }
        Log.d("bxcxcv", "request add "+addr+" "+selectedCountry.id+" "+organizationId)

        MainHost.getInstance().requestAddressLookup(addr, selectedCountry.id.toString(), organizationId)

        return true
    }

    /**
     * Parameter keys paired with English labels in display order. Japan runs from postal code and
     * prefecture down to room details, while other countries run from unit number up to state.
     * Both lists hold the same twelve keys.
     */
    fun getAllAddressSectionFields(): List<UIUtils.ComponentDescriptor> {
        return if (selectedCountry.isJapan()) {
            listOf(
                    UIUtils.ComponentDescriptor("accountHolderPostalCode", "Postal Code"),
                    UIUtils.ComponentDescriptor("accountHolderStateProvince", "Name of Prefecture"),
                    UIUtils.ComponentDescriptor("accountHolderCity", "City / Ward"),
                    UIUtils.ComponentDescriptor("accountHolderSubCity", "Town"),
                    UIUtils.ComponentDescriptor("accountHolderBuilding", "Building Name"),
                    UIUtils.ComponentDescriptor("accountHolderPremise", "Block #"),
                    UIUtils.ComponentDescriptor("accountHolderSubBuilding", "Floor / Room #"),
                    UIUtils.ComponentDescriptor("accountHolderStreet", "Street Name"),
                    UIUtils.ComponentDescriptor("accountHolderStreetAddress", "Address line 1"),
                    UIUtils.ComponentDescriptor("accountHolderStreetAddress2", "Address line 2"),
                    UIUtils.ComponentDescriptor("accountHolderFloor", "Floor"),
                    UIUtils.ComponentDescriptor("accountHolderRegion", "Region"))
        } else {
            listOf(
                    UIUtils.ComponentDescriptor("accountHolderSubBuilding", "Apartment or Unit number"),
                    UIUtils.ComponentDescriptor("accountHolderBuilding", "Building/House Name or Number"),
                    UIUtils.ComponentDescriptor("accountHolderPremise", "Premise"),
                    UIUtils.ComponentDescriptor("accountHolderStreet", "Street Name"),
                    UIUtils.ComponentDescriptor("accountHolderSubCity", "Sub-city/Suburb"),
                    UIUtils.ComponentDescriptor("accountHolderCity", "City"),
                    UIUtils.ComponentDescriptor("accountHolderStreetAddress", "Address line 1"),
                    UIUtils.ComponentDescriptor("accountHolderStreetAddress2", "Address line 2"),
                    UIUtils.ComponentDescriptor("accountHolderFloor", "Floor"),
                    UIUtils.ComponentDescriptor("accountHolderPostalCode", "Postal Code"),
                    UIUtils.ComponentDescriptor("accountHolderRegion", "Region"),
                    UIUtils.ComponentDescriptor("accountHolderStateProvince", "State/Province"))
        }
    }

    /**
     * Each label is fetched by key from Localizer, with the English text as the fallback when no
     * translation exists.
     */
    fun applyLocalization() {
        addressBinding.title.setText(Localizer.getValue("Address", "Address"))
        addressBinding.regulationTxt.setText(
                Localizer.getValue("LB_REGULATION",
                        "By regulations, we need your address " + "to open your account"))
        addressBinding.addessInput.setHint(
                Localizer.getValue("LF_SEARCH_FOR_YOUR_ADDRESS", "Search for your Address"))
        addressBinding.enterLabel.setText(Localizer.getValue("LF_OR_ENTER_IT", "or enter it")
        )
        addressBinding.manuallyTxt.setText(Localizer.getValue("LF_ENTER_MANUALLY", "manually")
        )
        addressBinding.postalAdressTxt.setText(
                Localizer.getValue("LF_MY_POSTAL_ADDRESS",
                        "My postal address is the same as " + "a street address."))
        addressBinding.cityInput.setHint(
                Localizer.getValue("City", "City"))
        addressBinding.lineOneInput.setHint(
                Localizer.getValue("Address line 1", "Address line 1"))
        addressBinding.lineTwoInput.setHint(
                Localizer.getValue("Address line 2", "Address line 2"))
        addressBinding.postalInput.setHint(
                Localizer.getValue("POSTAL_CODE", "Postal Code"))
        addressBinding.stateInput.setHint(
                Localizer.getValue("State/Province", "State/Province"))
        addressBinding.optionalLabel.setText(
                Localizer.getValue("OPTIONAL", "optional"))
        addressBinding.btnContinue.setText(
                Localizer.getValue("CONTINUE", "Continue"))
        addressBinding.extAddresslookupNoRes.setText(Localizer.getValue("ADDRESS_NO_RESULTS", "No results found enter it manually"))
    }

    /**
     * Colors come from StyleRepository.AppTemplate. Cards get the card background, input text and
     * titles get the main text color, and only the optional label uses the sub text color.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        val subTextColor = StyleRepository.AppTemplate.getSubTextColor()
        addressBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        addressBinding.addressCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        addressBinding.addressTxt.setTextColor(textColor)
        addressBinding.cityCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        addressBinding.cityTxt.setTextColor(textColor)
        addressBinding.lineOneCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        addressBinding.lineOneTxt.setTextColor(textColor)
        addressBinding.lineTwoCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        addressBinding.lineTwoTxt.setTextColor(textColor)
        addressBinding.postalCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        addressBinding.postalTxt.setTextColor(textColor)
        addressBinding.stateCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        addressBinding.stateTxt.setTextColor(textColor)
        addressBinding.optionalLabel.setTextColor(subTextColor)
        addressBinding.postalAdressTxt.setTextColor(textColor)
        addressBinding.title.setTextColor(textColor)
    }

    companion object {
        /**
         * Returns a fragment with no arguments, so selectedCountry stays unset unless a "country"
         * argument is attached before onCreate.
         */
        fun newInstance(): AddressFragment {
            return AddressFragment()
        }
    }
}
