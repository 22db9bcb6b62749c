/*
 * Declares local storage for simulations, their positions and player data. It offers both one-shot
 * reads and Flow variants for observing a single simulation or the whole list.
 */
package com.pridevia.data.data.dataSource

import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.Simulation
import kotlinx.coroutines.flow.Flow

interface   SimulationLocalDataSource {
    suspend fun saveSimulation(simulation: Simulation)

    suspend fun getSimulations(): List<Simulation>

    fun getSimulationByIdFlow(id: Int): Flow<Simulation?>

    fun getSimulationsFlow(): Flow<List<Simulation>>

    /**
     * This lookup and the by-name, by-ran-date and by-instrument reads are plain functions rather
     * than suspend ones, so the caller decides which thread runs them.
     */
    fun getSimulationById(id: Int): Simulation?

    suspend fun savePositions(simulationId: Int, positions: List<Position>)

    suspend fun savePosition(position: Position)

    suspend fun getPositions(): List<Position>

    suspend fun deleteSimulationPositions(playerId: Int)

    suspend fun deleteSimulation(simulationName: String)

    suspend fun clearAllSimulations()

    suspend fun savePlayer(player: PlayerData)

    suspend fun getPlayerData(id: Int): PlayerData?

    suspend fun deletePlayerData(playerId: Int)

     /**
      * Runs block and returns whatever it returns, so a value computed inside can be passed back
      * out to the caller.
      */
     suspend fun <R> withTransaction(block: suspend () -> R): R

    fun getSimulationByName(name: String): Simulation?

    fun getSimulationsOrderedByRanDate(): List<Simulation>

    fun getSimulationByInstrument(instrument: String): List<Simulation>
}
