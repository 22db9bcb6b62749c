package com.veldevio.views.liveAccountViews

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.util.ApplicationHost
import com.veldevio.utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class LiveAccountActivity : Hilt_LiveAccountActivity() {
    /**
     * These live in the companion, so they are shared by every instance and kept across activity
     * recreation for as long as the process lives.
     */
    companion object {
        private var hasOverriddenOrg: Boolean = false
        private var parameters: MutableMap<String, Any?> = mutableMapOf()
        private var selectedCountry: Country? = null
        private var isEQ: Boolean = false
        private var isFX: Boolean = false
    }
    private var ip: String? = null

    private var isSB: Boolean = false


    private var currentFragment: Fragment = BirthdayFragment()


    override fun onNewIntent(intent: Intent) {
        Log.d("lkjkjj"," NEW INtent")
        if (Intent.ACTION_SEARCH == intent.action) {
            val query: String? = intent.getStringExtra(SearchManager.QUERY)
            Log.d("sadasd","New intent ${currentFragment} ${query}")
            if (!query.isNullOrEmpty()) {

                // Only these four fragment types receive the query. Any other fragment ignores it,
                // and null or empty queries are dropped.
                when (currentFragment) {

                    is CountryFragment -> {
                        (currentFragment as CountryFragment).searchVoice(query)
                    }
                    is PhoneFragment -> {
                        (currentFragment as PhoneFragment).searchVoice(query)
                    }

                    is IdentificationFragment -> {
                        (currentFragment as IdentificationFragment).searchVoice(query)

                    }

                    is TaxDetailFragment -> {
                        (currentFragment as TaxDetailFragment).searchVoice(query)

                    }
                }


            }
        }
        super.onNewIntent(intent)
    }




    private fun getDefaultLeverage(): Int{
        // With no selected country this falls back to 400.
        return if (selectedCountry != null && selectedCountry!!.isJapan){
            25
        } else
            400
    }

    private fun addCurrency() {

        var accountType= mutableListOf<Int>()

        if(isEQ)
            accountType.add(2)
        else
            accountType.add(1)

        parameters["accountTradingTypes"] = accountType
        // The !! throws if the code is null, before any currency list is touched.
        parameters["accountCurrency"] = getLiveCurrencyCode()!!
        var currency :MutableList<String?> = mutableListOf()

        // The stored list is reused when present, so the insert below changes the list held in
        // parameters.
        if (parameters["accountCurrencies"] == null) {
        Log.d("ewqwqeq","Currencies 1 ${currency}")
            parameters["accountCurrencies"] = currency
        } else {
            currency = parameters["accountCurrencies"] as MutableList<String?>
        }


        Log.d("ewqwqeq","Currencies 1 bef ${currency}")
        // The live currency goes first and is never added twice.
        if (!currency.contains(getLiveCurrencyCode())) {
            currency.add(0, getLiveCurrencyCode())
        }
    }


    private fun applyHardcodedParameters() {
        Log.d("ccccccc" ,"APPly Hardcoded ${parameters}")
        val languageCode = Localizer.getTFBOIdByCurrentLanguageCode()
        parameters["preferredLanguage"] = languageCode
        parameters["accountHolderEmail"] = ApplicationHost.LoginInfo.email
        parameters["accountHolderPassword"] = ApplicationHost.LoginInfo.password
        parameters["accountType"] = "individual"
        parameters["brand"] = "VeldeVio"
        parameters["broker"] = "VeldeVio"
        parameters["source"] = "thinktrader"
        Log.d("powoe" ,"Hardcoded ${isFX} ${isSB}")
        // isFX takes precedence, so isSB only matters when isFX is false.
        if (isFX) {
            parameters["platformAccountType"] = "JapanSpread"

        } else {
            parameters["platformAccountType"] = if (isSB) "spreadBetting" else "ThinkTrader"
        }
        // A value already set for originCountry is kept; the selected country only fills a gap.
        if (parameters["originCountry"] == null && selectedCountry != null) {
            parameters["originCountry"] = selectedCountry!!.id
        }
        if (ip != null) {
            parameters["userIp"] = ip!!
        }
        parameters["selectedPlatform"] = "ThinkTrader"
        parameters["visitorId"] = Helper.generateUniqueVisitorId(baseContext)
        // Stored as a string, for example "25" for Japan and "400" otherwise.
        parameters["leverage"] =
           getDefaultLeverage().toString()
        // preferredOrganization_id is set only when hasOverriddenOrg is true.
        if (hasOverriddenOrg) {

            if (selectedCountry != null && selectedCountry!!.isSouthAfrica) {

                parameters["preferredOrganization_id"] = "14"
            }else if("14" == selectedCountry?.legacy?.id){
                parameters["preferredOrganization_id"] = "14"

            } else {
                // Throws if there is no selected country or it has no legacy id.
                parameters["preferredOrganization_id"] = selectedCountry?.legacy?.id!!
            }
        }

        parameters["os"] = "Android"
        parameters["osVersion"] = Build.VERSION.RELEASE
        parameters["version"] = "7.0.1.31"
    }



    @SuppressLint("SimpleDateFormat")
    fun formatDate(): String {
        val day: String? = parameters["accountHolderDayOfBirth"] as String?
        val month: String? = parameters["accountHolderMonthOfBirth"] as String?
        val year: String? = parameters["accountHolderYearOfBirth"] as String?

        // Validate if any of the fields is null or empty
        if (!day.isNullOrEmpty() && !month.isNullOrEmpty() && !year.isNullOrEmpty()) {
            val dateString = "$day-$month-$year"  // Combine the day, month, and year into a single String

            val sdf = SimpleDateFormat("d-M-yyyy", Locale.getDefault())  // Define the date input format
            val outputSdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())  // Define the date output format

            // Parsing is lenient by default, so out-of-range parts roll over. For example,
            // "31-2-2001" becomes "03-03-2001".
            val date: Date? = sdf.parse(dateString)  // Parse the string into a Date object

            if (date != null) {
                return outputSdf.format(date)  // Return the formatted date string
            }
        }

        // validateDOB checks for this exact text, so both must change together.
        return "Invalid Date"  // Return an error message if the date is invalid
    }



    /**
     * Returns true only for a real past date at least 70 whole years back. "Invalid Date" and
     * empty input return false without parsing.
     */
    private fun validateDOB(dateOfBirth:String): Boolean {

        Log.d("poeoew", "dateOfBirth: $dateOfBirth")

        if (dateOfBirth=="Invalid Date" || dateOfBirth.isEmpty()){
            return false
        }else{
            val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")

            return try {
                val birthDate = LocalDate.parse(dateOfBirth, formatter)
                val currentDate = LocalDate.now()

                // Check if birth date is after current date
                if (birthDate.isAfter(currentDate)) {
                    return false
                }

                // Counts whole years only, so someone whose 70th birthday is tomorrow is still 69
                // here.
                val age = ChronoUnit.YEARS.between(birthDate, currentDate)

                age >= 70
            } catch (e: DateTimeParseException) {
                println("Invalid date format. Please use dd-MM-yyyy.")
                false
            }
        }
    }


}
