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

// File-level helpers: boolean checks on organization and country codes, keyboard hiding,
// and mapping of API responses to models.

private var dialog: TMDialog? = null

/**
 * Exact, case-sensitive match, so "ok" is false.
 */
fun String.isOK(): Boolean = this == "OK"

fun TextInputEditText.isValid(fieldLabel: String): Boolean {
    // Whitespace-only input counts as empty.
    if (text.toString().trim().isEmpty()) {
        error = Localizer.format("%s %s", fieldLabel, Localizer.getValue("is required.", "is required."))
        return false
    }
    return true
}

/**
 * These checks return false whenever the organization is overridden, whatever the code.
 */
fun String.isCy(hasOverriddenOrg: Boolean) = this == "8" && !hasOverriddenOrg

fun String.isTmbmOrg() = this == "5"

fun String.isTmlcOrg() = this == "14"

fun String.isTmcyOrg() = this == "8"

fun String.isUK(hasOverriddenOrg: Boolean) = this == "4" && !hasOverriddenOrg

fun String.isEU(hasOverriddenOrg: Boolean) = this == "7" && !hasOverriddenOrg

/**
 * With an override, only the legacy id decides; without one, only the receiver does. For example,
 * receiver "14" with an override and legacyId null gives false.
 */
fun String.isTmlc(hasOverriddenOrg: Boolean, legacyId: String?): Boolean {
    if (hasOverriddenOrg && legacyId == "14") return true
    return this == "14" && !hasOverriddenOrg
}

fun String.isTmbmOrTmlcOrTmma(hasOverriddenOrg: Boolean, legacyId: String?): Boolean {
    // An override matches only through legacy id "14", never through "5" or "10".
    if (hasOverriddenOrg && legacyId == "14") return true
    return (this == "5" || this == "14" || this == "10") && !hasOverriddenOrg
}

fun String.isUkOrCyOrEu(hasOverriddenOrg: Boolean): Boolean {
    return (this == "4" || this == "8" || this == "7") && !hasOverriddenOrg
}

/**
 * Unlike the other checks here, this one requires hasOverriddenOrg to be true. A non-null
 * preferredOrganization_id entry takes precedence over the receiver and is compared with the Int
 * 11, not a string.
 */
fun String.isTmsy(hasOverriddenOrg: Boolean, parameters: MutableMap<String, Any>): Boolean {
    if (parameters["preferredOrganization_id"] != null) {
        return parameters["preferredOrganization_id"] == "11".toInt() && hasOverriddenOrg
    }
    return this == "11" && hasOverriddenOrg
}

fun String.isTFSA(hasOverriddenOrg: Boolean): Boolean {
    return this == "6" && !hasOverriddenOrg
}

fun String.isTMJP(hasOverriddenOrg: Boolean): Boolean {
    return this == "9" && !hasOverriddenOrg
}

fun String.isTMNZ(hasOverriddenOrg: Boolean): Boolean {
    return this == "12" && !hasOverriddenOrg
}

fun Country.isJapan() = this.code2 == "JP"
fun Country.isSouthAfrica() = this.code2 == "ZA"
fun Country.isAustralia() = this.code2 == "AU"
fun Country.isAE() = this.code2 == "AE"
fun Country.isUnitedKingdom() = this.code2 == "GB"
fun Country.isPoland() = this.code2 == "PL"
fun Country.isFrance() = this.code2 == "FR"
fun Country.isSpain() = this.code2 == "ES"
fun Country.isNZ() = this.code2 == "NZ"

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or no activity.
    view?.let { activity?.hideKeyboard(it) }
}

fun Activity.hideKeyboard() {
    // When nothing has focus, a new View is passed so the call still runs without a null check.
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Keeps only these four platform account types, in their original order.
 */
fun List<AppsResult>.toApplicationInfoList(): List<ApplicationInfoResult.ApplicationInfo> {
    return this
        .filter {
            it.platformAccountType == "ThinkTrader" ||
                    it.platformAccountType == "trade_interceptor" ||
                    it.platformAccountType == "spreadBetting" ||
                    it.platformAccountType == "JapanSpread"
        }
        .map {
            it.toApplicationInfo()
        }
}

/**
 * Returns the first matching account in iteration order, or null when none matches.
 */
fun Collection<AccountImpl>.getSpreadAccount(): AccountImpl? {
    forEach {
        if (it.accountMarketType == 5) {
            return it
        }
    }
    return null
}

fun List<QuotesView.Watchlist>.removeDynamic(): List<QuotesView.Watchlist> {
    // Keeps only watchlists whose isDynamic() is exactly false.
    return this.filter { it.isDynamic() == false }
}

/**
 * The receiver is a comma-separated list matched on whole entries with no trimming. So "EURUSD,
 * GBPUSD".MarginInstrument("GBPUSD") is false because of the space.
 */
fun String.MarginInstrument(instrument: String): Boolean {
    val isTrue = this.split(",")
    return isTrue.contains(instrument)
}

fun generateUniqueId() :String {
    return UUID.randomUUID().toString();
}

fun AppsResult.toApplicationInfo(): ApplicationInfoResult.ApplicationInfo {
    return ApplicationInfoResult.ApplicationInfo(
        id = id,
        applicationStatus = applicationStatus,
        applicationTag = status,
        organizationId = organization.id,
        countryId = country.id,
        countryCode = country.code2,
        appropriatenessLevel = appropriatenessLevel,
        tradingAccountTypeId = accountTradingType.id,
        cTraderApplicationExternalId = thirdPartyStatus ?: "",
        cTraderApplicationAccountNumber = accountNumber,
        isSimplified = isSimplifiedOnboarding(),
        platformAccountType = platformAccountType
    )
}
/**
 * Result holds every AccountImpl first, then each Data whose account number matches no AccountImpl
 * name. When RFP servers are available, a Data entry must also match a server ttAccountId to be
 * kept.
 */
fun createMergeList(accountImpl: Collection<AccountImpl>,
                    accountData: MutableList<Data>): List<Any>{

    Log.d("bddfd","Impl ${accountImpl.size} // ${accountData.size}")

    val listAcc: MutableList<Any> = mutableListOf()
    listAcc.addAll(accountImpl)

    var listData: MutableList<Data> = mutableListOf()
    listData.addAll(accountData)


    if (DataRepository.getRfpServers() != null) {
        val servers = DataRepository.getRfpServers()!!.servers
        val ttAccountIds = servers.map { it.ttAccountId.toString() }.toSet()
        Log.d("bddfd","Acc bef ${listData.size}")
        // The loop walks the original accountData while removing from the listData copy, so the
        // list being iterated is never modified during iteration.
        accountData.forEach { account ->
            if (!ttAccountIds.contains(account.account.accountNumber)){
                listData.remove(account)
            }
        }
    }

    Log.d("bddfd","Acc aft ${listData.size}")
    val setA = accountImpl.map { it.name.toString() }.toSet()
    listData.forEach { account ->
        if (!setA.contains(account.account.accountNumber)){
            listAcc.add(account)
        }
    }

    return listAcc

}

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
        this.isSimplifyOnboarding(),
        this.forceEmailValidate,
        this.forcePhoneNumberValidate,
        this.flagUrl,
        this.legacyOrganization.toOrganization()
    )
}

fun Int.getCurrentFlag(countries: List<Country>): String?{
    // Null when no country has this id.
    val flag: Country? = countries.firstOrNull{ it.id == this }
    if (flag != null){
        return flag.flagUrl
    }
    return null
}

private fun RepoOrganization.toOrganization(): Organization {
    return Organization(id, name, guid)
}
private fun RepoCurrency.toCurrency(): Currency {
    return Currency(id.toString(), code, name, symbol)
}

/**
 * Only the first payload entry is read; an empty payload throws IndexOutOfBoundsException.
 */
fun OrganizationSettingsModel.toOrganization(): OrganizationSettings {
    return OrganizationSettings(
        payload[0].result.organizationId,
        features = payload[0].result.features.toListFeatures()
    )
}

fun List<Feature>.toListFeatures(): List<Features> {
    return this.map {
        it.toFeatures()
    }
}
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
fun List<String>.toLeverageList(): List<Leverage> {
    return this.map {
        it.toLeverage()
    }
}

fun String.toLeverage(): Leverage {
    return Leverage(leverage = this)
}

fun List<String>.toListAccountTypes(): List<Features.AccountType> {
    return this.map {
        it.toAccountType()
    }
}

fun String.toAccountType(): Features.AccountType {
    // Capitalizes only the first character for the label and keeps the raw string as type, e.g.
    // "standard" gives label "Standard". An empty string throws.
    return Features.AccountType(this[0].uppercaseChar() + this.substring(1), type = this)
}


/**
 * Evaluated once, when this file's class is initialized, so the selection stays the same for the
 * life of the process.
 */
private val randomQuestions = getRandom(getRandomQuestionsPool())
fun getRandomQuestionsPool(): MutableList<QuestionModel> {
    val mutableList = mutableListOf(
        QuestionModel(
            question = Localizer.getValue(
                "lws_ttp_onboarding_9",
                "What is Spread Betting?"
            )
        ),
        QuestionModel(
            question = "What is CFD Trading?"
        ),
        QuestionModel(
            question = "What is share dealing?"
        ),
        QuestionModel(
            question = "What should you consider before opening an account?"
        ),
        QuestionModel(
            question =  "How to invest in shares?"
        )
    )
    return mutableList
}

/**
 * Moves the first item equal to value to the front, swapping it with the old first item, and caps
 * the result at six items. For example, ["a","b","c"] with "c" gives ["c","b","a"]. A list of one
 * item is returned unchanged.
 */
fun List<String>.reorderList(value: String?): List<String> {
    // If the list is empty, return an empty list
    if (this.isEmpty()) return emptyList()
    if (this.size==1) return this
    // Find the index of the item equal to value
    val index = indexOfFirst { it == value }

    // If the item is found, swap it with the first item
    val reslst = this.toMutableList().takeUpTo(6).toMutableList()
    if (index != -1) {
        reslst[index] = reslst[0]
        reslst[0] = value.toString()
    }
    return reslst
}

fun getRandom(questionsPool: MutableList<QuestionModel>): MutableList<QuestionModel> {
    if (questionsPool.size == 1) return questionsPool
    var getRandomIndices: MutableList<Int> = getRandomIndices(questionsPool.size, 2).toMutableList()
    if (getRandomIndices.size==1)
    {
        getRandomIndices.add((0..questionsPool.size).random())

    }
    return getRandomIndices.getRandomItems(getRandomIndices, questionsPool)
}
/**
 * Lists with fewer than two items, or a count below one, give a new empty list. When count exceeds
 * size, the receiver itself is returned. Otherwise the result is a subList view backed by the
 * receiver.
 */
fun <T> MutableList<T>.takeUpTo(count: Int): MutableList<T> {
    if (this.isEmpty()) return mutableListOf()
    if (this.size < 2 || count < 1) return mutableListOf()
    if (count > this.size) {
        return this
    }
    return this.subList(0, count.coerceAtMost(this.size))
}

fun getRandomIndices(listSize: Int, numberOfIndices: Int): MutableList<Int> {
    val indices = getRandom()
    val indicesList = mutableListOf(indices.first())
    if(listSize<1) return mutableListOf(0)

    while (indicesList.size < numberOfIndices) {
        if (indices.isEmpty()) break // Exit the loop if indices list is empty

        if (numberOfIndices == 1) return indicesList
        val randomIndex = indices.random()
        indicesList.add(randomIndex)
        indices.remove(randomIndex)
    }

    return indicesList
}

 /**
  * Returns a one-element list whose value is from 0 to 5 inclusive.
  */
 fun getRandom(): MutableList<Int> {
    return mutableListOf((0..5).random())
}


fun MutableList<QuestionModel>.getRandomQuestions(n: Int): List<QuestionModel> {
    // Throws when n exceeds the pool size.
    if (n > this.size) throw IllegalArgumentException("n cannot be larger than the size of the list")
    return this.shuffled().take(3)
}


fun List<Int>.getRandomItems(indices: MutableList<Int>, itemList: MutableList<QuestionModel>): MutableList<QuestionModel> {
    return indices.map { itemList[it] }.toMutableList()
}


fun TextView.setStyledText(text: String) {
    // Text without ';' is shown as is; otherwise each ';'-separated segment becomes its own entry,
    // with a 15-unit spacing drawable.
    if (!text.contains(";")) {
        this.text = text
        return
    }

    val spaceDrawable = SpaceDrawable(amount = 15)

    this.text =
        ValuesModel(
            type = "eachTextNewLine",
            text = text.split(";") as ArrayList<String>,
            spanModel =
                SpanStyleModel(
                    drawables = ArrayList<Drawable>().apply {
                        add(0, spaceDrawable)
                    })
        ).format()
}
