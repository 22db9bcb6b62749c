package com.veldevio.views.liveAccountViews

import android.app.SearchManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener
import com.pridevia.util.ApplicationHost
import com.veldevio.adapters.CountryAdapter
import com.veldevio.components.Drawer

import dagger.hilt.android.AndroidEntryPoint

/**
 * Companion fields are shared by every instance of this activity and outlive a recreated one, so
 * values set in one session stay visible to the next.
 */
@AndroidEntryPoint
class LiveAccountActivity : AppCompatActivity() {
    private lateinit var liveAccountActViewModel: LiveAccountActViewModel

    private var tfboAuth: TfboAuth? = null
    private var applicationStatus: String? = null
    private var isFromRegistrationFlow: Boolean = false
    private var callAccounts:Boolean = false


    companion object {
        private var parameters: Map<String, Any> = HashMap()
        private var settings: OrganizationSettings? = null
        private var countries: List<Country>? = null
        private var selectedCountry: Country? = null
        private var hasOverriddenOrg:Boolean = false
    }

    /**
     * The AA_ key names are lateinit, so they must be assigned before this runs or it throws
     * UninitializedPropertyAccessException.
     */
    private fun addAccount(tfboAuth: TfboAuth, currency: String, isSB: Boolean) {
        Log.d("bdjjsjs", "Addddddd $currency")
        var params: MutableMap<String, Any> = HashMap()
        params[AA_LIVE] = true
        params[AA_CURRENCY] = currency
        params[AA_LEVERAGE] = getDefaultLeverage()
        params[AA_BALANCE] = 0
        params[AA_PLATFORM_CODE] = "ThinkTrader"
        // The platform code stays "ThinkTrader" either way; only the account type switches to
        // "spreadBetting".
        params[AA_PLATFORM_ACCOUNT_TYPE] = if (isSB) "spreadBetting" else "ThinkTrader"
        params[AA_SOURCE] = "TP2-Additional"
        // The wait panel is shown before the request, so the response path is where it should be
        // dismissed.
        showWaitPanel()
        liveAccountActViewModel.addAccount(
            tfboAuth.sessionId, tfboAuth.token, params
        )

    }




    private var isCfd: Boolean = true
    private lateinit var AA_LIVE: String
    private lateinit var AA_CURRENCY: String
    private lateinit var AA_LEVERAGE: String
    private lateinit var AA_BALANCE: String
    private lateinit var AA_PLATFORM_CODE: String
    private lateinit var AA_PLATFORM_ACCOUNT_TYPE: String
    private lateinit var AA_SOURCE: String

    private lateinit var tfboAuthListener: TfboAuthListener

    private var isEmailVerified: Boolean? = null


    private fun getLiveCurrencyCode(): String? {
        // USD is forced only for an overridden organization, South Africa and CFD all together.
        // Past that branch selectedCountry must be non-null, and null is returned when the country
        // has no live currency.
        return if (hasOverriddenOrg && selectedCountry?.isSouthAfrica == true && isCfd) {
            "USD"
        } else if (selectedCountry!!.liveCurrency != null) {
            selectedCountry!!.liveCurrency.code
        } else {
            null
        }
    }

    fun hasSpreadBetting(): Boolean {
        if (settings != null) {
            // forEach is inline, so this return exits hasSpreadBetting itself. A null settings
            // gives false.
            settings!!.features.forEach { feature ->
                if (feature.platforms.contains("ThinkTrader")) {
                    feature.accountTypes.forEach { type ->
                        if (type.displayName.equals("SpreadBetting", ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun hasFX(): Boolean {
        if (settings != null) {
            settings!!.features.forEach { feature ->
                Log.d("wewer", "HAS FX ${feature.platforms}")
                // Only features offered on the "ThinkTrader" platform count, and the type name
                // match ignores case.
                if (feature.platforms.contains("ThinkTrader")) {
                    feature.accountTypes.forEach { type ->
                        Log.d("wewer", "ACC TYPE ${type.displayName}")
                        if (type.displayName.equals("FXSpread", ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun showEmailVerificationStep() {

        if (selectedCountry!!.isEmailVerificationRequired) {
            checkEmailVerificationStatus()
        } else {
            showPhoneVerificationStep()
        }
    }

    private fun checkEmailVerificationStatus() {
        val isPhoneVerRequired = selectedCountry!!.isPhoneVerificationRequired
        Log.d(
            "ksjsoo",
            "EMail verified ${isEmailVerified} ${isPhoneVerRequired} ${isFromRegistrationFlow}"
        )
        // Only an explicit false sends a code; a null, not-yet-known status moves on as if
        // verified.
        if (isEmailVerified == false) {
            // Send the email verification code
            liveAccountActViewModel.sendEmailVerCode(
                tfboAuth!!.sessionId,
                tfboAuth!!.token,
                selectedCountry!!.id,
                parameters["accountHolderFirstName"].toString(),
                parameters["accountHolderLastName"].toString(),
                Localizer.getTFBOIdByCurrentLanguageCode(),
                ApplicationHost.LoginInfo.email
            )
        } else {
            // Proceed to the next step
            if (selectedCountry!!.isPhoneVerificationRequired) {
                checkPhoneVerificationStatus()
            } else {
                showStep("DOB", false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset the flag in SharedPreferences
        getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("from_browser", false).apply()
    }

    fun createCountrySelector(
        context: Context,
        drawer: Drawer?,
        adapter: CountryAdapter,
        index: Int
    ): LinearLayout {

        val countryListView = RecyclerView(context)
        countryListView.adapter = adapter
        countryListView.layoutManager = LinearLayoutManager(context)
        val searchView = SearchView(context)
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(false)
        val searchEditText = searchView.findViewById<EditText>(com.appsflyer.R.id.search_src_text)
        searchEditText.setTextColor(StyleRepository.AppTemplate.textColor)

        // Focusing the search field resets the drawer's top margin to 0, for example to keep the
        // field visible above the keyboard.
        searchEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (drawer != null) {
                    drawer.updateTopMargin(0)
                }
            }
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the SearchView's default submit handling in place, so the
            // adapter filter is not the only action taken.
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                adapter.filter(query)
                return false
            }
        })

        val wrapper = LinearLayout(context)
        wrapper.orientation = LinearLayout.VERTICAL
        wrapper.addView(searchView)
        wrapper.addView(countryListView)
        drawer?.clearTitle()
        // -1 means no preselected country, so the list is not scrolled.
        if (index != -1) {
            countryListView.scrollToPosition(index)
        }
        return wrapper
    }

    private fun findCountry(countryId: Int): Country? {
        // Country ids are Long, so the Int id is widened to compare. countries must already be
        // loaded.
        for (country in countries!!) if (country.id == countryId.toLong()) return country
        return null
    }


    /**
     * Registers the TFBO auth listener and requests TFBO authentication
     */
    private fun getTfboAuthentication() {
        // The listener is registered before the request so that a quick response is not missed.
        // With no MainHost, nothing is requested.
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener)
        if (MainHost.getInstance() != null) MainHost.getInstance().requestTfboAuth()
    }

    fun manageAccount() {
        Log.d("fafaff", "manage $applicationStatus")
        applicationStatus = MainHost.getInstance().appStatus
        // Any status in this list, in any letter case, loads countries. A null or other status
        // checks verification and sets callAccounts.
        if (applicationStatus != null && (applicationStatus.equals(
                "LEVEL1_APPROVED",
                true
            ) || applicationStatus.equals("PENDING_KYC", true)
                    || applicationStatus.equals("PENDING_E_VERIFICATION", true)
                    || applicationStatus.equals("PENDING_E_VERIFICATION_RETRY", true)
                    || applicationStatus.equals("PENDING_ID", true)
                    || applicationStatus.equals("PENDING_ADDRESS", true)
                    || applicationStatus.equals("PENDING_ID_ADDRESS", true)
                    || applicationStatus.equals("MANUAL_DOCS", true))
        ) {
            liveAccountActViewModel.getCountries()
            callAccounts = false
        } else {
            getAccountInfo()
            callAccounts = true
        }
    }

    private fun getAccountInfo() {
        showWaitPanel()
        // Both checks are sent at once with no fixed reply order, and tfboAuth must already be
        // set.
        liveAccountActViewModel.isEmailVerified(
                tfboAuth!!.sessionId,
                tfboAuth!!.token,
                ApplicationHost.LoginInfo.email
            )
        liveAccountActViewModel.checkPhoneVerified(
                tfboAuth!!.sessionId,
                tfboAuth!!.token
            )
    }

    private fun getAccounts() {
        Log.d("aaaaaa", "GET ACCOUNTS")
        showWaitPanel()
        liveAccountActViewModel.getAccountStats(tfboAuth!!.sessionId, tfboAuth!!.token)
    }

}
