package com.pridevia.veldevio.retrofit

import android.content.Context
import com.google.gson.Gson
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.DocumentsData
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.retrofit.model.SignalModel
import com.pridevia.veldevio.retrofit.responses.AppInfoResult
import com.pridevia.veldevio.retrofit.responses.Data
import com.pridevia.veldevio.retrofit.responses.Documents
import com.pridevia.veldevio.retrofit.responses.Signal
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.util.ApplicationHost
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.full.memberProperties
import org.json.JSONObject

// Property values by property name, without null and empty values
fun AppInfoResult.toMap(): Map<String, Any?> {
    // Reads every member property through kotlin reflection; only null and "" are removed, other
    // empty values stay.
    val map = AppInfoResult::class.memberProperties
        .map { property -> property.name to property.get(this) }
        .associate { it }
    return map
        .filterValues { it != null }
        .filterValues { it != "" }
}
/**
 * JSONObject.put with a null value removes the key, so null fields are left out.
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
    return DocumentsData.Document(type,attachmentType.name,description,bothSides,attachmentType.id)
}

/**
 * True at the first match; an empty list gives false.
 */
fun List<Data>.hasEqAccount(): Boolean{
    this.forEach {
        if(it.account.accountTradingType.accountTradingType=="EQ"){
            return true
        }
    }
    return false
}

fun List<Data>.hasSbAccount(): Boolean{
    this.forEach {
        if(it.platformAccountType=="spreadBetting"){
            return true
        }
    }
    return false
}

/**
 * Keeps only signals whose product name is in getItems, has a price, exists as a market item in
 * the preferred feed, has not expired and has an accepted status, sorted by percentage, highest
 * first.
 */
fun List<Signal>.toListSignalModels(context: Context, isSB:Boolean = false): List<SignalModel>{
    val names = getItems(context)
    return this
        .filter { names.containsKey(it.product.name) }
        .map {
            // The entry is turned into JSON with Gson and read back so toSignalModel can read it
            // with getString.
            it.toSignalModel(
                JSONObject(
                    Gson().toJson(names[it.product.name])
                )
            )
        }
        .filter { it.price != null }
        .filter {
            val feed = ApplicationHost.getPreferredFeed()
            // Spread betting markets are looked up under the title with "_SB" appended, e.g.
            // "EURUSD" becomes "EURUSD_SB".
            val name =  if(isSB) {
                it.signalTitle + "_SB"
            } else {
                it.signalTitle
            }
            DataRepository.getMarketItem(feed, name)!=null
        }
        .filter { it.expires.NotExpire() }
        .filter { it.statusText.correctStatus() }
        .run {
            this.sortedByDescending {
                it.percentage
            }
        }
        .run {
            // An empty result is returned as a new ArrayList.
            if(isNotEmpty()) this else arrayListOf()
        }

}

/**
 * Compares against the localized strings, so it expects text already passed through
 * localizeStatus.
 */
fun String.correctStatus(): Boolean{
    return (this == Localizer.getValue("SIGNAL_FILTER_BUY_LIMIT", "Buy Limit")) ||
            (this == Localizer.getValue("SIGNAL_FILTER_SELL_LIMIT", "Sell Limit")) ||
            (this == Localizer.getValue("SIGNAL_FILTER_LIVE_TRADE", "Live Trade"))||
            (this == Localizer.getValue("SIGNAL_FILTER_BUY_STOP", "Buy Stop"))|| (this == Localizer.getValue("SIGNAL_FILTER_SELL_STOP", "Sell Stop"))
}

/**
 * Both title case and upper case are accepted, and any other status becomes an empty string.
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
 * getString throws JSONException when "symbol", "icon" or "description" is missing from the model.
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
 * "Mrs", "Miss" and "Dr" give "F"; every other value, including unknown ones, gives "M".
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

fun List<SignalModel>.sortByInstrument(descending:Boolean):List<SignalModel>{
    return if(descending) this.sortedByDescending {
        it.signalTitle
    } else this.sortedBy {
        it.signalTitle
    }
}
fun List<SignalModel>.sortByConfidence(descending:Boolean):List<SignalModel>{
    return if(descending) this.sortedByDescending {
        it.percentage
    } else this.sortedBy {
        it.percentage
    }
}
fun List<SignalModel>.sortByOrder(descending:Boolean):List<SignalModel>{
    return if(descending) this.sortedByDescending {
        // Compares localized text, so the order depends on the current language.
        it.statusText
    } else this.sortedBy {
        it.statusText
    }
}
fun List<SignalModel>.filterByPercent(percentageMin:Int, percentageMax:Int):List<SignalModel>{
    return this.filter {
        // Both bounds are inclusive; a minimum above the maximum gives an empty list.
        it.percentage in percentageMin..percentageMax
    }
}
fun List<SignalModel>.filterByStatus(status: String): List<SignalModel>{
    return this.filter {
        it.statusText == status
    }
}
fun List<SignalModel>.filterByAsset(asset: String): List<SignalModel>{
    return this.filter {
        it.asset == asset
    }
}

// Start of the day three days ago
fun getCurrentDate(): String{
    // XXX writes the zone offset as "+02:00", or "Z" at zero offset, in the device's default time
    // zone.
    val readDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_YEAR, -3)
    val todayDate = calendar.time
    // Setting the fields on the Date clears the time of day; milliseconds are not part of the
    // format.
    todayDate.hours = 0
    todayDate.minutes = 0
    todayDate.seconds = 0
    return readDate.format(todayDate)
}

fun getEndDate(): String{
    val readDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    val today = Calendar.getInstance()
    val todayDate = today.time
    // End of the current day, down to the second.
    todayDate.hours = 23
    todayDate.minutes = 59
    todayDate.seconds = 59
    return readDate.format(todayDate)
}

// Five distinct numbers from 1 to 15 in random order
fun getRandom():List<Int>{
    // Shuffling the whole range before taking five keeps the numbers distinct.
    return (1..15).toList().shuffled().take(5)
}
