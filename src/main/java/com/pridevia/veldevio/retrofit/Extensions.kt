/*
 * Collects Kotlin extension and top-level helpers for the onboarding and trading screens. They
 * cover string checks on organization ids and country codes, keyboard hiding, and conversion of
 * response models into app models. They also merge trading accounts with application records,
 * build filtered and sorted signal lists from the bundled "signalsMap.json" asset, and supply a
 * localized quiz question pool with its matching answers. Quiz data links up in a set order:
 * getRandomQuestionsPool feeds getRandom, whose ten picks are held once in randomQuestions and
 * given to the AU_R1..AU_R10 screens by getFragment. getCorrectAnswer identifies a question by
 * comparing its localized title with the texts getTitle and the pool produce.
 */
package com.pridevia.veldevio.retrofit

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.pridevia.core.BuildConfig
import com.pridevia.data.domain.model.Country as RepoCountry
import com.pridevia.data.domain.model.Currency as RepoCurrency
import com.pridevia.data.domain.model.Organization as RepoOrganization
import com.pridevia.localization.Localizer
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.msg.Servers
import com.pridevia.veldevio.model.ApplicationInfoResult
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.Currency
import com.pridevia.veldevio.model.Features
import com.pridevia.veldevio.model.Leverage
import com.pridevia.veldevio.model.Organization
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.veldevio.retrofit.responses.AppsResult
import com.pridevia.veldevio.retrofit.responses.Data
import com.pridevia.veldevio.retrofit.responses.Feature
import com.pridevia.veldevio.retrofit.responses.OrganizationSettingsModel
import com.pridevia.tradeinterceptormobile.DataRepository
import com.veldevio.views.QuotesView
import com.veldevio.views.base.TMDialog
import com.veldevio.views.liveAccountViews.QuestionModel
import java.util.UUID
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.model.SubmitResult
import com.pridevia.veldevio.model.ValidationRules
import com.pridevia.veldevio.retrofit.responses.AddressResult
import com.pridevia.veldevio.retrofit.responses.Field
import com.pridevia.veldevio.retrofit.responses.SubmitAccount
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel
import com.pridevia.veldevio.BuildVariants
import com.google.gson.Gson
import com.pridevia.veldevio.model.DocumentsData
import com.pridevia.veldevio.retrofit.model.SignalModel
import com.pridevia.veldevio.retrofit.responses.AppInfoResult
import com.pridevia.veldevio.retrofit.responses.Documents
import com.pridevia.veldevio.retrofit.responses.Signal
import com.pridevia.util.ApplicationHost
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.full.memberProperties
import org.json.JSONObject
import android.content.DialogInterface
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.veldevio.onboarding.StringPair
import java.io.IOException
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import com.veldevio.views.liveAccountViews.AccTypeFragment
import com.veldevio.views.liveAccountViews.AccountCreatedFragment
import com.veldevio.views.liveAccountViews.AddressFillFragment
import com.veldevio.views.liveAccountViews.AddressFragment
import com.veldevio.views.liveAccountViews.AddressLookUpFragment
import com.veldevio.views.liveAccountViews.AppropriatenessRiskFragment
import com.veldevio.views.liveAccountViews.AuCI10Fragment
import com.veldevio.views.liveAccountViews.AuCI1Fragment
import com.veldevio.views.liveAccountViews.AuCI2Fragment
import com.veldevio.views.liveAccountViews.AuCI3Fragment
import com.veldevio.views.liveAccountViews.AuCI4Fragment
import com.veldevio.views.liveAccountViews.AuCI5Fragment
import com.veldevio.views.liveAccountViews.AuCI6Fragment
import com.veldevio.views.liveAccountViews.AuCI7Fragment
import com.veldevio.views.liveAccountViews.AuCI8Fragment
import com.veldevio.views.liveAccountViews.AuCI9Fragment
import com.veldevio.views.liveAccountViews.AuM1Fragment
import com.veldevio.views.liveAccountViews.AuM2Fragment
import com.veldevio.views.liveAccountViews.AuM3Fragment
import com.veldevio.views.liveAccountViews.AuM4Fragment
import com.veldevio.views.liveAccountViews.AuM5Fragment
import com.veldevio.views.liveAccountViews.AuPS1Fragment
import com.veldevio.views.liveAccountViews.AuPS2Fragment
import com.veldevio.views.liveAccountViews.AuQ1Fragment
import com.veldevio.views.liveAccountViews.AuQ2Fragment
import com.veldevio.views.liveAccountViews.AuQ3Fragment
import com.veldevio.views.liveAccountViews.AuQ4Fragment
import com.veldevio.views.liveAccountViews.AuQ5Fragment
import com.veldevio.views.liveAccountViews.AuR10Fragment
import com.veldevio.views.liveAccountViews.AuR1Fragment
import com.veldevio.views.liveAccountViews.AuR2Fragment
import com.veldevio.views.liveAccountViews.AuR3Fragment
import com.veldevio.views.liveAccountViews.AuR4Fragment
import com.veldevio.views.liveAccountViews.AuR5Fragment
import com.veldevio.views.liveAccountViews.AuR6Fragment
import com.veldevio.views.liveAccountViews.AuR7Fragment
import com.veldevio.views.liveAccountViews.AuR8Fragment
import com.veldevio.views.liveAccountViews.AuR9Fragment
import com.veldevio.views.liveAccountViews.BirthdayFragment
import com.veldevio.views.liveAccountViews.ConsentCnmvFragment
import com.veldevio.views.liveAccountViews.ConsentFragment
import com.veldevio.views.liveAccountViews.CountryFragment
import com.veldevio.views.liveAccountViews.Cy24TradingFragment
import com.veldevio.views.liveAccountViews.CyEpjFragment
import com.veldevio.views.liveAccountViews.CyErpcFragment
import com.veldevio.views.liveAccountViews.CyQ1Fragment
import com.veldevio.views.liveAccountViews.CyQ2Fragment
import com.veldevio.views.liveAccountViews.CyQ3Fragment
import com.veldevio.views.liveAccountViews.CyQ4Fragment
import com.veldevio.views.liveAccountViews.CyQ5Fragment
import com.veldevio.views.liveAccountViews.DoneFragment
import com.veldevio.views.liveAccountViews.EducationDetailFragment
import com.veldevio.views.liveAccountViews.EducationFragment
import com.veldevio.views.liveAccountViews.EducationUnderstandFragment
import com.veldevio.views.liveAccountViews.EmailPasswordFragment
import com.veldevio.views.liveAccountViews.EmailPinFragment
import com.veldevio.views.liveAccountViews.EmploymentDetailsFragment
import com.veldevio.views.liveAccountViews.EmploymentFragment
import com.veldevio.views.liveAccountViews.ExpectedFundingFragment
import com.veldevio.views.liveAccountViews.ExperienceFragment
import com.veldevio.views.liveAccountViews.FEQuestionsFragment
import com.veldevio.views.liveAccountViews.FeaturesOptionsFragment
import com.veldevio.views.liveAccountViews.ForexExperienceFragment
import com.veldevio.views.liveAccountViews.GenderFragment
import com.veldevio.views.liveAccountViews.HinFragment
import com.veldevio.views.liveAccountViews.HinTransferFragment
import com.veldevio.views.liveAccountViews.HoursOfTradingFragment
import com.veldevio.views.liveAccountViews.IdExpirationFragment
import com.veldevio.views.liveAccountViews.IdentificationFragment
import com.veldevio.views.liveAccountViews.IncomeFragment
import com.veldevio.views.liveAccountViews.InfoFragment
import com.veldevio.views.liveAccountViews.InvestmentPurposeFragment
import com.veldevio.views.liveAccountViews.JP_Q1Fragment
import com.veldevio.views.liveAccountViews.JP_Q2Fragment
import com.veldevio.views.liveAccountViews.JP_Q3Fragment
import com.veldevio.views.liveAccountViews.JourneyFragment
import com.veldevio.views.liveAccountViews.JpEmploymentDetailsFragment
import com.veldevio.views.liveAccountViews.LegalConsentFragment
import com.veldevio.views.liveAccountViews.MandatoryTaxFragment
import com.veldevio.views.liveAccountViews.MunicipalityProvinceFragment
import com.veldevio.views.liveAccountViews.NameFragment
import com.veldevio.views.liveAccountViews.NewHinFragment
import com.veldevio.views.liveAccountViews.OriginFundsFragment
import com.veldevio.views.liveAccountViews.OutgoingFundCountryFragment
import com.veldevio.views.liveAccountViews.PhoneFragment
import com.veldevio.views.liveAccountViews.PhonePinFragment
import com.veldevio.views.liveAccountViews.PrevAddressFillFragment
import com.veldevio.views.liveAccountViews.PrevAddressFragment
import com.veldevio.views.liveAccountViews.RoleDetailsFragment
import com.veldevio.views.liveAccountViews.RoleFragment
import com.veldevio.views.liveAccountViews.SFExplanationFragment
import com.veldevio.views.liveAccountViews.SavingsFragment
import com.veldevio.views.liveAccountViews.ScanIdFragment
import com.veldevio.views.liveAccountViews.SecondTaxFragment
import com.veldevio.views.liveAccountViews.SecondTaxQuestionFragment
import com.veldevio.views.liveAccountViews.SecurityAndBondsFragment
import com.veldevio.views.liveAccountViews.SharesEtfsFragment
import com.veldevio.views.liveAccountViews.SignificantTradesFragment
import com.veldevio.views.liveAccountViews.SolicitationFragment
import com.veldevio.views.liveAccountViews.SourceFundsFragment
import com.veldevio.views.liveAccountViews.SourceOfWealthFragment
import com.veldevio.views.liveAccountViews.SubmitCfdFragment
import com.veldevio.views.liveAccountViews.SubmitEQFragment
import com.veldevio.views.liveAccountViews.TaxDetailFragment
import com.veldevio.views.liveAccountViews.TaxFragment
import com.veldevio.views.liveAccountViews.TierFragment
import com.veldevio.views.liveAccountViews.TradingStrategyFragment
import com.veldevio.views.liveAccountViews.UkQ2Fragment
import com.veldevio.views.liveAccountViews.UkQ4Fragment
import com.veldevio.views.liveAccountViews.UploadDocFragment
import com.veldevio.views.liveAccountViews.UsQuestionFragment

// File-level helpers: boolean checks on organization and country codes, keyboard hiding,
// and mapping of API responses to models.

private var dialog: TMDialog? = null

/**
 * Exact, case-sensitive comparison, so "ok" or "OK " gives false.
 */
fun String.isOK(): Boolean = this == "OK"

/**
 * Fails when the field holds only whitespace or nothing. In that case it sets the field's error
 * text and returns false. Otherwise it returns true.
 */
fun TextInputEditText.isValid(fieldLabel: String): Boolean {
    // Trimming first makes a field of only spaces count as empty.
    if (text.toString().trim().isEmpty()) {
        // Joins the label and the localized "is required." suffix with one space; for label
        // "Email" the default text reads "Email is required.".
        error = Localizer.format("%s %s", fieldLabel, Localizer.getValue("is required.", "is required."))
        return false
    }
    // The success path never touches error, so an error set by an earlier failed call stays on the
    // field.
    return true
}

/**
 * True only when the receiver is exactly "8" and no override flag is set; an overridden
 * organization always gives false here.
 */
fun String.isCy(hasOverriddenOrg: Boolean) = this == "8" && !hasOverriddenOrg

/**
 * Ignores any override and compares only the receiver with "5".
 */
fun String.isTmbmOrg() = this == "5"

/**
 * Ignores any override and compares only the receiver with "14".
 */
fun String.isTmlcOrg() = this == "14"

/**
 * Makes the same comparison as isCy, but without the override flag, so it is true for "8" even
 * when the organization is overridden.
 */
fun String.isTmcyOrg() = this == "8"

/**
 * True only for "4" with no override.
 */
fun String.isUK(hasOverriddenOrg: Boolean) = this == "4" && !hasOverriddenOrg

/**
 * True only for "7" with no override.
 */
fun String.isEU(hasOverriddenOrg: Boolean) = this == "7" && !hasOverriddenOrg

/**
 * With an override, only legacyId decides the result. Without one, only the receiver decides. For
 * example, ("5", true, "14") is true, ("14", true, null) is false and ("14", false, anything) is
 * true.
 */
fun String.isTmlc(hasOverriddenOrg: Boolean, legacyId: String?): Boolean {
    // The legacy check runs first, so an overridden organization whose legacyId is "14" counts
    // regardless of the receiver.
    if (hasOverriddenOrg && legacyId == "14") return true
    // When overridden but legacyId is not "14", this line is false because of the
    // !hasOverriddenOrg term.
    return this == "14" && !hasOverriddenOrg
}

/**
 * Follows the same pattern as isTmlc but accepts three receiver values. ("10", false, null) is
 * true, ("10", true, null) is false, and ("4", true, "14") is true through the legacy branch.
 */
fun String.isTmbmOrTmlcOrTmma(hasOverriddenOrg: Boolean, legacyId: String?): Boolean {
    // Only the legacy value "14" is honoured under an override; a legacy "5" or "10" does not
    // count.
    if (hasOverriddenOrg && legacyId == "14") return true
    // The receiver list is "5", "14" and "10", and it applies only without an override.
    return (this == "5" || this == "14" || this == "10") && !hasOverriddenOrg
}

/**
 * True for "4", "8" or "7", but only when the organization is not overridden.
 */
fun String.isUkOrCyOrEu(hasOverriddenOrg: Boolean): Boolean {
    return (this == "4" || this == "8" || this == "7") && !hasOverriddenOrg
}

/**
 * Unlike the other org checks, this one requires hasOverriddenOrg to be true. A
 * "preferredOrganization_id" entry in parameters takes precedence over the receiver.
 */
fun String.isTmsy(hasOverriddenOrg: Boolean, parameters: MutableMap<String, Any>): Boolean {
    // When the map has the key, the receiver is never looked at, even if it is "11".
    if (parameters["preferredOrganization_id"] != null) {
        // Compares the stored value with the Int 11. The map value type is Any, so a stored Int 11
        // matches, but a String "11" compares unequal and gives false.
        return parameters["preferredOrganization_id"] == "11".toInt() && hasOverriddenOrg
    }
    // Used only when parameters has no "preferredOrganization_id"; the receiver must be exactly
    // "11" and the override flag set.
    return this == "11" && hasOverriddenOrg
}

/**
 * True only for "6" with no override.
 */
fun String.isTFSA(hasOverriddenOrg: Boolean): Boolean {
    return this == "6" && !hasOverriddenOrg
}

/**
 * True only for "9" with no override.
 */
fun String.isTMJP(hasOverriddenOrg: Boolean): Boolean {
    return this == "9" && !hasOverriddenOrg
}

/**
 * True only for "12" with no override.
 */
fun String.isTMNZ(hasOverriddenOrg: Boolean): Boolean {
    return this == "12" && !hasOverriddenOrg
}

/**
 * Each of these country checks compares code2 with a two-letter upper-case code, case-sensitively,
 * so a lower-case "jp" does not match.
 */
fun Country.isJapan() = this.code2 == "JP"
fun Country.isSouthAfrica() = this.code2 == "ZA"
fun Country.isAustralia() = this.code2 == "AU"
fun Country.isAE() = this.code2 == "AE"
fun Country.isUnitedKingdom() = this.code2 == "GB"
fun Country.isPoland() = this.code2 == "PL"
fun Country.isFrance() = this.code2 == "FR"
fun Country.isSpain() = this.code2 == "ES"
fun Country.isNZ() = this.code2 == "NZ"

/**
 * Does nothing when the fragment has no view yet or is not attached to an activity, because both
 * values are read through ?.let.
 */
fun Fragment.hideKeyboard() {
    // Uses the fragment's root view for the window token and delegates to the Context overload on
    // the hosting activity.
    view?.let { activity?.hideKeyboard(it) }
}

/**
 * Falls back to a new, unattached View when nothing has focus, so the Context overload always
 * receives a non-null view.
 */
fun Activity.hideKeyboard() {
    hideKeyboard(currentFocus ?: View(this))
}

/**
 * Asks the input method service to hide the soft keyboard attached to the given view's window.
 */
fun Context.hideKeyboard(view: View) {
    // The cast assumes the service is an InputMethodManager, which the platform returns for this
    // service name.
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 means no special hide options are requested.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Keeps only applications whose platformAccountType is one of four exact strings. It then maps
 * each survivor to ApplicationInfo, keeping the input order.
 */
fun List<AppsResult>.toApplicationInfoList(): List<ApplicationInfoResult.ApplicationInfo> {
    return this
        .filter {
            // The comparisons are case-sensitive, unlike isCFDType and isSBType further down,
            // which ignore case.
            it.platformAccountType == "ThinkTrader" ||
                    it.platformAccountType == "trade_interceptor" ||
                    it.platformAccountType == "spreadBetting" ||
                    it.platformAccountType == "JapanSpread"
        }
        .map {
            // Delegates each element to AppsResult.toApplicationInfo, defined below.
            it.toApplicationInfo()
        }
}

/**
 * Returns the first account, in the collection's iteration order, whose accountMarketType is 5, or
 * null when there is none or the collection is empty.
 */
fun Collection<AccountImpl>.getSpreadAccount(): AccountImpl? {
    forEach {
        // Only the first match is returned; later accounts with the same market type are ignored.
        if (it.accountMarketType == 5) {
            return it
        }
    }
    return null
}

fun List<QuotesView.Watchlist>.removeDynamic(): List<QuotesView.Watchlist> {
    // Keeps only watchlists whose isDynamic() result equals false; a true result is dropped.
    return this.filter { it.isDynamic() == false }
}

/**
 * Splits the receiver on commas and checks for an exact element match. Pieces are not trimmed, so
 * in "EURUSD, GBPUSD" the second entry is " GBPUSD" and a lookup of "GBPUSD" is false.
 */
fun String.MarginInstrument(instrument: String): Boolean {
    // An empty receiver splits into one empty string, so only an empty instrument name would match
    // it.
    val isTrue = this.split(",")
    return isTrue.contains(instrument)
}

/**
 * Returns a fresh random UUID as its 36-character text form, a different value on each call.
 */
fun generateUniqueId() :String {
    return UUID.randomUUID().toString();
}

/**
 * Maps an application response into ApplicationInfo positionally, so the argument order must match
 * the constructor. A null thirdPartyStatus becomes "".
 */
fun AppsResult.toApplicationInfo(): ApplicationInfoResult.ApplicationInfo {
    // Takes the trading type from accountTradingType.id; toAppInfo below builds the same model
    // from accountTypeId instead.
    return ApplicationInfoResult.ApplicationInfo(
        id,
        applicationStatus,
        status,
        organization.id,
        country.id,
        country.code2,
        appropriatenessLevel,
        accountTradingType.id,
        thirdPartyStatus ?: "",
        accountNumber,
        isSimplifiedOnboarding,
        platformAccountType
    )
}
/**
 * Returns one mixed list of AccountImpl objects followed by Data records for accounts that have no
 * AccountImpl yet. When RFP servers are known, Data entries whose account number is not on any
 * server are left out first.
 */
fun createMergeList(accountImpl: Collection<AccountImpl>,
                    accountData: MutableList<Data>): List<Any>{

    // Debug log of the two input sizes.
    Log.d("bddfd","Impl ${accountImpl.size} // ${accountData.size}")

    val listAcc: MutableList<Any> = mutableListOf()
    // Every AccountImpl goes in first, so callers see live accounts ahead of any added Data
    // records.
    listAcc.addAll(accountImpl)

    // Works on a copy so removals below never change the caller's accountData list.
    var listData: MutableList<Data> = mutableListOf()
    listData.addAll(accountData)


    // Without RFP server data this filtering is skipped and every Data entry stays a candidate.
    if (DataRepository.getRfpServers() != null) {
        // getRfpServers() is called a second time here; the null check above relies on it still
        // returning a non-null value.
        val servers = DataRepository.getRfpServers()!!.servers
        // Server ids are turned into strings so they can be compared with Data account numbers,
        // which are strings.
        val ttAccountIds = servers.map { it.ttAccountId.toString() }.toSet()
        Log.d("bddfd","Acc bef ${listData.size}")
        // Iterates the original list while removing from the copy, which avoids a
        // ConcurrentModificationException from changing the list being looped over.
        accountData.forEach { account ->
            if (!ttAccountIds.contains(account.account.accountNumber)){
                listData.remove(account)
            }
        }
    }

    Log.d("bddfd","Acc aft ${listData.size}")
    // The set of AccountImpl names is the key used to spot accounts already present; a name is
    // compared with a Data account number.
    val setA = accountImpl.map { it.name.toString() }.toSet()
    // For example, with impl names {"1001"} and Data numbers "1001" and "1002", only the "1002"
    // record is appended after the AccountImpl entries.
    listData.forEach { account ->
        if (!setA.contains(account.account.accountNumber)){
            listAcc.add(account)
        }
    }

    return listAcc

}

/**
 * Returns the first server whose ttAccountId equals accountID, or null when none matches.
 */
fun List<Servers.Info>.getServerByAccID(accountID: String): Servers.Info? {
    return find { it.ttAccountId == accountID }
}

/**
 * Converts a list of Country objects from the data layer to the UI layer model.
 *
 * @return List of UI layer Country objects
 */
fun List<RepoCountry>.toListCountry(): List<Country> {
    return this.map { it.toCountry() }
}


/**
 * Starts one Glide preload per country so the flag images are cached before they are shown; it
 * returns at once without waiting for downloads.
 */
fun List<Country>.preloadGlide(context: Context) {
    forEach { country ->
        Glide.with(context).load(country.flagUrl).preload()
    }
}

/**
 * Converts a single Country object from the data layer to the UI layer model.
 *
 * @return UI layer Country object
 */
fun RepoCountry.toCountry(): Country {
    // Copies fields positionally into the UI Country. Both organization fields go through the
    // private toOrganization, and both currency fields go through toCurrency.
    return Country(
        this.id,
        this.name,
        this.code2,
        this.code3,
        this.phoneCode,
        this.organization.toOrganization(),
        this.cTraderCountryId,
        this.used,
        this.currency.toCurrency(),
        this.liveCurrency.toCurrency(),
        this.european,
        this.isSimplifyOnboarding,
        this.forceEmailValidate,
        this.forcePhoneNumberValidate,
        this.flagUrl,
        this.legacyOrganization.toOrganization()
    )
}

/**
 * Looks up the country whose id equals the receiver and returns its flagUrl. The result is null
 * when no country matches.
 */
fun Int.getCurrentFlag(countries: List<Country>): String?{
    // Only the first match counts if several countries share an id.
    val flag: Country? = countries.firstOrNull{ it.id == this }
    if (flag != null){
        return flag.flagUrl
    }
    return null
}

/**
 * Keeps only id, name and guid from the data-layer organization.
 */
private fun RepoOrganization.toOrganization(): Organization {
    return Organization(id, name, guid)
}
private fun RepoCurrency.toCurrency(): Currency {
    // The currency id is turned into its string form, so a numeric 978 becomes "978" in the UI
    // model.
    return Currency(id.toString(), code, name, symbol)
}

/**
 * Reads only the first payload element. An empty payload throws IndexOutOfBoundsException, and
 * extra elements are ignored.
 */
fun OrganizationSettingsModel.toOrganization(): OrganizationSettings {
    return OrganizationSettings(
        payload[0].result.organizationId,
        payload[0].result.features.toListFeatures()
    )
}

/**
 * Converts each feature in order through toFeatures.
 */
fun List<Feature>.toListFeatures(): List<Features> {
    return this.map {
        it.toFeatures()
    }
}
/**
 * Copies the plain fields and wraps leverages and account types in their own model types.
 */
fun Feature.toFeatures(): Features {
    return Features(
        hidden,
        countries,
        organizations,
        platforms,
        leverages.toLeverageList(),
        currencies,
        accountTypes.toListAccountTypes()
    )
}
/**
 * Wraps each leverage string unchanged, so "30:1" becomes Leverage(leverage = "30:1").
 */
fun List<String>.toLeverageList(): List<Leverage> {
    return this.map {
        it.toLeverage()
    }
}

fun String.toLeverage(): Leverage {
    return Leverage(leverage = this)
}

/**
 * Converts each account type string in order through toAccountType.
 */
fun List<String>.toListAccountTypes(): List<Features.AccountType> {
    return this.map {
        it.toAccountType()
    }
}

/**
 * Builds a display name by upper-casing the first character while keeping the raw string as the
 * second field. "standard" becomes ("Standard", "standard"). An empty string throws, because
 * this[0] has no character to read.
 */
fun String.toAccountType(): Features.AccountType {
    return Features.AccountType(this[0].uppercaseChar() + this.substring(1), this)
}



/**
 * Moves the element equal to value to the front by swapping, then caps the result through
 * takeUpTo(6). A single-element list is returned as is, without the cap or a copy.
 */
fun List<String>.reorderList(value: String?): List<String> {
    // If the list is empty, return an empty list
    if (this.isEmpty()) return emptyList()
    // A one-item list is returned directly, which also avoids takeUpTo, where a size below 2
    // yields an empty list.
    if (this.size==1) return this
    // Find the index of the item equal to value
    val index = indexOfFirst { it == value }

    // If the item is found, swap it with the first item
    val reslst = this.toMutableList()
    // A null value or one not in the list gives index -1, so the order stays unchanged and only
    // the cap applies.
    if (index != -1) {
        // This is a swap, not a shift. For ["a","b","c"] and value "c", index 2 receives "a" and
        // index 0 receives "c", giving ["c","b","a"].
        reslst[index] = reslst[0]
        // value is known non-null here, because a match was found, so toString() returns the
        // matched text itself.
        reslst[0] = value.toString()
    }
    // takeUpTo may return the same list or a subList view; toMutableList copies it so the caller
    // gets an independent list of at most six items.
    return reslst.takeUpTo(6).toMutableList()
}

/**
 * Gives the first count elements with these rules. An empty list, a list of fewer than 2 elements
 * or a count below 1 gives a new empty list. A count above the size returns this same list. Any
 * other count returns a subList view.
 */
fun <T> MutableList<T>.takeUpTo(count: Int): MutableList<T> {
    if (this.isEmpty()) return mutableListOf()
    if (this.size < 2 || count < 1) return mutableListOf()
    // For a list of 4 and count 6 the receiver itself is returned, so later edits to the result
    // change the receiver too.
    if (count > this.size) {
        return this
    }
    // For a list of 8 and count 6 this is a subList view of indices 0..5, backed by the receiver,
    // so structural changes to the receiver invalidate it.
    return this.subList(0, count.coerceAtMost(this.size))
}




/**
 * Returns n questions in random order from a shuffled copy, leaving the receiver unchanged. An n
 * above the size throws here, n = 0 gives an empty list, and a negative n makes take throw.
 */
fun MutableList<QuestionModel>.getRandomQuestions(n: Int): List<QuestionModel> {
    if (n > this.size) throw IllegalArgumentException("n cannot be larger than the size of the list")
    return this.shuffled().take(n)
}


fun List<Int>.getRandomItems(indices: MutableList<Int>, itemList: MutableList<QuestionModel>): MutableList<QuestionModel> {
    // Builds the result in the order of indices, taking itemList[i] for each. A repeated index
    // repeats the item, and an index outside itemList throws IndexOutOfBoundsException.
    return indices.map { itemList[it] }.toMutableList()
}


/**
 * Shows the text unchanged unless it contains ';'. In that case each ';'-separated part is passed
 * to ValuesModel with the "eachTextNewLine" type and a spacing drawable, and the formatted result
 * becomes the text.
 */
fun TextView.setStyledText(text: String) {
    // Text without a separator skips model building entirely, so plain strings cost nothing extra.
    if (!text.contains(";")) {
        this.text = text
        return
    }

    // One SpaceDrawable with amount 15 is created for this call and used as the span drawable for
    // the formatted parts.
    val spaceDrawable = SpaceDrawable(amount = 15)

    // "a;b;c" yields the parts "a", "b" and "c". A trailing ';' adds an empty last part, because
    // split keeps empty strings.
    this.text =
        ValuesModel(
            type = "eachTextNewLine",
            text = text.split(";") as ArrayList<String>,
            spanModel =
                SpanStyleModel(
                    drawables = ArrayList<Drawable>().apply {
                        // Index 0 in an empty list makes it the only drawable.
                        add(0, spaceDrawable)
                    })
        ).format()
}


// Conversions from response models to domain models, plus the trading quiz
// questions (localized) and their correct answers.
fun ValidationRulesModel.toValidationRules(): ValidationRules {
  // Only the first payload element is read; an empty payload throws IndexOutOfBoundsException.
  val result = payload[0].result
  // A null fields list passes through as null instead of becoming empty, so consumers must handle
  // a missing field list.
  return ValidationRules(
      result.addressFormat,
      result.lookupSupported,
      result.externalLookupSupported,
      result.fields?.toFieldList(),
  )
}

/**
 * Converts each response field in order through toField.
 */
fun List<Field>.toFieldList() = map { it.toField() }

/**
 * A missing orderNo becomes Int.MIN_VALUE, so such fields come first under an ascending sort by
 * order. Missing values become an empty list.
 */
fun Field.toField() =
    com.pridevia.veldevio.model.Field(
        this.fieldName,
        this.optional,
        this.orderNo ?: Int.MIN_VALUE,
        this.values ?: emptyList(),
    )

/**
 * Builds SubmitResult from the first payload element plus the two caller-supplied values. Each
 * nullable text field falls back to "", while a missing account stays null.
 */
fun SubmitModel.toSubmitResult(appropriatenessLevel: String?, orgId: String): SubmitResult {
  val result = payload[0].result
  // Status comes from the payload entry itself; the remaining values come from its result object.
  return SubmitResult(
      payload[0].status,
      result.gbg_result ?: "",
      result.applicationId,
      result.applicationStatus ?: "",
      result.applicationSubStatus ?: "",
      result.message ?: "",
      result.password ?: "",
      result.account?.toAccount(),
      appropriatenessLevel ?: "",
      orgId,
  )
}

/**
 * Copies id, account number and type into the nested SubmitResult.Account.
 */
fun SubmitAccount.toAccount() = SubmitResult.Account(id, accountNumber, type)

/**
 * Converts each address result in order through toLookUpAddress.
 */
fun List<AddressResult>.toLookUpList() = map { it.toLookUpAddress() }

/**
 * Positional mapping: the argument order must follow LookupAddress's constructor, since swapping
 * two same-typed fields would compile without error.
 */
fun AddressResult.toLookUpAddress() =
    LookupAddress(
        this.country,
        this.accountHolderStateProvince,
        this.accountHolderCity,
        this.accountHolderSubCity,
        this.accountHolderRegion,
        this.accountHolderPostalCode,
        this.accountHolderStreet,
        this.subStreet,
        this.accountHolderBuilding,
        this.accountHolderSubBuilding,
        this.accountHolderPoBox,
        this.accountHolderPremise,
        this.principality,
        this.dpsZipPlus,
        this.cedexMailsort,
        this.department,
        this.company,
        this.accountHolderStreetAddress,
        this.accountHolderStreetAddress2,
    )

/**
 * Finds the English answer text for a question by comparing the given localized title with each
 * question's Localizer text at call time. It therefore only matches titles produced under the same
 * language, such as getTitle output. Any unmatched text, including the $20,000 deposit question,
 * falls to the else branch.
 */
fun getCorrectAnswer(question: String) =
    when (question) {
      // Matches the title getTitle(1) returns; the answer equals the first raw option of the
      // matching pool entry.
      Localizer.getValue("LF_Stop_Loss_Definition_Question", "What is a stop loss?") ->
          "A stop loss acts as an automatic trigger and security against their trade. If the price moves against the client's position to the level set, the client's trade will be closed."

      // For getTitle(2) the result is "The spread", which appears word for word in that pool
      // entry's raw option list.
      Localizer.getValue(
          "LF_Bid_Ask_Difference_Question",
          "What is the difference between the Bid and the Ask price commonly known as?",
      ) -> "The spread"

      // The buy stop level 1.51042 lies above the quoted 1.50032, so the expected answer is the
      // rising view.
      Localizer.getValue(
          "LF_Buy_Stop_Currency_Question",
          "If I enter a buy stop of 1.51042, and the price is currently 1.50032, what is my view on the currency?",
      ) -> "It will go up if it hits the 1.51042 level"

      Localizer.getValue(
          "LF_Bank_Intervention_Question",
          "I open a short position at 1.4240 on the EURJPY. The Bank of Japan then announces that they are going to intervene in the yen market as they feel it is overvalued. It is likely that I am going to:",
      ) -> "Lose money"

      // Worked check: the short entry is 1.22300 and the bid is 1.21850, 45 pips lower. The ask is
      // 1.5 pips higher at 1.22000, only 30 pips lower, so neither the 45-pip take profit nor the
      // 50-pip stop is reached.
      Localizer.getValue(
          "LF_Stop_Loss_Take_Profit_Question",
          "I open a short position at 1.22300. I have a stop loss of 50 pips and a take profit of 45 pips. The bid price is now at 1.21850 and the spread is 1.5 pips.",
      ) -> "My trade wouldn't have closed as the price as not hit the take profit or stop loss level."

      Localizer.getValue(
          "LF_Counterparty_Explanation_Question",
          "The \"counterparty\" to a trade is commonly known as:",
      ) -> "The person on the other side of your trade"

      // Worked margin: $100,000 divided by 20 gives $5,000.
      Localizer.getValue(
          "LF_Leverage_XAUUSD_Question",
          "Using a leverage of 20:1, what is the margin requirement for one contract of XAUUSD ($100,000)?",
      ) -> "$5,000"

      // Long USD/JPY and short USD/CAD cancel on USD; the CAD/JPY long then leaves long CAD and
      // short JPY.
      Localizer.getValue(
          "LF_Forex_Long_Short_Positions_Question",
          "If I am long USD/JPY, short USD/CAD and long CAD/JPY, my overall position is:",
      ) -> "Neutral on USD, long CAD, short JPY"

      // Worked margin: $100,000 divided by 30 is about $3,333.33, shown as "$3,333".
      Localizer.getValue(
          "LF_Leverage_Question",
          "Using a leverage of 30:1, what is the margin requirement for one contract of AUDUSD ($100,000)?",
      ) -> "$3,333"

      Localizer.getValue(
          "LF_Long_Position_Description_Question",
          "Which of the following statements best describes a long position?",
      ) -> "As the price of the instrument rises, your profit rises."

      Localizer.getValue(
          "LF_CFD_Physical_Delivery_Question",
          "How long after you purchase a CFD would you receive physical delivery of the product?",
      ) -> "Never, CFDs do not entitle you to the underlying asset"

      Localizer.getValue(
          "LF_Stop_Loss_Outcome_Question",
          "Stop Loss orders always result in a loss for the trade?",
      ) ->
          "No, if the stop loss is higher than a long entry price and lower than a short entry price the trade will close for a profit"

      Localizer.getValue(
          "LF_Limit_Potential_Losses_Question",
          "Which type of order can be used to limit potential losses?",
      ) -> "Stop loss order"

      Localizer.getValue(
          "LF_Margin_Trading_Leverage_Question",
          "Margin Trading, or the use of Leverage, increases the profit and loss percentage potential at the rate equal to the amount of leverage?",
      ) -> "Yes, example 30:1 leverage increases the rate 30 times"

      Localizer.getValue(
          "LF_Potential_Loss_Question",
          "AUS200 is currently 7000. You sell 10 contracts. What is your maximum potential loss?",
      ) -> "Potential loss is my entire account balance"

      Localizer.getValue(
          "LF_SHORT_POSITION_FX_QUESTION",
          "If you were intending to open a \"short\" position in FX, you would be:",
      ) -> "Selling the currency pair in the hope its value will fall"

      // Single-line branch: the question title is the condition and the notice text is the answer.
      Localizer.getValue("LF_MARGIN_CALL_QUESTION", "What is a margin call?") ->
          "A notice to deposit additional funds into your trading account to cover potential losses"

      Localizer.getValue(
          "LF_STOP_LOSS_ORDER_QUESTION",
          "What is a stop loss order when trading contracts for difference?",
      ) -> "An order placed to automatically close a position when its price reaches a certain level"

      Localizer.getValue(
          "LF_GAPPING_CFD_QUESTION",
          "Which of the following best describes \"gapping\" in CFD trading?",
      ) ->
          "Where the underlying market price moves in large and discrete steps and skips one or more price points, which may prevent you from closing your trade at a chosen price limit between two price levels"

      Localizer.getValue(
          "LF_LONG_POSITION_QUESTION",
          "If you go \"long\" on a position, this means you:",
      ) -> "expect the price of the underlying instrument to rise"

      Localizer.getValue("LF_FX_CFD_MARKETS_QUESTION", "What best describes the margin FX and CFD markets?") ->
          "They are traded over-the-counter between you and Corvex Trading"

      Localizer.getValue(
          "LF_VOLATILE_OTC_QUESTION",
          "OTC derivative markets are volatile. Which statement is incorrect?",
      ) -> "Volatility means that OTC derivative trades are less risk"

      Localizer.getValue(
          "LF_MARGIN_CALL_PERMITTED_QUESTION",
          "If you do not meet a margin call, we are permitted to:",
      ) -> "Automatically close out your open positions without notice to you"

      // Worked margin: $100,000 divided by 10 gives $10,000.
      Localizer.getValue(
          "LF_Leverage_NZDUSD_Question",
          "Using a leverage of 10:1, what is the margin requirement for one contract of NZDUSD ($100,000)?",
      ) -> "$10,000"

      Localizer.getValue("LF_STATEMENT_QUESTION", "Which statement is incorrect?") ->
          "I am not responsible for closely monitoring my open positions at all times"

      // Three different titles share one branch, so each of them returns "All of the above".
      Localizer.getValue("LF_LEVERAGE_TRUE_QUESTION", "The following is true with regard to leverage:"),
      Localizer.getValue("LF_TRUE_GAPPING_QUESTION", "The following is true with regard to \"gapping\""),
      Localizer.getValue("LF_EXECUTION_RISK_QUESTION", "The following is true with regard to \"execution risk\":"),
      -> "All of the above"

      // Worked: a $5,000 deposit at 1:10 allows 5,000 × 10 = 50,000. The else branch covers the
      // $20,000 at 1:20 case, 20,000 × 20 = $400,000.
      Localizer.getValue(
          "LF_DEPOSIT_QUESTION",
          "When you deposit $5,000 and trade on an underlying instrument with leverage of 1:10, what is the maximum leverage amount you can trade with?",
      ) -> "50,000"

      else -> "$400,000"
    }

/**
 * Returns the localized question title for a 1-based position. Positions 1..29 follow the order of
 * getRandomQuestionsPool, and every other value, including 0, negatives and 30 or more, gives the
 * $20,000 deposit question, the pool's last entry.
 */
fun getTitle(position: Int) : String =
    when (position) {
      // Position 1 pairs with pool entry 1 and with getCode(1) = 257, the same number as that
      // entry's first argument.
      1 -> Localizer.getValue("LF_Stop_Loss_Definition_Question", "What is a stop loss?")
      2 -> Localizer.getValue("LF_Bid_Ask_Difference_Question", "What is the difference between the Bid and the Ask price commonly known as?")
      3 -> Localizer.getValue("LF_Buy_Stop_Currency_Question", "If I enter a buy stop of 1.51042, and the price is currently 1.50032, what is my view on the currency?")
      4 -> Localizer.getValue("LF_Bank_Intervention_Question", "I open a short position at 1.4240 on the EURJPY. The Bank of Japan then announces that they are going to intervene in the yen market as they feel it is overvalued. It is likely that I am going to:")
      5 -> Localizer.getValue("LF_Stop_Loss_Take_Profit_Question", "I open a short position at 1.22300. I have a stop loss of 50 pips and a take profit of 45 pips. The bid price is now at 1.21850 and the spread is 1.5 pips.")
      6 -> Localizer.getValue("LF_Counterparty_Explanation_Question", "The \"counterparty\" to a trade is commonly known as:")
      // Position 7 is the XAUUSD leverage question, whose pool entry uses 449 as its first
      // argument.
      7 -> Localizer.getValue("LF_Leverage_XAUUSD_Question", "Using a leverage of 20:1, what is the margin requirement for one contract of XAUUSD ($100,000)?")
      8 -> Localizer.getValue("LF_Forex_Long_Short_Positions_Question", "If I am long USD/JPY, short USD/CAD and long CAD/JPY, my overall position is:")
      9 -> Localizer.getValue("LF_Leverage_Question", "Using a leverage of 30:1, what is the margin requirement for one contract of AUDUSD ($100,000)?")
      10 -> Localizer.getValue("LF_Long_Position_Description_Question", "Which of the following statements best describes a long position?")
      11 -> Localizer.getValue("LF_CFD_Physical_Delivery_Question", "How long after you purchase a CFD would you receive physical delivery of the product?")
      12 -> Localizer.getValue("LF_Stop_Loss_Outcome_Question", "Stop Loss orders always result in a loss for the trade?")
      13 -> Localizer.getValue("LF_Limit_Potential_Losses_Question", "Which type of order can be used to limit potential losses?")
      14 -> Localizer.getValue("LF_Margin_Trading_Leverage_Question", "Margin Trading, or the use of Leverage, increases the profit and loss percentage potential at the rate equal to the amount of leverage?")
      15 -> Localizer.getValue("LF_Potential_Loss_Question", "AUS200 is currently 7000. You sell 10 contracts. What is your maximum potential loss?")
      16 -> Localizer.getValue("LF_SHORT_POSITION_FX_QUESTION", "If you were intending to open a \"short\" position in FX, you would be:")
      17 -> Localizer.getValue("LF_MARGIN_CALL_QUESTION", "What is a margin call?")
      18 -> Localizer.getValue("LF_STOP_LOSS_ORDER_QUESTION", "What is a stop loss order when trading contracts for difference?")
      19 -> Localizer.getValue("LF_GAPPING_CFD_QUESTION", "Which of the following best describes \"gapping\" in CFD trading?")
      20 -> Localizer.getValue("LF_LONG_POSITION_QUESTION", "If you go \"long\" on a position, this means you:")
      21 -> Localizer.getValue("LF_FX_CFD_MARKETS_QUESTION", "What best describes the margin FX and CFD markets?")
      22 -> Localizer.getValue("LF_VOLATILE_OTC_QUESTION", "OTC derivative markets are volatile. Which statement is incorrect?")
      23 -> Localizer.getValue("LF_MARGIN_CALL_PERMITTED_QUESTION", "If you do not meet a margin call, we are permitted to:")
      // Position 24 is the NZDUSD question; its pool first argument is a fixed 453 in every build
      // type.
      24 -> Localizer.getValue("LF_Leverage_NZDUSD_Question", "Using a leverage of 10:1, what is the margin requirement for one contract of NZDUSD ($100,000)?")
      25 -> Localizer.getValue("LF_STATEMENT_QUESTION", "Which statement is incorrect?")
      26 -> Localizer.getValue("LF_LEVERAGE_TRUE_QUESTION", "The following is true with regard to leverage:")
      27 -> Localizer.getValue("LF_TRUE_GAPPING_QUESTION", "The following is true with regard to \"gapping\"")
      28 -> Localizer.getValue("LF_EXECUTION_RISK_QUESTION", "The following is true with regard to \"execution risk\":")
      // Position 29 is the last one with its own branch; the $20,000 deposit title is reachable
      // only through else.
      29 -> Localizer.getValue("LF_DEPOSIT_QUESTION", "When you deposit $5,000 and trade on an underlying instrument with leverage of 1:10, what is the maximum leverage amount you can trade with?")
      else -> Localizer.getValue("LF_DEPOSIT_TWENTY_QUESTION", "When you deposit $20,000 and trade on an underlying instrument with a leverage of 1:20, what is the maximum leverage amount you can trade with?")
    }


// Builds the pool of localized quiz questions; the second list of each question keeps the untranslated option texts.
fun getRandomQuestionsPool(): List<QuestionModel> {
    // Builds a new list of 30 questions on every call. Each holds an id, the Localizer question
    // text, Localizer option texts and the same options as fixed English strings. For entries 16
    // to 30, except the NZDUSD entry, the id depends on the build: any BUILD_TYPE other than the
    // RELEASE name adds 8. For example, the short-position entry is 385 in other builds and 377 in
    // release.
    return listOf(
        QuestionModel(
            257,
            Localizer.getValue("LF_Stop_Loss_Definition_Question", "What is a stop loss?"),
            listOf(
                Localizer.getValue("LF_Stop_Loss_Definition_Option_1", "A stop loss acts as an automatic trigger and security against their trade. If the price moves against the client's position to the level set, the client's trade will be closed."),
                Localizer.getValue(
                    "LF_Stop_Loss_Definition_Option_2",
                    "A stop loss acts as an automatic trigger. The larger a stop loss is, the more they are betting on their trade."
                ),
                Localizer.getValue(
                    "LF_Stop_Loss_Definition_Option_3",
                    "Stop losses are only for beginner traders and just help them to deal with small losses before using more money in their trades."
                ),
                Localizer.getValue("LF_Stop_Loss_Definition_Option_4", "A stop loss guarantees that a trader will never lose more money than what they want to")
            ),
            listOf(
                "A stop loss acts as an automatic trigger and security against their trade. If the price moves against the client's position to the level set, the client's trade will be closed.",
                "A stop loss acts as an automatic trigger. The larger a stop loss is, the more they are betting on their trade.",
                "Stop losses are only for beginner traders and just help them to deal with small losses before using more money in their trades.",
                "A stop loss guarantees that a trader will never lose more money than what they want to"
            )
        ),

        QuestionModel(
            261,
            Localizer.getValue(
                "LF_Bid_Ask_Difference_Question",
                "What is the difference between the Bid and the Ask price commonly known as?"
            ),
            listOf(
                Localizer.getValue("LF_Bid_Ask_Difference_Option_1", "The spread"),
                Localizer.getValue("LF_Bid_Ask_Difference_Option_2", "The margin"),
                Localizer.getValue("LF_Bid_Ask_Difference_Option_3", "The position"),
                Localizer.getValue("LF_Bid_Ask_Difference_Option_4", "The pips")
            ),
            listOf("The spread", "The margin", "The position", "The pips")
        ),

        QuestionModel(
            265,
            Localizer.getValue(
                "LF_Buy_Stop_Currency_Question",
                "If I enter a buy stop of 1.51042, and the price is currently 1.50032, what is my view on the currency?"
            ),
            listOf(
                Localizer.getValue("LF_Buy_Stop_Currency_Option_1", "It will go up if it hits the 1.51042 level"),
                Localizer.getValue("LF_Buy_Stop_Currency_Option_2", "It will go down if it hits the 1.51042 level"),
                Localizer.getValue("LF_Buy_Stop_Currency_Option_3", "If the price hits 1.51042, my trade will be closed at a profit"),
                Localizer.getValue("LF_Buy_Stop_Currency_Option_4", "If the price hits 1.51042, my trade will be closed at a loss.")
            ),
            listOf(
                "It will go up if it hits the 1.51042 level", "It will go down if it hits the 1.51042 level",
                "If the price hits 1.51042, my trade will be closed at a profit", "If the price hits 1.51042, my trade will be closed at a loss."
            )
        ),

        QuestionModel(
            269,
            Localizer.getValue(
                "LF_Bank_Intervention_Question",
                "I open a short position at 1.4240 on the EURJPY. The Bank of Japan then announces that they are going to intervene in the yen market as they feel it is overvalued. It is likely that I am going to:"
            ),
            listOf(
                Localizer.getValue("LF_Bank_Intervention_Option_1", "Lose money"),
                Localizer.getValue("LF_Bank_Intervention_Option_2", "Make money"),
                Localizer.getValue("LF_Bank_Intervention_Option_3", "None of the above")
            ),
            listOf("Lose money", "Make money", "None of the above")
        ),

        QuestionModel(
            273,
            Localizer.getValue(
                "LF_Stop_Loss_Take_Profit_Question",
                "I open a short position at 1.22300. I have a stop loss of 50 pips and a take profit of 45 pips. The bid price is now at 1.21850 and the spread is 1.5 pips."
            ),
            listOf(
                Localizer.getValue("LF_Stop_Loss_Take_Profit_Option_1", "My trade would have closed as the price has hit its stop loss level."),
                Localizer.getValue("LF_Stop_Loss_Take_Profit_Option_2", "My trade wouldn't have closed as the price as not hit the take profit or stop loss level."),
                Localizer.getValue("LF_Stop_Loss_Take_Profit_Option_3", "My trade would have closed as the price has hit its take profit level."),
                Localizer.getValue("LF_Stop_Loss_Take_Profit_Option_4", "None of the above")
            ),
            listOf(
                "My trade would have closed as the price has hit its stop loss level.",
                "My trade wouldn't have closed as the price as not hit the take profit or stop loss level.",
                "My trade would have closed as the price has hit its take profit level.",
                "None of the above"
            )
        ),

        QuestionModel(
            277,
            Localizer.getValue("LF_Counterparty_Explanation_Question", "The \"counterparty\" to a trade is commonly known as:"),
            listOf(
                Localizer.getValue("LF_Counterparty_Explanation_Option_1", "Someone who helps you in your trading strategies"),
                Localizer.getValue("LF_Counterparty_Explanation_Option_2", "The person on the other side of your trade"),
                Localizer.getValue("LF_Counterparty_Explanation_Option_3", "The person who you lend money to trade with"),
                Localizer.getValue("LF_Counterparty_Explanation_Option_4", "None of the above")
            ),
            listOf(
                "Someone who helps you in your trading strategies",
                "The person on the other side of your trade",
                "The person who you lend money to trade with",
                "None of the above"
            )
        ),

        QuestionModel(
            449,
            Localizer.getValue(
                "LF_Leverage_XAUUSD_Question",
                "Using a leverage of 20:1, what is the margin requirement for one contract of XAUUSD ($100,000)?"
            ),
            listOf(
                Localizer.getValue("LF_DEPOSIT_FIVE_OPT3", "$500"),
                Localizer.getValue("LF_DEPOSIT_FIVE_OPT2", "$5,000"),
                Localizer.getValue("LF_Leverage_XAUUSD_Option_3", "$15,000"),
                Localizer.getValue("LF_DEPOSIT_FIVE_OPT1", "$50,000")
            ),
            listOf("$500", "$5,000", "$15,000", "$50,000")
        ),

        QuestionModel(
            285,
            Localizer.getValue(
                "LF_Forex_Long_Short_Positions_Question",
                "If I am long USD/JPY, short USD/CAD and long CAD/JPY, my overall position is:"
            ),
            listOf(
                Localizer.getValue("LF_Forex_Long_Short_Positions_Option_1", "Neutral on all pairs (hedged)"),
                Localizer.getValue("LF_Forex_Long_Short_Positions_Option_2", "Long USD, short CAD, neutral JPY"),
                Localizer.getValue("LF_Forex_Long_Short_Positions_Option_3", "Neutral on USD, long CAD, short JPY"),
                Localizer.getValue("LF_Forex_Long_Short_Positions_Option_4", "Short USD, neutral CAD, neutral JPY")
            ),
            listOf(
                "Neutral on all pairs (hedged)", "Long USD, short CAD, neutral JPY",
                "Neutral on USD, long CAD, short JPY", "Short USD, neutral CAD, neutral JPY"
            )
        ),

        QuestionModel(
            289,
            Localizer.getValue(
                "LF_Leverage_Question",
                "Using a leverage of 30:1, what is the margin requirement for one contract of AUDUSD ($100,000)?"
            ),
            listOf(
                Localizer.getValue("LF_Leverage_Option_1", "$750"),
                Localizer.getValue("LF_Leverage_Option_2", "$3,333"),
                Localizer.getValue("LF_Leverage_Option_3", "$30,000"),
                Localizer.getValue("LF_Leverage_Option_4", "None of the above")
            ),
            listOf("$750", "$3,333", "$30,000", "None of the above")
        ),

        QuestionModel(
            293,
            Localizer.getValue("LF_Long_Position_Description_Question", "Which of the following statements best describes a long position?"),
            listOf(
                Localizer.getValue("LF_Long_Position_Description_Option_1", "As the price of the instrument rises, your profit rises."),
                Localizer.getValue("LF_Long_Position_Description_Option_2", "As the price of the instrument rises, your profit falls."),
                Localizer.getValue("LF_Long_Position_Description_Option_3", "None of the above")
            ),
            listOf(
                "As the price of the instrument rises, your profit rises.",
                "As the price of the instrument rises, your profit falls.",
                "None of the above"
            )
        ),

        QuestionModel(
            297,
            Localizer.getValue(
                "LF_CFD_Physical_Delivery_Question",
                "How long after you purchase a CFD would you receive physical delivery of the product?"
            ),
            listOf(
                Localizer.getValue("LF_CFD_Physical_Delivery_Option_1", "T+2 when the trade settles"),
                Localizer.getValue("LF_CFD_Physical_Delivery_Option_2", "Never, CFDs do not entitle you to the underlying asset"),
                Localizer.getValue("LF_CFD_Physical_Delivery_Option_3", "Within 7 business days"),
                Localizer.getValue("LF_CFD_Physical_Delivery_Option_4", "On the agreed settlement date")
            ),
            listOf(
                "T+2 when the trade settles",
                "Never, CFDs do not entitle you to the underlying asset",
                "Within 7 business days",
                "On the agreed settlement date"
            )
        ),

        QuestionModel(
            301,
            Localizer.getValue(
                "LF_Stop_Loss_Outcome_Question",
                "Stop Loss orders always result in a loss for the trade?"
            ),
            listOf(
                Localizer.getValue(
                    "LF_Stop_Loss_Outcome_Option_1",
                    "No, if the stop loss is higher than a long entry price and lower than a short entry price the trade will close for a profit"
                ),
                Localizer.getValue("LF_Stop_Loss_Outcome_Option_2", "Yes, all stop loss orders result in losses.")
            ),
            listOf(
                "No, if the stop loss is higher than a long entry price and lower than a short entry price the trade will close for a profit",
                "Yes, all stop loss orders result in losses."
            )
        ),

        QuestionModel(
            305,
            Localizer.getValue("LF_Limit_Potential_Losses_Question", "Which type of order can be used to limit potential losses?"),
            listOf(
                Localizer.getValue("LF_Limit_Potential_Losses_Option_1", "Stop loss order"),
                Localizer.getValue("LF_Limit_Potential_Losses_Option_2", "Limit order"),
                Localizer.getValue("LF_Limit_Potential_Losses_Option_3", "None of the above")
            ),
            listOf("Stop loss order", "Limit order", "None of the above")
        ),

        QuestionModel(
            309,
            Localizer.getValue(
                "LF_Margin_Trading_Leverage_Question",
                "Margin Trading, or the use of Leverage, increases the profit and loss percentage potential at the rate equal to the amount of leverage?"
            ),
            listOf(
                Localizer.getValue("LF_Margin_Trading_Leverage_Option_1", "Yes, example 30:1 leverage increases the rate 30 times"),
                Localizer.getValue(
                    "LF_Margin_Trading_Leverage_Option_2",
                    "No, the percentage profit and loss potential is the same as trading without leverage."
                ),
                Localizer.getValue(
                    "LF_Margin_Trading_Leverage_Option_3",
                    "No, the potential profits can be higher but the potential losses will be the same as trading without leverage"
                )
            ),
            listOf(
                "Yes, example 30:1 leverage increases the rate 30 times",
                "No, the percentage profit and loss potential is the same as trading without leverage.",
                "No, the potential profits can be higher but the potential losses will be the same as trading without leverage"
            )
        ),

        QuestionModel(
            313,
            Localizer.getValue(
                "LF_Potential_Loss_Question",
                "AUS200 is currently 7000. You sell 10 contracts. What is your maximum potential loss?"
            ),
            listOf(
                Localizer.getValue("LF_Potential_Loss_Option_1", "$7,000"),
                Localizer.getValue("LF_Potential_Loss_Option_2", "$70,000"),
                Localizer.getValue("LF_Potential_Loss_Option_3", "$700,000"),
                Localizer.getValue("LF_Potential_Loss_Option_4", "Potential loss is my entire account balance")
            ),
            listOf("$7,000", "$70,000", "$700,000", "Potential loss is my entire account balance")
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 385 else 377,
            Localizer.getValue(
                "LF_SHORT_POSITION_FX_QUESTION",
                "If you were intending to open a \"short\" position in FX, you would be:"
            ),
            listOf(
                Localizer.getValue("LF_SHORT_POSITION_BUY_RISE", "Buying the currency pair in the hope its value will rise"),
                Localizer.getValue("LF_SHORT_POSITION_SELL_RISE", "Selling the currency pair in the hope its value will rise"),
                Localizer.getValue("LF_SHORT_POSITION_SELL_FALL", "Selling the currency pair in the hope its value will fall"),
                Localizer.getValue("LF_SHORT_POSITION_BUY_FALL", "Buying the currency pair in the hope its value will fall")
            ),
            listOf(
                "Buying the currency pair in the hope its value will rise",
                "Selling the currency pair in the hope its value will rise",
                "Selling the currency pair in the hope its value will fall",
                "Buying the currency pair in the hope its value will fall"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 389 else 381,
            Localizer.getValue("LF_MARGIN_CALL_QUESTION", "What is a margin call?"),
            listOf(
                Localizer.getValue("LF_MARGIN_CALL_NOTICE", "A notice to deposit additional funds into your trading account to cover potential losses"),
                Localizer.getValue("LF_MARGIN_CALL_REQUIREMENT", "A requirement for you to close out a profitable position to take out funds"),
                Localizer.getValue("LF_MARGIN_CALL_WARNING", "A warning that your account balance is at risk of being closed due to higher profits"),
                Localizer.getValue("LF_MARGIN_CALL_NOTIFICATION", "A notification that you have reached your maximum allowable leverage ")
            ),
            listOf(
                "A notice to deposit additional funds into your trading account to cover potential losses",
                "A requirement for you to close out a profitable position to take out funds",
                "A warning that your account balance is at risk of being closed due to higher profits",
                "A notification that you have reached your maximum allowable leverage "
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 393 else 385,
            Localizer.getValue("LF_STOP_LOSS_ORDER_QUESTION", "What is a stop loss order when trading contracts for difference?"),
            listOf(
                Localizer.getValue("LF_STOP_LOSS_ORDER_PLACED", "An order placed to automatically close a position when its price reaches a certain level"),
                Localizer.getValue("LF_STOP_LOSS_ORDER_BUY", "An order to buy an asset when its price increases by a certain percentage"),
                Localizer.getValue("LF_STOP_LOSS_ORDER_ADJUST", "An order to adjust the leverage on an open position"),
                Localizer.getValue("LF_STOP_LOSS_ORDER_CLOSE", "An order to close a profitable position once a specific profit target is reached")
            ),
            listOf(
                "An order placed to automatically close a position when its price reaches a certain level",
                "An order to buy an asset when its price increases by a certain percentage",
                "An order to adjust the leverage on an open position",
                "An order to close a profitable position once a specific profit target is reached"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 397 else 389,
            Localizer.getValue("LF_GAPPING_CFD_QUESTION", "Which of the following best describes \"gapping\" in CFD trading?"),
            listOf(
                Localizer.getValue("LF_GAPPING_LEVERAGE", "The process of increasing leverage on an open position to maximise profits"),
                Localizer.getValue(
                    "LF_GAPPING_UNDERLYING",
                    "Where the underlying market price moves in large and discrete steps and skips one or more price points, which may prevent you from closing your trade at a chosen price limit between two price levels"
                ),
                Localizer.getValue("LF_GAPPING_CLOSURE", "The automatic closure of a position by a CFDs issuer to prevent further losses"),
                Localizer.getValue("LF_GAPPING_HOLDING", "A trading strategy that involves holding positions overnight to take advantage of small price movements")
            ),
            listOf(
                "The process of increasing leverage on an open position to maximise profits",
                "Where the underlying market price moves in large and discrete steps and skips one or more price points, which may prevent you from closing your trade at a chosen price limit between two price levels",
                "The automatic closure of a position by a CFDs issuer to prevent further losses",
                "A trading strategy that involves holding positions overnight to take advantage of small price movements"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 401 else 393,
            Localizer.getValue("LF_LONG_POSITION_QUESTION", "If you go \"long\" on a position, this means you:"),
            listOf(
                Localizer.getValue("LF_LONG_POSITION_PRICE_RISE", "expect the price of the underlying instrument to rise"),
                Localizer.getValue("LF_LONG_POSITION_PRICE_DECREASE", "expect the price of the underlying instrument to decrease"),
                Localizer.getValue("LF_LONG_POSITION_PRICE_SAME", "expect the price of the underlying instrument to stay the same"),
                Localizer.getValue("LF_LONG_POSITION_PRICE_FLUCTUATE", "expect the price of the underlying instrument to fluctuate")
            ),
            listOf(
                "expect the price of the underlying instrument to rise",
                "expect the price of the underlying instrument to decrease",
                "expect the price of the underlying instrument to stay the same",
                "expect the price of the underlying instrument to fluctuate"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 405 else 397,
            Localizer.getValue("LF_FX_CFD_MARKETS_QUESTION", "What best describes the margin FX and CFD markets?"),
            listOf(
                Localizer.getValue("LF_FX_CFD_MARKETS_COUNTER", "They are traded over-the-counter between you and VeldeVio"),
                Localizer.getValue("LF_FX_CFD_MARKETS_EXCHANGE", "They are traded on the Australian Securities Exchange"),
                Localizer.getValue("LF_FX_CFD_MARKETS_DEMAND", "It depends on demand"),
                Localizer.getValue("LF_FX_CFD_MARKETS_TRADED", "They are traded on the NASDAQ")
            ),
            listOf(
                "They are traded over-the-counter between you and VeldeVio",
                "They are traded on the Australian Securities Exchange",
                "It depends on demand",
                "They are traded on the NASDAQ"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 409 else 401,
            Localizer.getValue("LF_VOLATILE_OTC_QUESTION", "OTC derivative markets are volatile. Which statement is incorrect?"),
            listOf(
                Localizer.getValue("LF_VOLATILE_OTC_PRICES", "In a volatile market prices can rapidly fluctuate"),
                Localizer.getValue("LF_VOLATILE_OTC_EVENTS", "Volatility can be the result of unforeseen events or changes in market conditions"),
                Localizer.getValue("LF_VOLATILE_OTC_MONITOR", "Because market prices can rapidly fluctuate, you should closely monitor your open positions at all times"),
                Localizer.getValue("LF_VOLATILE_OTC_RISK", "Volatility means that OTC derivative trades are less risk")
            ),
            listOf(
                "In a volatile market prices can rapidly fluctuate",
                "Volatility can be the result of unforeseen events or changes in market conditions",
                "Because market prices can rapidly fluctuate, you should closely monitor your open positions at all times",
                "Volatility means that OTC derivative trades are less risk"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 413 else 405,
            Localizer.getValue("LF_MARGIN_CALL_PERMITTED_QUESTION", "If you do not meet a margin call, we are permitted to:"),
            listOf(
                Localizer.getValue("LF_MARGIN_CALL_PERMITTED_AUTO", "Automatically close out your open positions without notice to you"),
                Localizer.getValue("LF_MARGIN_CALL_PERMITTED_ACC", "Open new positions on your account"),
                Localizer.getValue("LF_MARGIN_CALL_PERMITTED_CLOSE", "Close out your open positions once we have given 4 days' notice to you"),
                Localizer.getValue("LF_MARGIN_CALL_PERMITTED_NEW", "Open a new trading account for you")
            ),
            listOf(
                "Automatically close out your open positions without notice to you",
                "Open new positions on your account",
                "Close out your open positions once we have given 4 days' notice to you",
                "Open a new trading account for you"
            )
        ),

        QuestionModel(
            453,
            Localizer.getValue(
                "LF_Leverage_NZDUSD_Question",
                "Using a leverage of 10:1, what is the margin requirement for one contract of NZDUSD ($100,000)?"
            ),
            listOf(
                Localizer.getValue("LF_Leverage_NZDUSD_Option_1", "$110"),
                Localizer.getValue("LF_Leverage_NZDUSD_Option_2", "$10,000"),
                Localizer.getValue("LF_Leverage_NZDUSD_Option_3", "$11,000"),
                Localizer.getValue("LF_Leverage_NZDUSD_Option_4", "$100,000")
            ),
            listOf("$110", "$10,000", "$11,000", "$100,000")
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 421 else 413,
            Localizer.getValue("LF_STATEMENT_QUESTION", "Which statement is incorrect?"),
            listOf(
                Localizer.getValue("LF_STATEMENT_OPEN", "I am responsible for closely monitoring my open positions at all times"),
                Localizer.getValue("LF_STATEMENT_MARGIN", "I am required to monitor my margin requirements at all times"),
                Localizer.getValue("LF_STATEMENT_TIMES", "I am not responsible for closely monitoring my open positions at all times"),
                Localizer.getValue("LF_STATEMENT_ONLINE", "I am responsible for providing and maintaining the means by which I access the online trading platform")
            ),
            listOf(
                "I am responsible for closely monitoring my open positions at all times",
                "I am required to monitor my margin requirements at all times",
                "I am not responsible for closely monitoring my open positions at all times",
                "I am responsible for providing and maintaining the means by which I access the online trading platform"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 425 else 417,
            Localizer.getValue("LF_LEVERAGE_TRUE_QUESTION", "The following is true with regard to leverage:"),
            listOf(
                Localizer.getValue("LF_LEVERAGE_RETURNS", "Leverage can be used with various financial instruments to increase potential returns"),
                Localizer.getValue("LF_LEVERAGE_IMPLEMENT", "Leverage can be implemented via CFDs and margin FX contracts"),
                Localizer.getValue("LF_LEVERAGE_MAGNIFY", "Leverage magnifies both gains and losses"),
                Localizer.getValue("LF_ALL_THE_ABOVE", "All of the above")
            ),
            listOf(
                "Leverage can be used with various financial instruments to increase potential returns",
                "Leverage can be implemented via CFDs and margin FX contracts",
                "Leverage magnifies both gains and losses",
                "All of the above"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 429 else 421,
            Localizer.getValue("LF_TRUE_GAPPING_QUESTION", "The following is true with regard to \"gapping\""),
            listOf(
                Localizer.getValue(
                    "LF_TRUE_GAPPING_RISK",
                    "It occurs where the bid or offer price is significantly lower or higher than the price at which the order is placed"
                ),
                Localizer.getValue("LF_TRUE_GAPPING_GUARANTEE", "There is no guarantee that a stop loss order will limit your downside risk;"),
                Localizer.getValue("LF_TRUE_GAPPING_AVOID", "You cannot avoid the risk of \"gapping\" "),
                Localizer.getValue("LF_ALL_THE_ABOVE", "All of the above")
            ),
            listOf(
                "It occurs where the bid or offer price is significantly lower or higher than the price at which the order is placed",
                "There is no guarantee that a stop loss order will limit your downside risk;",
                "You cannot avoid the risk of \"gapping\" ",
                "All of the above"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 433 else 425,
            Localizer.getValue("LF_EXECUTION_RISK_QUESTION", "The following is true with regard to \"execution risk\":"),
            listOf(
                Localizer.getValue(
                    "LF_EXECUTION_RISK_ARISES",
                    "it arises due to a time lag between when you seek to open or close a position and when that position is actually opened or closed"
                ),
                Localizer.getValue(
                    "LF_EXECUTION_RISK_OPEN",
                    "it may result in your position being opened or closed at a lower or higher price than when you sought to open or close the position"
                ),
                Localizer.getValue(
                    "LF_EXECUTION_RISK_VOLATILE",
                    "it often arises where the market for the reference instrument is volatile or illiquid"
                ),
                Localizer.getValue("LF_ALL_THE_ABOVE", "All of the above")
            ),
            listOf(
                "it arises due to a time lag between when you seek to open or close a position and when that position is actually opened or closed",
                "it may result in your position being opened or closed at a lower or higher price than when you sought to open or close the position",
                "it often arises where the market for the reference instrument is volatile or illiquid",
                "All of the above"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 437 else 429,
            Localizer.getValue(
                "LF_DEPOSIT_QUESTION",
                "When you deposit $5,000 and trade on an underlying instrument with leverage of 1:10, what is the maximum leverage amount you can trade with?"
            ),
            listOf("50,000", "5,000", "500", "50"),
            listOf("50,000", "5,000", "500", "50")
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != BuildConfig.BUILD_TYPE) 441 else 433,
            Localizer.getValue(
                "LF_DEPOSIT_TWENTY_QUESTION",
                "When you deposit $20,000 and trade on an underlying instrument with a leverage of 1:20, what is the maximum leverage amount you can trade with?"
            ),
            listOf(
                Localizer.getValue("LF_DEPOSIT_TWENTY_OPT1", "$4,000,000"),
                Localizer.getValue("LF_DEPOSIT_TWENTY_OPT2", "$400,000"),
                Localizer.getValue("LF_DEPOSIT_TWENTY_OPT3", "$40,000"),
                Localizer.getValue("LF_DEPOSIT_TWENTY_OPT4", "$400")
            ),
            listOf("$4000000", "$400000", "$40000", "$400")
        )
    )
}


// Property values by property name, without null and empty values
fun AppInfoResult.toMap(): Map<String, Any?> {
    // Uses Kotlin reflection to pair each declared property name of AppInfoResult with its value
    // on this instance.
    val map = AppInfoResult::class.memberProperties
        .map { property -> property.name to property.get(this) }
        .associate { it }
    // Drops entries whose value is null or the empty string; 0, false and whitespace-only strings
    // are kept.
    return map
        .filterValues { it != null }
        .filterValues { it != "" }
}
/**
 * Writes 14 address fields into a new JSONObject under their property names. A null field is not
 * stored, because JSONObject.put with a null value removes the key. The other LookupAddress
 * fields, such as the PO box and postal sort codes, are not written.
 */
fun LookupAddress.toJson(): JSONObject{
    val jsonObject = JSONObject()
    jsonObject.put("country", country)
    jsonObject.put("accountHolderCity", accountHolderCity)
    jsonObject.put("accountHolderStateProvince", accountHolderStateProvince)
    jsonObject.put("accountHolderSubCity", accountHolderSubCity)
    jsonObject.put("accountHolderRegion", accountHolderRegion)
    jsonObject.put("accountHolderPostalCode", accountHolderPostalCode)
    jsonObject.put("accountHolderStreet", accountHolderStreet)
    jsonObject.put("accountHolderStreetAddress", accountHolderStreetAddress)
    jsonObject.put("accountHolderStreetAddress2", accountHolderStreetAddress2)
    jsonObject.put("subStreet", subStreet)
    jsonObject.put("accountHolderBuilding", accountHolderBuilding)
    jsonObject.put("accountHolderSubBuilding", accountHolderSubBuilding)
    jsonObject.put("accountHolderPremise", accountHolderPremise)
    jsonObject.put("company", company)
    return jsonObject
}

fun List<Documents>.toListDocumentsData(): List<DocumentsData.Document>{
    return this.map {
        it.toDocumentData()
    }
}

fun Documents.toDocumentData(): DocumentsData.Document{
    // The attachment type is split into its name and id, which go to separate positions of the
    // document model.
    return DocumentsData.Document(type,attachmentType.name,description,bothSides,attachmentType.id)
}

/**
 * True as soon as one record's trading type text is exactly "EQ"; an empty list gives false.
 */
fun List<Data>.hasEqAccount(): Boolean{
    this.forEach {
        if(it.account.accountTradingType.accountTradingType=="EQ"){
            return true
        }
    }
    return false
}

/**
 * True as soon as one record's platformAccountType is exactly "spreadBetting", case-sensitive; an
 * empty list gives false.
 */
fun List<Data>.hasSbAccount(): Boolean{
    this.forEach {
        if(it.platformAccountType=="spreadBetting"){
            return true
        }
    }
    return false
}

/**
 * Runs a chain of filters over raw signals. It keeps those whose product name is a key in the
 * bundled signals map and builds a SignalModel from each map entry. It then drops entries with a
 * null price, no market item in the preferred feed, an expiry time already reached or an
 * unrecognised status, and finally sorts by percentage, highest first.
 */
fun List<Signal>.toListSignalModels(context: Context, isSB:Boolean = false): List<SignalModel>{
    // The asset is read and parsed on every call; a missing file or malformed JSON throws from
    // here.
    val names = getItems(context)
    return this
        .filter { names.containsKey(it.product.name) }
        .map {
            // The map entry is turned into JSON text by Gson and re-parsed so toSignalModel can
            // read it with getString. An entry lacking "symbol", "icon" or "description" throws
            // JSONException.
            it.toSignalModel(
                JSONObject(
                    Gson().toJson(names[it.product.name])
                )
            )
        }
        .filter { it.price != null }
        .filter {
            // The preferred feed is read once per signal, so a feed change while the filter runs
            // affects only the remaining signals.
            val feed = ApplicationHost.getPreferredFeed()
            // For spread betting the market lookup uses the title plus "_SB", so "EURUSD" is
            // looked up as "EURUSD_SB".
            val name =  if(isSB) {
                it.signalTitle + "_SB"
            } else {
                it.signalTitle
            }
            // Signals with no market item for that feed and name are dropped.
            DataRepository.getMarketItem(feed, name)!=null
        }
        .filter { it.expires.NotExpire() }
        .filter { it.statusText.correctStatus() }
        .run {
            // sortedByDescending is stable, so signals with equal percentage keep their earlier
            // order.
            this.sortedByDescending {
                it.percentage
            }
        }
        .run {
            // An empty result is replaced by a new ArrayList instead of the empty list from the
            // chain.
            if(isNotEmpty()) this else arrayListOf()
        }

}

/**
 * Accepts a status text only if it equals one of the five Localizer labels. Because localizeStatus
 * maps unknown statuses to "", those signals fail this check and are filtered out.
 */
fun String.correctStatus(): Boolean{
    return (this == Localizer.getValue("SIGNAL_FILTER_BUY_LIMIT", "Buy Limit")) ||
            (this == Localizer.getValue("SIGNAL_FILTER_SELL_LIMIT", "Sell Limit")) ||
            (this == Localizer.getValue("SIGNAL_FILTER_LIVE_TRADE", "Live Trade"))||
            (this == Localizer.getValue("SIGNAL_FILTER_BUY_STOP", "Buy Stop"))|| (this == Localizer.getValue("SIGNAL_FILTER_SELL_STOP", "Sell Stop"))
}

/**
 * Turns a raw status, in title case or all capitals, into its Localizer label. Any other spelling,
 * such as "buy limit", becomes "".
 */
fun String.localizeStatus(): String{
    return when(this){
        "Buy Limit", "BUY LIMIT" -> Localizer.getValue("SIGNAL_FILTER_BUY_LIMIT", "Buy Limit")
        "Sell Limit", "SELL LIMIT" -> Localizer.getValue("SIGNAL_FILTER_SELL_LIMIT", "Sell Limit")
        "Live Trade", "LIVE TRADE" -> Localizer.getValue("SIGNAL_FILTER_LIVE_TRADE", "Live Trade")
        "Buy Stop", "BUY STOP" -> Localizer.getValue("SIGNAL_FILTER_BUY_STOP", "Buy Stop")
        "Sell Stop", "SELL STOP" -> Localizer.getValue("SIGNAL_FILTER_SELL_STOP", "Sell Stop")
        else -> ""
    }
}

/**
 * Reads symbol, icon and description from the JSON entry and everything else from the signal
 * report. The entry price is the first buy entry target, or the first sell entry target when that
 * is null. The resistance and support lists always have three items each, in report order.
 */
fun Signal.toSignalModel(model: JSONObject): SignalModel{
    return SignalModel(
        model.getString("symbol"),
        this.product.market_id_name,
        model.getString("icon"),
        this.report.confidence,
        model.getString("description"),
        this.report.live_time,
        this.report.buy_entry_target_1 ?: this.report.sell_entry_target_1,
        this.report.status,
        this.report.status_text.localizeStatus(),
        this.report.original_status,
        this.report.original_status_text,
        this.report.expiry,
        // A zero or missing buy target falls back to the sell target
        this.report.buy_target_1.let { if (it == 0.0) this.report.sell_target_1 else it } ?: this.report.sell_target_1,
        this.report.buy_target_2.let { if (it == 0.0) this.report.sell_target_2 else it } ?: this.report.sell_target_2,
        this.report.stop,
        phrase,
        listOf(this.report.res_1, this.report.res_2, this.report.res_3),
        listOf(this.report.sup_1, this.report.sup_2, this.report.sup_3)
    )
}

/**
 * Maps an honorific to a one-letter code, case-sensitively. "Mrs", "Miss" and "Dr" give "F", and
 * every other string, including "" and "mrs", gives "M".
 */
fun String.getGender():String{
    return when(this){
        "Mrs"->{
            "F"
        }
        "Miss"->{
            "F"
        }
        "Dr"->{
            "F"
        }
        else->{
            "M"
        }
    }
}

/**
 * Sorts by signalTitle using String ordering, so upper-case titles sort before lower-case ones.
 */
fun List<SignalModel>.sortByInstrument(descending:Boolean):List<SignalModel>{
    return if(descending) this.sortedByDescending {
        it.signalTitle
    } else this.sortedBy {
        it.signalTitle
    }
}
/**
 * Sorts by percentage; both directions are stable for equal values.
 */
fun List<SignalModel>.sortByConfidence(descending:Boolean):List<SignalModel>{
    return if(descending) this.sortedByDescending {
        it.percentage
    } else this.sortedBy {
        it.percentage
    }
}
/**
 * Sorts by the localized statusText, so the resulting order follows the label text of the current
 * language.
 */
fun List<SignalModel>.sortByOrder(descending:Boolean):List<SignalModel>{
    return if(descending) this.sortedByDescending {
        it.statusText
    } else this.sortedBy {
        it.statusText
    }
}
fun List<SignalModel>.filterByPercent(percentageMin:Int, percentageMax:Int):List<SignalModel>{
    return this.filter {
        // The range is inclusive at both ends, so 50..80 keeps 50 and 80; a min above max keeps
        // nothing.
        it.percentage in percentageMin..percentageMax
    }
}
fun List<SignalModel>.filterByStatus(status: String): List<SignalModel>{
    return this.filter {
        // Exact, case-sensitive match against the localized status text that toSignalModel stored.
        it.statusText == status
    }
}
fun List<SignalModel>.filterByAsset(asset: String): List<SignalModel>{
    return this.filter {
        // Exact, case-sensitive match on the asset field.
        it.asset == asset
    }
}

// Start of the day three days ago
fun getCurrentDate(): String{
    // Output includes the zone offset, such as +02:00, because of the XXX pattern letters.
    val readDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    val calendar = Calendar.getInstance()
    // Moves back three calendar days in the device's default time zone before the time fields are
    // reset.
    calendar.add(Calendar.DAY_OF_YEAR, -3)
    val todayDate = calendar.time
    // These deprecated Date setters work in the default time zone, giving local midnight;
    // milliseconds remain but are not in the output pattern.
    todayDate.hours = 0
    todayDate.minutes = 0
    todayDate.seconds = 0
    return readDate.format(todayDate)
}

/**
 * Formats today's date at 23:59:59 local time, the same pattern as getCurrentDate. Together the
 * two values span from three days back through the end of today.
 */
fun getEndDate(): String{
    val readDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    val today = Calendar.getInstance()
    val todayDate = today.time
    // Only hours, minutes and seconds are set, so the date part stays today's local date.
    todayDate.hours = 23
    todayDate.minutes = 59
    todayDate.seconds = 59
    return readDate.format(todayDate)
}

// Five distinct numbers from 1 to 15 in random order
fun getRandom():List<Int>{
    // All five values are distinct and lie within 1..15, for example [7, 2, 13, 1, 9]; a new
    // random pick is made on each call.
    return (1..15).toList().shuffled().take(5)
}


/**
 * Returns the option pairs for a 1-based position. Positions 1..14 have their own lists, and every
 * other value, including 15, 0 and negatives, falls to the else list. The range matches
 * getRandom(), which draws from 1..15.
 */
fun getAnswer(position: Int): List<StringPair> {
    return when (position) {
        // Each pair is built by StringPair.createLocalizedPair from a Localizer key and English
        // text.
        1 -> listOf(
            StringPair.createLocalizedPair("LF_Stop_Loss_Definition_Option_1", "A stop loss acts as an automatic trigger to close a trade if the price moves against the trader’s pre-specified level."),
            StringPair.createLocalizedPair("LF_Stop_Loss_Definition_Option_2", "A stop loss acts as an automatic trigger. The larger the stop loss, the more risk a trader takes on in their trade."),
            StringPair.createLocalizedPair("LF_Stop_Loss_Definition_Option_3", "Stop losses are only for beginner traders and help them manage small losses before risking more money in their trades."),
            StringPair.createLocalizedPair("LF_Stop_Loss_Definition_Option_4", "A stop loss guarantees that a trader will never lose more money than they are willing to risk.")
        )

        2 -> listOf(
            StringPair.createLocalizedPair("LF_Bid_Ask_Difference_Option_1", "Spread"),
            StringPair.createLocalizedPair("LF_Bid_Ask_Difference_Option_2", "Margin"),
            StringPair.createLocalizedPair("LF_Bid_Ask_Difference_Option_3", "Position"),
            StringPair.createLocalizedPair("LF_Bid_Ask_Difference_Option_4", "Pips")
        )

        3 -> listOf(
            StringPair.createLocalizedPair("LF_Buy_Stop_Currency_Option_1", "It will go up if it hits the 1.51042 level"),
            StringPair.createLocalizedPair("LF_Buy_Stop_Currency_Option_2", "It will go down if it hits the 1.51042 level"),
            StringPair.createLocalizedPair("LF_Buy_Stop_Currency_Option_3", "If the price hits 1.51042, the trade will be closed at a profit"),
            StringPair.createLocalizedPair("LF_Buy_Stop_Currency_Option_4", "If the price hits 1.51042, the trade will be closed at a loss")
        )

        4 -> listOf(
            StringPair.createLocalizedPair("LF_Bank_Intervention_Option_1", "Lose money"),
            StringPair.createLocalizedPair("LF_Bank_Intervention_Option_2", "Make money"),
            StringPair.createLocalizedPair("LF_Bank_Intervention_Option_3", "None of the above")
        )

        5 -> listOf(
            StringPair.createLocalizedPair("LF_Stop_Loss_Take_Profit_Option_1", "The trade would have closed because the price hit the stop loss level."),
            StringPair.createLocalizedPair("LF_Stop_Loss_Take_Profit_Option_2", "The trade would not have closed because the price did not hit the take profit or stop loss levels."),
            StringPair.createLocalizedPair("LF_Stop_Loss_Take_Profit_Option_3", "The trade would have closed because the price hit the take profit level."),
            StringPair.createLocalizedPair("LF_Stop_Loss_Take_Profit_Option_4", "None of the above")
        )

        6 -> listOf(
            StringPair.createLocalizedPair("LF_Counterparty_Explanation_Option_1", "Someone who helps you with your trading strategies"),
            StringPair.createLocalizedPair("LF_Counterparty_Explanation_Option_2", "The person on the other side of your trade"),
            StringPair.createLocalizedPair("LF_Counterparty_Explanation_Option_3", "The person you lend money to trade with"),
            StringPair.createLocalizedPair("LF_Counterparty_Explanation_Option_4", "None of the above")
        )

        // Position 7 has three options under the LF_Forex_Market_Profit keys, not the XAUUSD
        // options used by the pool's seventh entry.
        7 -> listOf(
            StringPair.createLocalizedPair("LF_Forex_Market_Profit_Option_1", "True"),
            StringPair.createLocalizedPair("LF_Forex_Market_Profit_Option_2", "False"),
            StringPair.createLocalizedPair("LF_Forex_Market_Profit_Option_3", "Cannot be determined")
        )

        8 -> listOf(
            StringPair.createLocalizedPair("LF_Forex_Long_Short_Positions_Option_1", "Neutral on all pairs (hedged)"),
            StringPair.createLocalizedPair("LF_Forex_Long_Short_Positions_Option_2", "Long USD, short CAD, neutral JPY"),
            StringPair.createLocalizedPair("LF_Forex_Long_Short_Positions_Option_3", "Neutral on USD, long CAD, short JPY"),
            StringPair.createLocalizedPair("LF_Forex_Long_Short_Positions_Option_4", "Short USD, neutral CAD, neutral JPY")
        )

        9 -> listOf(
            StringPair.createLocalizedPair("LF_Leverage_Option_1", "$750"),
            StringPair.createLocalizedPair("LF_Leverage_Option_2", "$3,333"),
            StringPair.createLocalizedPair("LF_Leverage_Option_3", "$30,000"),
            StringPair.createLocalizedPair("LF_Leverage_Option_4", "None of the above")
        )

        10 -> listOf(
            StringPair.createLocalizedPair("LF_Long_Position_Description_Option_1", "As the price of the instrument rises, the trader's profit rises."),
            StringPair.createLocalizedPair("LF_Long_Position_Description_Option_2", "As the price of the instrument rises, the trader's profit falls."),
            StringPair.createLocalizedPair("LF_Long_Position_Description_Option_3", "None of the above")
        )

        11 -> listOf(
            StringPair.createLocalizedPair("LF_CFD_Physical_Delivery_Option_1", "When the trade is closed"),
            StringPair.createLocalizedPair("LF_CFD_Physical_Delivery_Option_2", "Never, CFDs do not entitle you to the underlying asset"),
            StringPair.createLocalizedPair("LF_CFD_Physical_Delivery_Option_3", "Within 7 business days"),
            StringPair.createLocalizedPair("LF_CFD_Physical_Delivery_Option_4", "On the agreed settlement date")
        )

        // Position 12 is one of only two cases with two options; the other lists have three or
        // four.
        12 -> listOf(
            StringPair.createLocalizedPair("LF_Stop_Loss_Outcome_Option_1", "No, if the stop loss is set at a higher level than a long entry price and lower than a short entry price, the trade can close for a profit."),
            StringPair.createLocalizedPair("LF_Stop_Loss_Outcome_Option_2", "Yes, all stop loss orders result in losses.")
        )

        13 -> listOf(
            StringPair.createLocalizedPair("LF_Limit_Potential_Losses_Option_1", "Stop loss order"),
            StringPair.createLocalizedPair("LF_Limit_Potential_Losses_Option_2", "Limit order"),
            StringPair.createLocalizedPair("LF_Limit_Potential_Losses_Option_3", "None of the above")
        )

        14 -> listOf(
            StringPair.createLocalizedPair("LF_Margin_Trading_Leverage_Option_1", "Yes, for example, 30:1 leverage increases the rate 30 times."),
            StringPair.createLocalizedPair("LF_Margin_Trading_Leverage_Option_2", "No, the percentage profit and loss potential is the same as trading without leverage."),
            StringPair.createLocalizedPair("LF_Margin_Trading_Leverage_Option_3", "No, the potential profits can be higher with leverage, but the potential losses will be the same as trading without leverage.")
        )

        else -> listOf(
            StringPair.createLocalizedPair("LF_Potential_Loss_Option_1", "$7,000"),
            StringPair.createLocalizedPair("LF_Potential_Loss_Option_2", "$70,000"),
            StringPair.createLocalizedPair("LF_Potential_Loss_Option_3", "$700,000"),
            StringPair.createLocalizedPair("LF_Potential_Loss_Option_4", "Potential loss is my entire account balance")
        )
    }

}


/**
 * Parses a UTC timestamp ending in a literal 'Z' and reformats it with the Localizer date format.
 * Input with fractional seconds or an offset such as +02:00 does not fit the pattern, and parse
 * throws ParseException.
 */
fun String.formatDate():String{

    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    // Without setting UTC, the trailing 'Z' would be read as a plain letter and the time taken as
    // device-local.
    inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    val date: Date? = inputDateFormat.parse(this)
    val outputDateFormat = Localizer.getDateFormat("MMM/dd h:mm:ss a")
    // The parsed instant is shown in the output format's own time zone.
    return date?.let {
        outputDateFormat.format(it)
    }.toString()
}

/**
 * Upper-cases the first character using English rules, so the result does not depend on the device
 * locale, for example "abc" to "Abc". An empty string comes back unchanged.
 */
fun String.capitalize(): String {
    return if (this.isNotEmpty()) this.substring(0, 1).uppercase(Locale.ENGLISH) + this.substring(1) else this
}

/**
 * True only when the UTC timestamp is strictly later than now. A time equal to or before the
 * current instant gives false, and unparseable text throws ParseException.
 */
fun String.NotExpire() : Boolean {

    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    // Same input pattern and UTC zone as formatDate, so both accept the same timestamp strings.
    val date: Date = inputDateFormat.parse(this)
    val calendar= Calendar.getInstance()
    if (date.after(calendar.time))
        return true

    return false
}

/**
 * Converts a JSONObject recursively into a Kotlin map. Nested objects become maps and arrays
 * become lists, while other values, including JSONObject.NULL, are kept as they are.
 */
fun JSONObject.toMap(): Map<String, Any?> = keys()!!.asSequence().associateWith {
    when (val value = get(it)) {
        is JSONArray -> {
            // Turns [x, y] into the map {"0": x, "1": y}, wraps it in a JSONObject and recurses.
            // This converts nested objects and arrays inside the array, and the values are read
            // back as a list.
            val map = (0 until value.length()).associate { Pair(it.toString(), value.get(it)) }
            JSONObject(map).toMap().values.toList()

        }
        is JSONObject -> value.toMap()
        else -> value
    }
}

/**
 * Reads the whole asset file as text; Kotlin's bufferedReader defaults to UTF-8. The reader is
 * closed by use even when reading fails.
 */
fun getJsonDataFromAsset(context: Context, name: String): String {
    val jsonString: String
    try {
        jsonString = context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (ioException: IOException) {
        // The IOException is rethrown as it is, so callers such as getItems see the original
        // failure.
        throw ioException
    }
    return jsonString
}

/**
 * Loads and parses "signalsMap.json" into a map keyed by product name; no result is cached, so
 * every call rereads the asset.
 */
fun getItems(context: Context): Map<String, *> {
    val strJson = getJsonDataFromAsset(context, "signalsMap.json")
    return JSONObject(strJson).toMap()
}



/*--------- Dialogs ------------*/

fun showInfoDialog(msg: String?, title: String?, ok: DialogInterface.OnClickListener?, fragmentManager: FragmentManager) {
    // Uses the localized "OK" text as the only button, with an empty cancel text and a null cancel
    // listener so no negative button is added. The message is shown as plain text, not HTML.
    val value = Localizer.getValue("OK","OK")
    showDialogX(msg, title, value, ok, "", null, false, fragmentManager)
}

fun Map<String, Int>.getAnswerMappingByValue(value: String): Int {
    // Removes newlines before the lookup, so "Lose\nmoney" is looked up as "Losemoney". A missing
    // key gives 0.
    return this[value.replace("\n", "")] ?: 0
}

fun Organization.needsTaxNumber(): Boolean {
    // True only when the organization id equals "8".
    return this.id.equals("8")
}

/**
 * Finds any fragment under the "TMDialog" tag and dismisses it even after state is saved. This
 * keeps at most one such dialog open.
 */
private fun dismissDialog(fragmentManager: FragmentManager) {
    val prev = fragmentManager.findFragmentByTag("TMDialog")
    if (prev is TMDialog) {
        prev.dismissAllowingStateLoss()
    }
}

/**
 * Replaces any open dialog with a new TMDialog. Each button is added when its listener or its text
 * is present, and the message is shown as HTML in a web view or as plain text.
 */
private fun showDialogX(
    msg: String?,
    title: String?,
    okText: String?,
    ok: DialogInterface.OnClickListener?,
    cancelText: String?,
    cancel: DialogInterface.OnClickListener?,
    isHTML: Boolean,
    fragmentManager: FragmentManager
) {
    // This must run before show(), which reuses the same tag, or two dialogs could stack.
    dismissDialog(fragmentManager)
    val tmDialog = TMDialog()
    tmDialog.setTitle(title)
    // Through showInfoDialog the OK text is never empty, so the positive button is added even when
    // ok is null.
    if (ok != null || !TextUtils.isEmpty(okText)) {
        tmDialog.setPositiveButton(okText)?.setPositiveButtonListener(ok)
    }
    // An empty cancelText with a null listener skips the negative button entirely.
    if (cancel != null || !TextUtils.isEmpty(cancelText)) {
        tmDialog.setNegativeButton(cancelText)?.setNegativeButtonListener(cancel)
    }
    if (isHTML) {
        tmDialog.setWebViewHTML(msg)
    } else {
        tmDialog.setMessage(msg)
    }
    try {
        // The tag here must stay equal to the one dismissDialog looks for.
        tmDialog.show(fragmentManager, "TMDialog")
    } catch (e: Exception) {
        // The dialog is skipped if it can't be shown
    }
}

/**
 * Returns the first ten of a shuffled copy, or all of them in random order when the pool has fewer
 * than ten. With the 30-entry pool, exactly ten distinct questions come back.
 */
fun getRandom(questionsPool: List<QuestionModel>): List<QuestionModel>{
    var list=questionsPool.shuffled()
    return list.take(10)
}

fun AppsResult.isCFDType(): Boolean{
    // Requires accountTypeId 1 and a platform of ThinkTrader or trade_interceptor, ignoring case;
    // a spreadBetting account with id 1 is not CFD here.
    return (accountTypeId == 1 && (platformAccountType.equals("ThinkTrader", true) || platformAccountType.equals("trade_interceptor",true)))
}
fun AppsResult.isCEType(): Boolean{
    // Only the account type id decides this; the platform type is not checked.
    return (accountTypeId == 2 || accountTypeId==3)
}
fun AppsResult.isSBType(): Boolean{
    // Shares accountTypeId 1 with the CFD check; the platform text, compared ignoring case, tells
    // the two apart.
    return accountTypeId == 1 && platformAccountType.equals("spreadBetting", true)
}

/**
 * Builds the same model as toApplicationInfo with two differences. The type comes from
 * accountTypeId rather than accountTradingType.id, and thirdPartyStatus is passed without a ""
 * fallback.
 */
fun AppsResult.toAppInfo(): ApplicationInfoResult.ApplicationInfo {
    return ApplicationInfoResult.ApplicationInfo(
        id,
        applicationStatus,
        status,
        organization.id,
        country.id,
        country.code2,
        appropriatenessLevel,
        accountTypeId,
        thirdPartyStatus,
        accountNumber,
        isSimplifiedOnboarding,
        platformAccountType
    )
}


fun Organization.getOrgActive(): Boolean {
    // matches() needs the whole name to fit the pattern, ignoring case. A name that only contains
    // the pattern text plus other characters gives false.
    return name.matches(Regex("(?i)UKFCA"))
}

/**
 * Matches by the string form of each country's id, so id 44 matches "44" but not "044". Throws
 * NoSuchElementException when nothing matches.
 */
fun List<Country>.getById(id: String): Country {
    this.forEach{
        if("${it.id}" == id)
            return it
    }
    throw NoSuchElementException("Collection contains no element matching the predicate.")
}


// Questions handed to the AU_R1..AU_R10 screens, picked once from the pool
private val randomQuestions: List<QuestionModel> = getRandom(getRandomQuestionsPool())
/**
 * Maps an onboarding step key to a new screen fragment on each call. Unknown keys fall back to
 * DoneFragment. Some keys share a screen: "CY_EPJorERPC" and "CY_EPJ" both give CyEpjFragment, and
 * both address lookup keys give AddressFragment. The AU_R screens take questions 0..9 of
 * randomQuestions, which is picked once from the pool the first time this file's top-level values
 * are initialized. Those ten questions, with their localized texts, stay the same for the life of
 * the process.
 */
fun String.getFragment(): Fragment = when (this) {
    "PEP_QUESTION" -> LegalConsentFragment()
    "US_QUESTION" -> UsQuestionFragment()
    "UK_Q2" ->UkQ2Fragment()
    "UK_Q4" ->UkQ4Fragment()
    "AU_M1"->AuM1Fragment()
    "AU_M2"->AuM2Fragment()
    "AU_M3"->AuM3Fragment()
    "AU_M4"->AuM4Fragment()
    "AU_M5"->AuM5Fragment()
    "AU_C1" -> AuCI1Fragment()
    "AU_C2" -> AuCI2Fragment()
    "AU_C3" -> AuCI3Fragment()
    "AU_C4" -> AuCI4Fragment()
    "AU_C5" -> AuCI5Fragment()
    "AU_C6" -> AuCI6Fragment()
    "AU_C7" -> AuCI7Fragment()
    "AU_C8" -> AuCI8Fragment()
    "AU_C9" -> AuCI9Fragment()
    "AU_C10" -> AuCI10Fragment()
    "AU_R1" -> AuR1Fragment.newInstance(randomQuestions[0])
    "AU_R2" -> AuR2Fragment.newInstance(randomQuestions[1])
    "AU_R3" -> AuR3Fragment.newInstance(randomQuestions[2])
    "AU_R4" -> AuR4Fragment.newInstance(randomQuestions[3])
    "AU_R5" -> AuR5Fragment.newInstance(randomQuestions[4])
    "AU_R6" -> AuR6Fragment.newInstance(randomQuestions[5])
    "AU_R7" -> AuR7Fragment.newInstance(randomQuestions[6])
    "AU_R8" -> AuR8Fragment.newInstance(randomQuestions[7])
    "AU_R9" -> AuR9Fragment.newInstance(randomQuestions[8])
    "AU_R10" -> AuR10Fragment.newInstance(randomQuestions[9])
    "AU_Q1" -> AuQ1Fragment()
    "AU_Q2" -> AuQ2Fragment()
    "AU_Q3" -> AuQ3Fragment()
    "AU_Q4" -> AuQ4Fragment()
    "AU_Q5" -> AuQ5Fragment()
    "CY_Q2" -> CyQ2Fragment()
    "CY_Q1" -> CyQ1Fragment()
    "CY_Q3" -> CyQ3Fragment()
    "CY_Q4" -> CyQ4Fragment()
    "CY_Q5" -> CyQ5Fragment()
    "FE_QUESTION" -> FEQuestionsFragment()
    "TAX_RESIDENCE" -> TaxFragment()
    "MANDATORY_TAX_RESIDENCE" -> MandatoryTaxFragment()
    "TAX_DETAILS" -> TaxDetailFragment()
    "SECOND_TAX_RESIDENCE" -> SecondTaxFragment()
    "SECOND_TAX_RESIDENCE_QUESTION" -> SecondTaxQuestionFragment()
    "NATIONALITY_AND_ID" -> IdentificationFragment()
    "DOB" -> BirthdayFragment()
    "ID_EXPIRATION" -> IdExpirationFragment()
    "PHONE_PIN_VERIFICATION" -> PhonePinFragment()
    "ADDRESS_FILL" -> AddressFillFragment()
    "ADDRESS_FILL_UK"->AddressLookUpFragment()
    "ADDRESS_FILL_PREV" -> PrevAddressFillFragment()
    "ADDRESS_LOOKUP_EXT" -> AddressFragment()
    "EMPLOYMENT_DETAILS" -> EmploymentDetailsFragment()
    "EMPLOYMENT_STATUS" -> EmploymentFragment()
    "ADDRESS_PREV" -> PrevAddressFragment()
    "ADDRESS_LOOKUP" -> AddressFragment()
    "ROLE_DETAILS" -> RoleDetailsFragment()
    "CY_ROLE" -> RoleFragment()
    "SOURCE_OF_FUNDS_EXPLANATION" -> SFExplanationFragment()
    "INCOME" ->IncomeFragment()
    "EDUCATION" -> EducationFragment()
    "EDUCATION_DETAILS"-> EducationDetailFragment()
    "Source_of_Wealth" ->SourceOfWealthFragment()
    "SOURCE_OF_FUNDS" ->SourceFundsFragment()
    "FOREX_AND_CFD_EXPERIENCE" -> ForexExperienceFragment()
    "FUTURES_AND_OPTIONS_EXPERIENCE" -> FeaturesOptionsFragment()
    "SECURITIES_AND_BOND_EXPERIENCE" -> SecurityAndBondsFragment()
    "SHARES_ETFS_AND_FUNDS_EXPERIENCE" -> SharesEtfsFragment()
    "ANTICIPATED_ACCOUNT_TURNOVER" -> ExpectedFundingFragment()
    "INCOME_AND_SAVINGS" -> SavingsFragment()
    "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS" -> OutgoingFundCountryFragment()
    "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS" -> OriginFundsFragment()
    "GENDER" -> GenderFragment()
    "CY_EPJorERPC" -> CyEpjFragment()
    "CY_EPJ" -> CyEpjFragment()
    "CY_ERPC" -> CyErpcFragment()
    "PURPOSE_OTHER" -> InvestmentPurposeFragment()
    "MUNICIPALITY_AND_PROVINCE"->MunicipalityProvinceFragment()
    "SIGNIFICANT_TRADES" ->SignificantTradesFragment()
    "EDUCATION_UNDERSTANDING"->EducationUnderstandFragment()
    "CNMV_CONSENT"-> ConsentCnmvFragment()
    "UK_CY_EU_Q1" -> ExperienceFragment()
    "HOURS_OF_TRADING"-> HoursOfTradingFragment()
    "UK_APPROPRIATENESS_RISK_WARNING"-> AppropriatenessRiskFragment()
    "24_TRADING" -> Cy24TradingFragment()
    "DESCRIBE_TRADING_STRATEGY" -> TradingStrategyFragment()
    "COUNTRY_OF_RESIDENCE" -> CountryFragment()
    "ACCOUNT_CREATED" -> AccountCreatedFragment()
    "STEP_ACC_TYPE" -> AccTypeFragment()
    "EMAIL_PASSWORD"-> EmailPasswordFragment()
    "EMAIL_PIN_VERIFICATION" -> EmailPinFragment()
    "SCAN_ID" -> ScanIdFragment()
    "INFO" -> InfoFragment()
    "SOLICITATION_METHOD" -> SolicitationFragment()
    "PHONE" -> PhoneFragment()
    "NAME" -> NameFragment()
    "HIN" -> HinFragment()
    "HIN_VIEW" -> NewHinFragment()
    "HIN_TRANSFER" -> HinTransferFragment()
    "TIER" -> TierFragment()
    "JOURNEY" -> JourneyFragment()
    "SUBMIT_CFD" -> SubmitCfdFragment()
    "SUBMIT_EQ" -> SubmitEQFragment()
    "JP_EMPLOYMENT_DETAILS" -> JpEmploymentDetailsFragment()
    "JP_Q1" -> JP_Q1Fragment()
    "JP_Q2" -> JP_Q2Fragment()
    "JP_Q3" -> JP_Q3Fragment()
    "DOCUMENTS_UPLOAD" -> UploadDocFragment()
    "CONSENT" -> ConsentFragment()
    "AU_PS1" -> AuPS1Fragment()
    "AU_PS2" -> AuPS2Fragment()
    "DONE" -> DoneFragment()
    else -> DoneFragment()
}


// Maps a position to its numeric code; any position outside 1..14 maps to 313.
fun getCode(position: Int): Int {
    // Returns 257 for position 1 and rises by 4 per position up to 313 for 15 and above. Outside
    // position 7, whose 281 has no pool counterpart, each value equals the first argument of the
    // pool entry at that position.
    return when (position) {
        // 1 × 256 + 1 = 257.
        1 -> 1 * 256 + 1
        2 -> 2 * 128 + 5
        // 3 × 87 + 4 = 265.
        3 -> 3 * 87 + 4
        4 -> 4 * 67 + 1
        // 5 × 53 + 8 = 273.
        5 -> 5 * 53 + 8
        6 -> 6 * 46 + 1
        // 7 × 40 + 1 = 281.
        7 -> 7 * 40 + 1
        8 -> 8 * 35 + 5
        // 9 × 32 + 1 = 289.
        9 -> 9 * 32 + 1
        10 -> 10 * 29 + 3
        // 11 × 27 = 297.
        11 -> 11 * 27
        12 -> 12 * 25 + 1
        // 13 × 23 + 6 = 305, and the else branch gives 15 × 20 + 13 = 313.
        13 -> 13 * 23 + 6
        14 -> 14 * 22 + 1
        else -> 15 * 20 + 13
    }
}
