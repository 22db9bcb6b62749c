/*
 * Keeps each watchlist's sort choice in memory, keyed by watchlist name, and converts it to and
 * from two stored forms. One form is a delimited string held in preferenceDataSource, and the
 * other is the Watchlist model sent to the user-preferences service for the current account type.
 * Entries whose watchlist has disappeared can be removed.
 */
package com.veldevio.views

import androidx.lifecycle.ViewModel

import com.pridevia.core.UserPreferencesService
import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.data.domain.model.Instrument
import com.pridevia.data.domain.model.SortOrder
import com.pridevia.data.domain.model.Watchlist
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.util.ApplicationHost
import com.veldevio.utils.SortDirection

import java.util.Locale

import javax.inject.Inject

class QuotesViewModel @Inject constructor(
    val preferenceDataSource: PreferenceDataSource,
    val userPreferencesService: UserPreferencesService,
) : ViewModel() {

    /**
     * restoreSortData only adds keys that are missing, while restoreSortStateFromUserPreferences
     * clears the map first.
     */
    val sortState = hashMapOf<String, SortData>()

    // Format: name::cfdType:eqType:cfdDirection:eqDirection, entries joined by ":::"
    fun storeSortData() {
        var sortState = ""
        for ((watchListName, sortData) in this.sortState) {
            val cfdSortType = sortData.sortTypeCDF!!.name
            val eqSortType = sortData.sortTypeEQ!!.name

            val cfdSortDir = sortData.sortDirectionCFD!!.name
            val eqSortDirection = sortData.sortDirectionEQ!!.name

            val data = "$watchListName::$cfdSortType:$eqSortType:$cfdSortDir:$eqSortDirection"
            // Example: an entry "Main" with CFD INSTRUMENT/ASC and EQ NONE/DESC gives
            // "Main::INSTRUMENT:NONE:ASC:DESC", and each later entry is appended after ":::" in
            // HashMap iteration order.
            sortState += (if (sortState.isNotEmpty()) ":::"+data else data)
        }
        preferenceDataSource.watchListsSortData = sortState

        // Tells the user-preferences service the trading mode name, in upper case, once the string
        // has been saved.
        userPreferencesService.changeUserPreferencesSortState(ApplicationHost.getTradingMode().name.uppercase(Locale.getDefault()))
    }

    fun restoreSortData() {
        val sortStateString = preferenceDataSource.watchListsSortData
        if (sortStateString.isEmpty()) return
        val watchListSortDataStrings = sortStateString.split(":::".toRegex()).dropLastWhile { it.isEmpty() }
        for (watchListSortDataString in watchListSortDataStrings) {
            // Index 0 is the watchlist name and index 1 holds the four colon-separated enum names,
            // read in the order storeSortData writes them.
            val watchListSortDataStringSplit = watchListSortDataString.split("::".toRegex()).dropLastWhile { it.isEmpty() }
            val sortTypesAndOrderString = watchListSortDataStringSplit[1]
            val sortTypesAndOrder = sortTypesAndOrderString.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            // putIfAbsent keeps any entry already in memory, so restoring never overwrites a
            // choice made earlier.
            sortState.putIfAbsent(
                watchListSortDataStringSplit[0],
                SortData(
                    SortType.valueOf(sortTypesAndOrder[0]),
                    SortType.valueOf(sortTypesAndOrder[1]),
                    SortDirection.valueOf(sortTypesAndOrder[2]),
                    SortDirection.valueOf(sortTypesAndOrder[3])
                )
            )
        }
    }

    fun updateUserPreferencesWatchLists(
        watchLists: List<QuotesView.Watchlist>,
        accountType: AccountImpl.TradingAccountType,
        selectedWatchlist: QuotesView.Watchlist?,
    ) {
        // Without a default account, nothing is sent to the user-preferences service.
        val accountMarketType = ServerTradingPlugin.Instance.defaultAccount?.accountMarketType ?: return

        val wls = mutableListOf<Watchlist>()

        watchLists.forEach {
            val instruments = it.realtimeDataStore.realTimeArray.map { Instrument(it.code) }
            // The feed comes from the first instrument, and an empty watchlist falls back to the
            // preferred feed.
            val feedId = if (it.realtimeDataStore.realTimeArray.isEmpty()) ApplicationHost.getPreferredFeed() else it.realtimeDataStore.realTimeArray[0].feedID

            val sortState = this.sortState[it.name]
            // Example: with no sort data the result is INSTRUMENT with "NONE". A stored NONE also
            // becomes INSTRUMENT but keeps direction "NONE". Only a real type such as PRICE takes
            // its account-specific direction, e.g. "DESC".
            var sortValue: SortType? = SortType.INSTRUMENT
            var sortDir = "NONE"
            if (sortState != null) {
                sortValue = sortState.getSortType(accountType)
                if (sortValue != SortType.NONE) {
                    sortDir = sortState.getSortDirection(accountType)!!.name
                }
                if (sortValue == SortType.NONE) {
                    sortValue = SortType.INSTRUMENT
                }
            }

            wls.add(
                Watchlist(
                    feedId,
                    it.name,
                    it.name,
                    SortOrder.StringSortOrder(
                        userPreferencesService.getValueForUserPreferences(sortDir)
                    ),
                    userPreferencesService.getValueForUserPreferences(sortValue!!.name),
                    instruments,
                )
            )
        }

        // An empty string means no watchlist is selected.
        userPreferencesService.changeUserPreferenceWatchLists(
            ApplicationHost.getTradingMode().name.uppercase(),
            wls,
            if (selectedWatchlist == null) "" else selectedWatchlist.name,
            accountMarketType
        )
    }

    /**
     * Removes every entry whose key matches no name in the given list.
     */
    fun cleanSortState(_watchLists: List<QuotesView.Watchlist>) {
        sortState.entries.removeIf { (name,_) ->
            _watchLists.none {
                it.name == name
            }
        }
    }

    fun restoreSortStateFromUserPreferences(wls: List<Watchlist>, accountType: AccountImpl.TradingAccountType) {
        // Rebuilds the map from scratch; if ids repeat, putIfAbsent keeps the first watchlist.
        sortState.clear()

        wls.forEach { wl ->
            val sortData = SortData()

            // The sort order may wrap an Int or a String, and either is passed to
            // SortDirection.getSortDirection.
            val sortOrder: Any? = if (wl._sortOrder is SortOrder.IntSortOrder) {
                (wl._sortOrder as SortOrder.IntSortOrder).value
            } else {
                (wl._sortOrder as SortOrder.StringSortOrder).value
            }

            val sortDirection = SortDirection.getSortDirection(sortOrder)

            // If no direction can be derived, the type is forced to NONE whatever _sortValue
            // holds.
            val sortValue = if (sortDirection == null) {
                SortType.NONE
            } else {
                SortType.getSortType(wl._sortValue)
            }

            // Only the fields for this account type are set, and the others keep the SortData
            // defaults of NONE and ASC.
            sortData.setSortType(sortValue, accountType)

            if (sortDirection != null) {
                sortData.setSortDirection(sortDirection, accountType)
            }

            sortState.putIfAbsent(wl._id, sortData)
        }
    }
}
