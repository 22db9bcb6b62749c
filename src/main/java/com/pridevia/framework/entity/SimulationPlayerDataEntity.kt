/*
 * Converts player state between the domain PlayerData model and SimulationPlayerDataEntity in both
 * directions. All seven fields pass through unchanged, so toPlayerData and fromPlayerData are
 * inverses.
 */
package com.pridevia.framework.entity

import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.SpeedValues
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem

data class SimulationPlayerDataEntity(
    val id: Int,
    val speedValue: SpeedValues,
    val tradeCurrentIndex: Int,
    val currentTimeframe: TimeFrameOption,
    val initialTradeIndex: Int?,
    val lastGraphHistoryTick: HistoryTickItem,
    val lastHistoryTickEmitted: HistoryTickItem
) {
    /**
     * The arguments are positional, so their order must match the PlayerData constructor.
     * initialTradeIndex may be null and is passed on as null.
     */
    fun toPlayerData() =
        PlayerData(
            id,
            speedValue,
            tradeCurrentIndex,
            currentTimeframe,
            initialTradeIndex,
            lastGraphHistoryTick,
            lastHistoryTickEmitted
        )

    companion object {
        // These arguments are also positional and follow the order of this class's own
        // constructor.
        fun fromPlayerData(player: PlayerData): SimulationPlayerDataEntity =
            SimulationPlayerDataEntity(
                player.id,
                player.speedValue,
                player.tradeCurrentIndex,
                player.currentTimeframe,
                player.initialTradeIndex,
                player.lastGraphHistoryTick,
                player.lastHistoryTickEmitted
            )
    }
}
