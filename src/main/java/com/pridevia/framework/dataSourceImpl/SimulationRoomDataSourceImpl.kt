/*
 * Implements the simulation local data source on top of a Room database, reached through the
 * injected provider on every call rather than held in a field. Reads go to the simulation DAO and
 * unwrap the returned entities into domain models (Simulation, Position, PlayerData), and writes
 * convert domain models into entities before upserting. Multi-step writes run through
 * withTransaction, so a failure part-way rolls back earlier steps.
 */
package com.pridevia.framework.dataSourceImpl

import androidx.room.withTransaction
import com.pridevia.data.data.dataSource.SimulationLocalDataSource
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.Simulation
import com.pridevia.framework.db.TraderDBProvider
import com.pridevia.framework.entity.PositionEntity
import com.pridevia.framework.entity.SimulationEntity
import com.pridevia.framework.entity.SimulationPlayerDataEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SimulationRoomDataSourceImpl @Inject constructor(
    private val dbProvider: TraderDBProvider
) : SimulationLocalDataSource {

    /**
     * Unwraps each DAO result through its simulation property, so an empty table yields an empty
     * list, not null.
     */
    override suspend fun getSimulations(): List<Simulation> {
        return dbProvider.get().simulationDao.getSimulations().map { it.simulation }
    }

    /**
     * Builds a new Flow on every call. Each flow re-emits the whole mapped list
     * whenever the DAO flow emits.
     */
    override fun getSimulationsFlow(): kotlinx.coroutines.flow.Flow<List<Simulation>> =
        dbProvider.get().simulationDao.getSimulationsFlow().map { entities ->
            entities.map { it.simulation }
        }

    /**
     * Not suspend, so the query runs on the caller's thread; the ordering comes from the DAO
     * query.
     */
    override fun getSimulationsOrderedByRanDate(): List<Simulation> {
        return dbProvider.get().simulationDao.getSimulationsOrderedByRanDate().map { it.simulation }
    }

    override fun getSimulationByInstrument(instrument: String): List<Simulation> {
        return dbProvider.get().simulationDao.getSimulationsByInstrument(instrument).map { it.simulation }
    }

    /**
     * Upsert inserts a new row or replaces the one with the same primary key, so repeated saves
     * update rather than duplicate.
     */
    override suspend fun saveSimulation(simulation: Simulation) {
        dbProvider.get().simulationDao.upsertSimulation(SimulationEntity.toEntity(simulation))
    }

    override suspend fun savePlayer(player: PlayerData) {
        dbProvider.get().simulationDao.upsertSimulationPlayer(SimulationPlayerDataEntity.fromPlayerData(player))
    }

    override suspend fun savePosition(position: Position) {
        dbProvider.get().simulationDao.upsertPosition(PositionEntity.fromPosition(position))
    }

    // Replaces the simulation's positions within a single transaction.
    override suspend fun savePositions(simulationId: Int, positions: List<Position>) {
        // Deleting before upserting drops positions missing from the new list; an empty list
        // leaves the simulation with none, and a failed upsert rolls the delete back.
        withTransaction {
            dbProvider.get().simulationDao.deleteSimulationPositions(simulationId)
            dbProvider.get().simulationDao.upsertPositions(positions.map{PositionEntity.fromPosition(it)})
        }
    }

    /**
     * Delegates to Room's withTransaction on the provider's database, and a nested call joins the
     * enclosing transaction instead of opening a new one.
     */
    override suspend fun <R> withTransaction(block: suspend () -> R): R {
        return dbProvider.get().withTransaction(block)
    }

    /**
     * Returns null when the DAO finds no matching row.
     */
    override fun getSimulationByName(name: String): Simulation? {
        return dbProvider.get().simulationDao.getSimulationByName(name)?.simulation
    }

    override fun getSimulationById(id: Int): Simulation? {
        return dbProvider.get().simulationDao.getSimulationById(id)?.simulation
    }

    override fun getSimulationByIdFlow(id: Int): Flow<Simulation?> {
        return dbProvider.get().simulationDao.getSimulationByIdFlow(id).map { it?.simulation }
    }

    override suspend fun getPositions(): List<Position> {
        return dbProvider.get().simulationDao.getAllPositions().map{it.position}
    }

    /**
     * Deletes by name, not by id.
     */
    override suspend fun deleteSimulation(simulationName: String) {
        dbProvider.get().simulationDao.deleteSimulation(simulationName)
    }

    override suspend fun getPlayerData(id: Int): PlayerData? {
        return dbProvider.get().simulationDao.getPlayerData(id)?.toPlayerData()
    }

    override suspend fun deletePlayerData(playerId: Int) {
        dbProvider.get().simulationDao.deleteSimulationPlayerDataEntity(playerId)
    }

    override suspend fun deleteSimulationPositions(playerId: Int) {
        dbProvider.get().simulationDao.deleteSimulationPositions(playerId)
    }

    override suspend fun clearAllSimulations() {
        // Running the provider's clear inside withTransaction lets it join a caller's enclosing
        // transaction.
        withTransaction{
            dbProvider.get().clear()
        }
    }
}
