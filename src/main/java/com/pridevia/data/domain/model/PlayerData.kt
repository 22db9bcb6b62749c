/*
 * Holds one player's playback state as an immutable value; only initialTradeIndex may be null.
 */
package com.pridevia.data.domain.model

import com.pridevia.rfp.connection.clientsdk.HistoryTickItem

data class PlayerData(
    val id: Int,
    val speedValue: SpeedValues,
    val tradeCurrentIndex: Int,
    val currentTimeframe: TimeFrameOption,
    val initialTradeIndex: Int?,
    val lastGraphHistoryTick: HistoryTickItem,
    val lastHistoryTickEmitted: HistoryTickItem
)
