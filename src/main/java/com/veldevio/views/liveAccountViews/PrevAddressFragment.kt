/*
 * The fragment runs one address step of the account sign-up: the user either types a search phrase
 * for address lookup and picks a suggestion, or fills city, line one, postal code and state by
 * hand. Typing in addressTxt goes to requestAddressLookup, which serves repeat phrases from
 * addressCache or asks MainHost; replies come back through addressLookupListener, which is
 * registered in onResume and removed in onPause or before the step is left. Only one lookup is in
 * flight at a time: waitForResponse marks a pending request, and hasNewInput records typing that
 * arrived meanwhile, so the reply triggers one follow-up request for the latest text. The flags
 * handlePostalAddress and handlePrevAddress, set from outside, choose which entry, address and
 * last-input fields are written and which key prefix ("ce_", "prev" or none) is used for values
 * pushed into the shared LiveAccountActViewModel. Each way forward (a chosen suggestion, manual
 * entry or Continue) ends by showing nextStep("ADDRESS_PREV").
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentPrevAddressBinding
import com.pridevia.tradeinterceptormobile.listeners.AddressLookupListener
import com.veldevio.adapters.SelectorAdapter
import com.veldevio.adapters.TextAdapter
import java.util.Locale

class PrevAddressFragment : Fragment() {
    /**
     * The suggestion the user tapped, kept in one of three slots; the slot is chosen by
     * handlePostalAddress, then handlePrevAddress, and otherwise the plain address.
     */
    private var addressEntry: AddressLookup.Entry? = null
    private var prevAddressEntry: AddressLookup.Entry? = null
    private var postAddressEntry: AddressLookup.Entry? = null

    /**
     * The structured address built from a components reply, stored in the same three-way split as
     * the entries and also pushed to the view model under the matching key.
     */
    private var lookupAddress: LookupAddress? = null
    private var prevLookupAddress: LookupAddress? = null
    private var postLookupAddress: LookupAddress? = null

    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var prevAddressBinding: FragmentPrevAddressBinding
    /**
     * Set only in onCreate, and only when a "country" argument is present; lookups, the Japan
     * check and the title choice read it, so the fragment needs that argument before its view is
     * used.
     */
    private lateinit var selectedCountry: Country
    /**
     * waitForResponse is true while a lookup request is outstanding; hasNewInput is true when the
     * search text changed during that wait and must be looked up again once the reply lands.
     */
    private var waitForResponse : Boolean = false
    private var hasNewInput : Boolean = false

    /**
     * Reply entries keyed by the exact request string. The same map serves all three address
     * modes, and matching is case- and space-sensitive, so "12 Main" and "12 main" are separate
     * entries.
     */
    private val addressCache: MutableMap<String, List<AddressLookup.Entry>> = mutableMapOf()
    /**
     * The last phrase whose results were shown, one per mode; each is written both when a reply
     * arrives and on a cache hit.
     */
    private var lastAddressInput: String = ""
    private var lastPrevAddressInput: String = ""
    private var lastPostAddressInput: String = ""

    /**
     * Read from LiveAccountActivity.settings and may be null; it is passed with every lookup and
     * components request.
     */
    private var organizationId : String? = null

    /**
     * When both flags are true, handlePostalAddress wins in every branch below, including the key
     * prefix.
     */
    var handlePostalAddress = false
    var handlePrevAddress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // The argument is cast to Country; any other stored type would make this cast throw.
            selectedCountry = arguments.getSerializable("country") as Country
        }
        val settings = LiveAccountActivity.settings
        organizationId = settings?.organizationId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        prevAddressBinding = FragmentPrevAddressBinding.inflate(layoutInflater, container, false)
        return prevAddressBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model comes from the host's store (context cast to ViewModelStoreOwner), so
        // every fragment of that activity shares one instance and one parameter set.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        // Styling, text and listeners are applied here because the binding from onCreateView
        // already exists; addListeners must come after the view model is set, because its handlers
        // write to it.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    override fun onResume() {
        // The listener is only registered while the fragment is resumed, so replies that arrive
        // while it is paused are not handled here.
        DataRepository.Instance.addAddressLookupListener(addressLookupListener)
        super.onResume()
    }

    override fun onPause() {
        Log.d("masasw", "On pause prev")
        DataRepository.Instance.removeAddressLookupListener(addressLookupListener)
        super.onPause()
    }

    fun getAddressLookupListener(): AddressLookupListener {
        return addressLookupListener
    }

    /**
     * Replacing the listener changes which object onResume and onPause add and remove from
     * DataRepository.
     */
    fun setAddressLookupListener(addressLookupListener: AddressLookupListener) {
        this.addressLookupListener = addressLookupListener
    }


    private var addressLookupListener: AddressLookupListener = object : AddressLookupListener {
        // Handles a suggestions reply: it caches the entries under the request text, shows them,
        // and then decides whether the text typed since the request needs a new lookup.
        override fun onAddress(address: AddressLookup) {
            Log.d("bxcxcv", "ADD Listener ${address.entries}")
            waitForResponse = false
            val request = address.request
            addressCache[request] = address.entries
            if(handlePostalAddress)
                lastPostAddressInput = request
            else if(handlePrevAddress)
                lastPrevAddressInput = request
            else
                lastAddressInput = request
            // A reply with null entries leaves the current suggestion list as it is.
            address.entries?.let{
                updateAddressLookupSelector(it)
            }
            // The field is read again because the user may have kept typing. Example: "123" is
            // sent; "1234" and "12345" arrive while waiting and set hasNewInput; this reply shows
            // results for "123", then one request goes out for "12345".
            val actualAddress = prevAddressBinding.addressTxt.text.toString()
            if (actualAddress.length < 3)
                clearAddressLookupSelector()
            else if(hasNewInput) {
                hasNewInput = false
                waitForResponse = requestAddressLookup(actualAddress)
            }
        }

        // Handles the expanded form of a tapped suggestion: it stores it under the mode's key,
        // spreads its fields into prefixed parameters and moves to the next step.
        override fun onAddressComponents(address: AddressLookupComponents) {
            val lookupAddressItem: LookupAddress =
                toOldLookupAddress(address)
            // Local copies fix the mode for the rest of this call, even if the public flags are
            // changed while it runs.
            val handlePostalAddress = handlePostalAddress
            val handlePrevAddress = handlePrevAddress

            Log.d("bxcxcv", "ADD Component ${lookupAddressItem} $handlePostalAddress $handlePrevAddress")

            // Clearing the search field fires addressInputOnTextChanged with empty text, which
            // calls clearAddressLookupSelector and so resets the wait flags and empties the list.
            prevAddressBinding.addressTxt.text?.clear()

            if (handlePostalAddress) {
                postLookupAddress = lookupAddressItem
                viewModel.updateParameters("postLookupAddress", lookupAddressItem)
            }
            else if (handlePrevAddress) {
                prevLookupAddress = lookupAddressItem
                viewModel.updateParameters("prevLookupAddress", lookupAddressItem)
            }
            else {
                lookupAddress = lookupAddressItem
                viewModel.updateParameters("lookupAddress", lookupAddressItem)
            }

            extractParametersFromLookupAddress(
                lookupAddressItem,
                addressPrefix
            )
        }
    }

    /**
     * Copies each component into the builder field with the matching meaning; poBox is passed as
     * its string form.
     */
    private fun toOldLookupAddress(address: AddressLookupComponents): LookupAddress =
        LookupAddress.LookupAddressBuilder()
            .setAccountHolderStreet(address.street)
            .setAccountHolderStreetAddress(address.address1)
            .setAccountHolderStreetAddress2(address.address2)
            .setAccountHolderCity(address.city)
            .setAccountHolderSubCity(address.subCity)
            .setAccountHolderStateProvince(address.stateProvince)
            .setAccountHolderBuilding(address.building)
            .setAccountHolderSubBuilding(address.subBuilding)
            .setAccountHolderPostalCode(address.zipCode)
            .setCountry(address.country)
            .setAccountHolderPremise(address.premise)
            .setAccountHolderPoBox(address.poBox.toString())
            .build()

    /**
     * Does nothing when the fragment has no context (detached). An empty list shows the "no
     * results" label; any list, empty or not, replaces the adapter.
     */
    fun updateAddressLookupSelector(entries: List<AddressLookup.Entry?>) {
        val ctx = context
        Log.d("pwowd", "entries ${entries} $ctx")
        ctx?.let {
            val addressCount = entries.isEmpty()
            if (addressCount) {
                prevAddressBinding.extAddresslookupNoRes.visibility = View.VISIBLE
            } else {
                prevAddressBinding.extAddresslookupNoRes.visibility = View.GONE
            }
            val adapter = TextAdapter(it, entries)
            prevAddressBinding.addressList.adapter = adapter
        }
    }

    /**
     * Resets both wait flags along with the list, so the next text of three or more characters
     * sends a fresh request right away.
     */
    fun clearAddressLookupSelector() {
        val ctx = context
        ctx?.let {
            waitForResponse = false
            hasNewInput = false
            prevAddressBinding.extAddresslookupNoRes.visibility = View.GONE
            val adapter = SelectorAdapter(it, emptyList<AddressLookup.Entry>())
            prevAddressBinding.addressList.adapter = adapter
        }
    }

    /**
     * "ce_" for the postal address, "prev" for the previous address, and empty for the main
     * address.
     */
    private val addressPrefix: String
        private get() {
            var addressPrefix = ""
            if (handlePostalAddress) addressPrefix = "ce_" else if (handlePrevAddress) addressPrefix = "prev"
            return addressPrefix
        }

    /**
     * Example: with handlePrevAddress true, "accountHolderCity" becomes "prevAccountHolderCity";
     * with handlePostalAddress true it becomes "ce_AccountHolderCity"; with neither it stays
     * "accountHolderCity".
     */
    private fun prefixedKey(name: String): String {
        val prefix = addressPrefix
        return if (prefix.isEmpty()) name else prefix + capitalize(name)
    }

    /**
     * Only the first character is uppercased, and Locale.ENGLISH keeps the result the same on
     * every device locale, e.g. "subStreet" becomes "SubStreet". Null and empty strings come back
     * unchanged.
     */
    fun capitalize(str: String?): String? {
        return if (str == null || str.isEmpty()) {
            str
        } else str.substring(0, 1).uppercase(Locale.ENGLISH) +
                str.substring(1)
    }

    /**
     * Sends each non-empty field of the address to the view model under its key, prefixed by the
     * mode; no update is sent for an empty field. The navigation at the end runs only when item is
     * non-null.
     */
    private fun extractParametersFromLookupAddress(
        item: LookupAddress?,
        addressPrefix: String?
    ) {
        if (item != null) {
            Log.d(
                "aaa",
                "Item " + item.accountHolderStateProvince + " - " + item.accountHolderCity + " - " + item.accountHolderSubCity + " - " +
                        item.accountHolderRegion + " - " + item.accountHolderPostalCode + " - " + item.accountHolderStreet + " - " + item.accountHolderStreetAddress + " - " + item.accountHolderStreetAddress2
            )

            Log.d(
                "aaa",
                "Item " + item.subStreet + " - " + item.accountHolderBuilding + " - " + item.accountHolderSubBuilding + " - " + item.accountHolderPremise + " "
            )
            var param: String
            // With no prefix each key is the bare field name; otherwise it is the prefix plus the
            // capitalized name, the same rule prefixedKey applies.
            val noPrefix: Boolean = TextUtils.isEmpty(addressPrefix)
            var paramName: String?
            if (item.accountHolderStateProvince!!.length > 0) {
                paramName = "accountHolderStateProvince"
                if (!noPrefix)
                    paramName = addressPrefix + capitalize("accountHolderStateProvince")
                param = item.accountHolderStateProvince
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.accountHolderCity!!.length > 0) {
                paramName = "accountHolderCity"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderCity")
                param = item.accountHolderCity
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.accountHolderSubCity.length > 0) {
                paramName = "accountHolderSubCity"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderSubCity")
                param = item.accountHolderSubCity
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.accountHolderRegion!!.length > 0) {
                paramName = "accountHolderRegion"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderRegion")
                param = item.accountHolderRegion
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.accountHolderPostalCode!!.length > 0) {
                paramName = "accountHolderPostalCode"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderPostalCode")
                param = item.accountHolderPostalCode
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.accountHolderStreet!!.length > 0) {
                paramName = "accountHolderStreet"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderStreet")
                param = item.accountHolderStreet
                viewModel!!.updateParameters(paramName, param)
            }
            if (!item.accountHolderStreetAddress.isNullOrEmpty()) {
                paramName = "accountHolderStreetAddress"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderStreetAddress")
                param = item.accountHolderStreetAddress
                viewModel!!.updateParameters(paramName, param)
            }
            if (!item.accountHolderStreetAddress2.isNullOrEmpty()) {
                paramName = "accountHolderStreetAddress2"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderStreetAddress2")
                param = item.accountHolderStreetAddress2
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.subStreet.length > 0) {
                paramName = "subStreet"
                if (!noPrefix) paramName = addressPrefix + capitalize("subStreet")
                param = item.subStreet
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.accountHolderBuilding!!.length > 0) {
                paramName = "accountHolderBuilding"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderBuilding")
                param = item.accountHolderBuilding
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.accountHolderSubBuilding!!.length > 0) {
                paramName = "accountHolderSubBuilding"
                if (!noPrefix) {
                    paramName = addressPrefix + capitalize("accountHolderSubBuilding")
                }
                param = item.accountHolderSubBuilding
                viewModel!!.updateParameters(paramName, param)
            }
            if (item.accountHolderPremise.length > 0) {
                paramName = "accountHolderPremise"
                if (!noPrefix) paramName = addressPrefix + capitalize("accountHolderPremise")
                param = item.accountHolderPremise
                viewModel!!.updateParameters(paramName, param)
            }

            Log.d("masasw", "Next Prev " + item)

            // Navigation needs an attached activity; the listener is removed first so replies that
            // arrive later do not reach this fragment.
            activity?.let {
                DataRepository.Instance.removeAddressLookupListener(addressLookupListener)
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_PREV"), false)
            }
        }
    }

    private fun addListeners() {
        // A tap stores the entry in the mode's slot and asks for its components, using the entry's
        // string form and the country id; the reply arrives in onAddressComponents.
        prevAddressBinding.addressList.setOnItemClickListener { _, _, position, _ ->
            val adapter = prevAddressBinding.addressList.adapter as TextAdapter<AddressLookup.Entry?>
            val item = adapter.getItem(position)
            if (handlePostalAddress)
                postAddressEntry = item
            else if (handlePrevAddress)
                prevAddressEntry = item
            else
                addressEntry = item

            MainHost.getInstance().requestAddressLookupComponents(item.toString(), selectedCountry.id.toString(), organizationId)
        }


        // Shared by the four required fields: after any edit the Continue button is dimmed to 0.3
        // alpha unless city, line one, postal code and state all hold text. Line two is not
        // checked, and the button stays clickable either way.
        val mOnTextChangedListener = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                val cityLength = prevAddressBinding.cityTxt.text?.length
                val mainAddressLength = prevAddressBinding.lineOneTxt.text?.length
                val postalLength = prevAddressBinding.postalTxt.text?.length
                val stateLength = prevAddressBinding.stateTxt.text?.length

                if (cityLength == null || cityLength == 0 || mainAddressLength == null
                    || mainAddressLength == 0
                    || postalLength == null
                    || postalLength == 0
                    || stateLength == null
                    || stateLength == 0){

                    prevAddressBinding.btnContinue.alpha = 0.3F
                }else{
                    prevAddressBinding.btnContinue.alpha = 1F
                }

            }

        }

        // Under three characters the list is cleared. Otherwise a request is sent when none is
        // pending, and if one is pending hasNewInput is set so the reply sends the latest text.
        val addressInputOnTextChanged = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val actualAddress = prevAddressBinding.addressTxt.text.toString()
                if(actualAddress.length < 3)
                    clearAddressLookupSelector()
                else if(!waitForResponse)
                    // requestAddressLookup returns false on a cache hit, so waitForResponse stays
                    // false and the next keystroke can query again.
                    waitForResponse = requestAddressLookup(actualAddress)
                else
                    hasNewInput = true
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }

        prevAddressBinding.addressTxt.addTextChangedListener(addressInputOnTextChanged)

        prevAddressBinding.cityTxt.addTextChangedListener(mOnTextChangedListener)
        prevAddressBinding.lineOneTxt.addTextChangedListener(mOnTextChangedListener)
        prevAddressBinding.postalTxt.addTextChangedListener(mOnTextChangedListener)
        prevAddressBinding.stateTxt.addTextChangedListener(mOnTextChangedListener)

        // Manual entry sets "setAddressManually", hides the soft keyboard and moves on without
        // writing any address fields from this screen.
        prevAddressBinding.manuallyTxt.setOnClickListener {

            viewModel.updateParameters("setAddressManually", true)
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)


            DataRepository.Instance.removeAddressLookupListener(addressLookupListener)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_PREV"), false)
        }

        // The same four-field check as the text watcher is run again here, because a dimmed button
        // can still be tapped.
        prevAddressBinding.btnContinue.setOnClickListener{

            val cityLength = prevAddressBinding.cityTxt.text?.length
            val mainAddressLength = prevAddressBinding.lineOneTxt.text?.length
            val postalLength = prevAddressBinding.postalTxt.text?.length
            val stateLength = prevAddressBinding.stateTxt.text?.length

            if (cityLength == null || cityLength == 0 || mainAddressLength == null ||
                mainAddressLength == 0 || postalLength == null || postalLength == 0
                || stateLength == null || stateLength == 0){

                // Only the dialog title is localized; the message is passed as fixed English text.
                val negativeString: String = Localizer.getValue("ERROR", "Error")

                showInfoDialog(
                    "Fill all the required fields",
                    negativeString, null, activity?.supportFragmentManager!!
                )
            }else{

                // These keys carry the same prefix as the lookup fields, chosen by
                // handlePostalAddress or handlePrevAddress.
                viewModel.updateParameters(prefixedKey("accountHolderCity"), prevAddressBinding.cityTxt.text.toString())
                // The keys get the same prefix as the lookup fields; line two is not sent from
                // this handler.
                viewModel.updateParameters(prefixedKey("accountHolderStreet"), prevAddressBinding.lineOneTxt.text.toString())
                viewModel.updateParameters(prefixedKey("accountHolderPostalCode"), prevAddressBinding.postalTxt.text.toString())
                viewModel.updateParameters(prefixedKey("accountHolderStateProvince"), prevAddressBinding.stateTxt.text.toString())

                // The listener is removed before leaving so that lookup replies do not update this
                // screen after the step changes.
                DataRepository.Instance.removeAddressLookupListener(addressLookupListener)
                if(prevAddressBinding.addressManually.visibility == View.VISIBLE) {
                    (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_PREV"), false)
                }else {

                    (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ADDRESS_PREV"), false)
                }
            }

        }

    }

    /**
     * Returns true only when a network request was sent, and callers store that in
     * waitForResponse. A cache hit records the phrase as the mode's last input, shows the cached
     * list and returns false.
     */
    private fun requestAddressLookup(addr : String) : Boolean{
        Log.d("bxcxcv", " add cache" + addressCache)
        if(addressCache.containsKey(addr)) {
            if (handlePostalAddress)
                lastPostAddressInput = addr
            else if (handlePrevAddress)
                lastPrevAddressInput = addr
            else
                lastAddressInput = addr
            // A key can be present while its value is null, since entries are stored as the reply
            // gave them; in that case nothing is shown.
            if (addressCache[addr] != null)
                updateAddressLookupSelector(addressCache[addr] ?: listOf())
            return false
        }else {
            Log.d("bxcxcv", "request add " + addr + " " + selectedCountry.id.toString() + " " + organizationId )
            MainHost.getInstance().requestAddressLookup(addr, selectedCountry.id.toString(), organizationId)
        }
        return true
    }

    /**
     * Field descriptors with display labels, 12 in each list, under bare keys with no mode prefix.
     * The Japan list runs from postal code and prefecture down to the room; the other list runs
     * from the unit up to state and province.
     */
    val allAddressSectionFields: List<UIUtils.ComponentDescriptor?>
        get() = if (selectedCountry.isJapan()) listOf(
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
            UIUtils.ComponentDescriptor("accountHolderRegion", "Region")
        ) else listOf(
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
            UIUtils.ComponentDescriptor("accountHolderStateProvince", "State/Province")
        )

    /**
     * The title is "Postal address" for South Africa, or for Australia when
     * LiveAccountActivity.isEQ is set, and "Previous Address" otherwise. Each text is fetched from
     * Localizer by key, with an English text passed alongside.
     */
    fun applyLocalization(){
        Log.d("bhjuy", "Country " + selectedCountry.name)
        if ((selectedCountry.isSouthAfrica || (LiveAccountActivity.isEQ && selectedCountry.isAustralia))) {
            prevAddressBinding.title.text = Localizer.getValue("POSTAL_ADDRESS", "Postal address")
        }else{
            prevAddressBinding.title.text = Localizer.getValue("PREV_ADDRESS", "Previous Address")
        }



        prevAddressBinding.regulationTxt.text = Localizer.getValue("LB_REGULATION", "By regulations, we need your address to open your account")
        prevAddressBinding.addessInput.hint = Localizer.getValue("LF_SEARCH_FOR_YOUR_ADDRESS", "Search for your Address")
        prevAddressBinding.enterLabel.text = Localizer.getValue("LF_OR_ENTER_IT", "or enter it")
        prevAddressBinding.manuallyTxt.text = Localizer.getValue("LF_ENTER_MANUALLY", "manually")
        prevAddressBinding.postalAdressTxt.text = Localizer.getValue("LF_MY_POSTAL_ADDRESS", "My postal address is the same as a street address.")
        prevAddressBinding.cityInput.hint = Localizer.getValue("City", "City")
        prevAddressBinding.lineOneInput.hint = Localizer.getValue("Address line 1", "Address line 1")
        prevAddressBinding.lineTwoInput.hint = Localizer.getValue("Address line 2", "Address line 2")
        prevAddressBinding.postalInput.hint = Localizer.getValue("POSTAL_CODE", "Postal Code")
        prevAddressBinding.stateInput.hint = Localizer.getValue("State/Province", "State/Province")
        prevAddressBinding.optionalLabel.text = Localizer.getValue("OPTIONAL", "optional")
        prevAddressBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
        prevAddressBinding.extAddresslookupNoRes.text = Localizer.getValue("ADDRESS_NO_RESULTS", "No results found enter it manually")
    }

    /**
     * Every card gets the template's card background and every input the main text color; only the
     * optional label uses the secondary text color.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        val subTextColor = StyleRepository.AppTemplate.getSubTextColor()
        prevAddressBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        prevAddressBinding.addressCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        prevAddressBinding.addressTxt.setTextColor(textColor)
        prevAddressBinding.cityCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        prevAddressBinding.cityTxt.setTextColor(textColor)
        prevAddressBinding.lineOneCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        prevAddressBinding.lineOneTxt.setTextColor(textColor)
        prevAddressBinding.lineTwoCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        prevAddressBinding.lineTwoTxt.setTextColor(textColor)
        prevAddressBinding.postalCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        prevAddressBinding.postalTxt.setTextColor(textColor)
        prevAddressBinding.stateCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        prevAddressBinding.stateTxt.setTextColor(textColor)
        prevAddressBinding.optionalLabel.setTextColor(subTextColor)
        prevAddressBinding.postalAdressTxt.setTextColor(textColor)
        prevAddressBinding.title.setTextColor(textColor)
    }

    companion object {
        /**
         * The instance is created without arguments, so a "country" argument must be set on it
         * before onCreate runs, since selectedCountry is read from there.
         */
        fun newInstance(): PrevAddressFragment {
            return PrevAddressFragment()
        }
    }
}
