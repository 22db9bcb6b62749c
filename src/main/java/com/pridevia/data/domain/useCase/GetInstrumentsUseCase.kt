/*
 * Fetches market items, sorts them by full name and groups them into a map. The key "All" holds
 * the whole sorted list, and each isin key holds the items sharing that isin in the same sorted
 * order. Any thrown error, including a failed fetch, becomes a failed Result.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.TradingRepository
import com.pridevia.rfp.connection.clientsdk.MarketItem

import javax.inject.Inject

const val MARKET_ITEM_ALL_CATEGORY = "All"
class GetInstrumentsUseCase @Inject constructor(
    private val tradingRepository: TradingRepository,
) {
    suspend operator fun invoke(): Result<Map<String, List<MarketItem>>> {
        val instrumentsMap = mutableMapOf<String, List<MarketItem>>()
        return try {
            // A failed fetch throws here, so the result is a failure.
            val fetchedMarketItems = tradingRepository.getMarketItems().getOrThrow()
            // If the fetch yields null, the steps below are skipped and an empty map is returned
            // as a success.
            val marketItems = fetchedMarketItems?.sortedWith { item1, item2 -> item1.fullName.compareTo(item2.fullName) }
            marketItems?.let{instrumentsMap[MARKET_ITEM_ALL_CATEGORY] = it }
            marketItems?.forEach { marketItem ->
                if(!instrumentsMap.containsKey(marketItem.isin)){
                    // A new mutable list is created per isin so that the cast below can append to
                    // it.
                    instrumentsMap[marketItem.isin] = mutableListOf<MarketItem>()
                }
                (instrumentsMap[marketItem.isin] as MutableList<MarketItem>).add(marketItem)
            }
            Result.success(instrumentsMap)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }
}
