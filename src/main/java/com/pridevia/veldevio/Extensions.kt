/*
 * Standalone helpers that convert and select timeframes, build a per-user file name, merge
 * watchlists, size a grid RecyclerView to the screen and classify market items; none keeps state
 * between calls.
 */
package com.pridevia.veldevio

import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.rfp.connection.clientsdk.MarketItem
import com.pridevia.veldevio.model.StandardFrameModel
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo
import com.pridevia.util.ApplicationHost
import com.veldevio.views.QuotesView
import java.math.BigInteger
import java.security.MessageDigest

fun List<TimeframeInfo>.toStandard(): List<StandardFrameModel> {
    return map { it.toModel() }
}

fun TimeframeInfo.toModel(): StandardFrameModel {
    return StandardFrameModel(1, this, null, selected)
}

/**
 * Hashes the logged-in email with SHA-256 so each user gets a distinct name; padStart restores
 * leading zeros that BigInteger drops, keeping exactly 64 hex digits.
 */
fun getFinalName(storeName: String): String {
    val bytes = MessageDigest.getInstance("SHA-256").digest(ApplicationHost.LoginInfo.getEmail().toByteArray())
    val hex = BigInteger(1, bytes).toString(16).padStart(64, '0')
    return "${storeName}_${hex}.dat"
}

/**
 * Receiver entries marked dynamic are replaced by the same-named entry from dynamic, or dropped if
 * it has none; other entries stay; dynamic entries with new names are prepended in their order.
 */
fun List<QuotesView.Watchlist>.updateList(dynamic: List<QuotesView.Watchlist>): List<QuotesView.Watchlist> {
    if (isEmpty()) return dynamic
    if (dynamic.isEmpty()) return this

    val map = dynamic.associateBy { it.name }
    val list = mapNotNull {
        if (it.isDynamic) map[it.name] else it
    }.toMutableList()

    val collection = dynamic.filter { watchlist -> none { it.name == watchlist.name } }
    list.addAll(0, collection)
    Log.d("qzxasa", "Update ${list.size} $size ${dynamic.size}")
    return list
}

/**
 * Clears every flag first, so at most one entry stays selected; a name with no match leaves none
 * selected.
 */
fun List<TimeframeInfo>.setSelected(name: String) {
    forEach { it.selected = false }
    val info = firstOrNull { it.shortName == name }
    info?.selected = true
}

fun RecyclerView.autoFitColumns() {
    val displayMetrics = context.resources.displayMetrics
    val screenWidth = displayMetrics.widthPixels / displayMetrics.density
    val columnWidth = 81
    // Width in dp divided by 81, capped at 4: a 360dp screen gives 4 columns, a 300dp screen gives
    // 3.
    val columnCount = (screenWidth / columnWidth).toInt()
    var layoutManager = GridLayoutManager(context, 4)
    if (columnCount < 4)
        layoutManager = GridLayoutManager(context, columnCount)
    layoutManager.apply {
        this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                when (position) {
                    // Positions 0, 8 and 14 span the whole row.
                    0, 8, 14 -> return this@apply.spanCount
                }
                return 1
            }
        }
    }
    this.layoutManager = layoutManager
}

/**
 * True only when accountType equals 4.
 */
val MarketItem.isSpreadBetting : Boolean
    get() = accountType == 4
