/*
 * Declares storage for simulations, their positions and player data keyed by id. Reads, saves and
 * deletes are mostly suspending, while the id, name and instrument lookups and the ordered list
 * are plain functions. Two Flow variants let callers observe a single simulation or the whole
 * list.
 */
package com.pridevia.data.domain.repository

import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.Simulation
import kotlinx.coroutines.flow.Flow

interface SimulationRepository {

    suspend fun getSimulations(): List<Simulation>

    suspend fun saveSimulation(simulation: Simulation)

    suspend fun saveSimulations(simulations: List<Simulation>)

    fun getSimulationsOrderedByRanDate(): List<Simulation>

    /**
     * Can emit null when no simulation has this id.
     */
    fun getSimulationByIdFlow(id: Int): Flow<Simulation?>

    fun getSimulationById(id: Int): Simulation?

    fun getSimulationByName(name: String): Simulation?

    fun getSimulationByInstrument(instrument: String): List<Simulation>

    suspend fun getPositions(): List<Position>

    suspend fun savePositions(simulationId: Int, positions: List<Position>)

    suspend fun savePosition(position: Position)

    /**
     * Simulations are deleted by name, but their positions are removed separately by numeric id.
     */
    suspend fun deleteSimulation(simulationName: String)

    suspend fun deleteSimulationPositions(simulationId: Int)

    suspend fun getPlayerData(id: Int): PlayerData?

    suspend fun savePlayerData(playerData: PlayerData)

    suspend fun deletePlayerData(id: Int)

    fun getSimulationsFlow(): Flow<List<Simulation>>

    suspend fun clearGym()

    suspend fun changeSimulationName(newName: String, oldName: String)

}
