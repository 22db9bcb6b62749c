package com.pridevia.veldevio.retrofit

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.ApplicationInfoResult
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.Organization
import com.pridevia.veldevio.retrofit.responses.AppsResult
import com.veldevio.onboarding.StringPair
import com.veldevio.views.base.TMDialog
import com.veldevio.views.liveAccountViews.QuestionModel
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Positions 1 to 14 have their own options. Every other value, including 0 and negatives, falls
 * through to the last list. Each pair holds a localization key and its English fallback.
 */
fun getAnswer(position: Int): List<StringPair> {
    return when (position) {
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
 * Input must be UTC in the pattern below with a literal trailing 'Z'. The 'Z' is quoted, so it is
 * matched as a letter and not read as an offset. The timezone line makes the wall time be read as
 * UTC.
 */
fun String.formatDate():String{

    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    val date: Date? = inputDateFormat.parse(this)
    val outputDateFormat = Localizer.getDateFormat("MMM/dd h:mm:ss a")
    // If date is null, toString() turns it into the text "null" rather than returning a null.
    return date?.let {
        outputDateFormat.format(it)
    }.toString()
}

fun String.capitalize(): String {
    // Only the first character changes. Locale.ENGLISH keeps the result the same whatever the
    // device locale is.
    return if (this.isNotEmpty()) this.substring(0, 1).uppercase(Locale.ENGLISH) + this.substring(1) else this
}

/**
 * Returns true only when the instant is strictly after now, so a date equal to now counts as
 * expired. Text that does not fit the pattern throws ParseException.
 */
fun String.NotExpire() : Boolean {

    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    val date: Date = inputDateFormat.parse(this)
    val calendar= Calendar.getInstance()
    if (date.after(calendar.time))
        return true

    return false
}

/**
 * Each JSONArray becomes a List by keying its elements "0", "1", … and converting through a
 * temporary JSONObject, so nested arrays and objects inside arrays are converted too. JSON nulls
 * come back as JSONObject.NULL, not Kotlin null.
 */
fun JSONObject.toMap(): Map<String, Any?> = keys()!!.asSequence().associateWith {
    when (val value = get(it)) {
        is JSONArray -> {
            val map = (0 until value.length()).associate { Pair(it.toString(), value.get(it)) }
            JSONObject(map).toMap().values.toList()

        }
        is JSONObject -> value.toMap()
        else -> value
    }
}

fun getJsonDataFromAsset(context: Context, name: String): String {
    val jsonString: String
    try {
        // use closes the reader even when readText throws.
        jsonString = context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (ioException: IOException) {
        // The IOException is rethrown, so a missing asset reaches the caller.
        throw ioException
    }
    return jsonString
}

fun getItems(context: Context): Map<String, *> {
    // The asset is read and parsed on every call. Invalid JSON throws JSONException.
    val strJson = getJsonDataFromAsset(context, "signalsMap.json")
    return JSONObject(strJson).toMap()
}



/*--------- Dialogs ------------*/

fun showInfoDialog(msg: String?, title: String?, ok: DialogInterface.OnClickListener?, fragmentManager: FragmentManager) {
    val value = Localizer.getValue("OK","OK")
    showDialogX(msg, title, value, ok, "", null, false, fragmentManager)
}

fun Map<String, Int>.getAnswerMappingByValue(value: String): Int {
    // Newlines are stripped so that labels wrapped over lines still match their key. A missing key
    // gives 0, the same as a key mapped to 0.
    return this[value.replace("\n", "")] ?: 0
}

fun Organization.needsTaxNumber(): Boolean {
    // The id is compared as text, so only the exact string "8" matches.
    return this.id.equals("8")
}

private fun dismissDialog(fragmentManager: FragmentManager) {
    val prev = fragmentManager.findFragmentByTag("TMDialog")
    if (prev is TMDialog) {
        // dismissAllowingStateLoss also works after the host's state has been saved, where a plain
        // dismiss would throw.
        prev.dismissAllowingStateLoss()
    }
}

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
    // Any dialog already shown under the "TMDialog" tag is closed first, so at most one stays on
    // screen.
    dismissDialog(fragmentManager)
    val tmDialog = TMDialog()
    tmDialog.title = title
    // A button is added when either a listener or a non-empty label is given. Empty text with a
    // null listener means no button, which is how showInfoDialog gets a single OK button.
    if (ok != null || !TextUtils.isEmpty(okText)) {
        tmDialog.setPositiveButton(okText)?.positiveButtonListener = ok
    }
    if (cancel != null || !TextUtils.isEmpty(cancelText)) {
        tmDialog.setNegativeButton(cancelText)?.negativeButtonListener = cancel
    }
    // Only one of webViewHTML and message is set for a given call.
    if (isHTML) {
        tmDialog.webViewHTML = msg
    } else {
        tmDialog.message = msg
    }
    try {
        tmDialog.show(fragmentManager, "TMDialog")
    } catch (e: Exception) {
        // The dialog is skipped if it can't be shown
    }
}

fun getRandom(questionsPool: List<QuestionModel>): List<QuestionModel>{
    // The pool is not changed. The result has 10 questions, or the whole pool in random order if
    // it has fewer.
    var list=questionsPool.shuffled()
    return list.take(10)
}

fun AppsResult.isCFDType(): Boolean{
    // Type 1 is shared with spread betting and is told apart by platformAccountType, compared
    // without regard to case.
    return (accountTypeId == 1 && (platformAccountType.equals("ThinkTrader", true) || platformAccountType.equals("trade_interceptor",true)))
}
fun AppsResult.isCEType(): Boolean{
    return (accountTypeId == 2 || accountTypeId==3)
}
fun AppsResult.isSBType(): Boolean{
    return accountTypeId == 1 && platformAccountType.equals("spreadBetting", true)
}

fun AppsResult.toAppInfo(): ApplicationInfoResult.ApplicationInfo {
    // Arguments are positional, so their order must match the ApplicationInfo constructor.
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
    // matches needs the whole name to be "UKFCA" in any case. Names that merely contain it return
    // false.
    return name.matches(Regex("(?i)UKFCA"))
}

fun List<Country>.getById(id: String): Country {
    this.forEach{
        // The id is compared through its string form. The first match wins, and no match throws
        // NoSuchElementException.
        if("${it.id}" == id)
            return it
    }
    throw NoSuchElementException("Collection contains no element matching the predicate.")
}
