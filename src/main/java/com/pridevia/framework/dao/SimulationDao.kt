/*
 * Room data access for three tables: simulations, per-player simulation data and positions. Writes
 * are upserts keyed on each entity's primary key, reads return either a one-shot list or a Flow
 * that emits again whenever the queried table changes, and deletes remove rows by name or id or
 * empty a whole table. The methods without suspend run their query on the calling thread.
 */
package com.pridevia.framework.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.pridevia.framework.entity.PositionEntity
import com.pridevia.framework.entity.SimulationEntity
import com.pridevia.framework.entity.SimulationPlayerDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SimulationDao {
    /**
     * Inserts the simulation, or replaces the stored row that has the same primary key.
     */
    @Upsert
    suspend fun upsertSimulation(simulation: SimulationEntity)

    @Query("SELECT * FROM simulationEntity")
    suspend fun getSimulations(): List<SimulationEntity>

    @Query("SELECT * FROM simulationEntity")
    fun getSimulationsFlow(): Flow<List<SimulationEntity>>

    /**
     * Emits null while no row has this id, and emits again after each change to the table.
     */
    @Query("SELECT * FROM simulationEntity WHERE id = :id")
    fun getSimulationByIdFlow(id: Int): Flow<SimulationEntity?>

    @Query("SELECT * FROM simulationEntity WHERE instrument = :instrument")
    fun getSimulationsByInstrument(instrument: String): List<SimulationEntity>

    /**
     * Several rows may share a name, so this returns only the first row SQLite yields, in no set
     * order.
     */
    @Query("SELECT * FROM simulationEntity WHERE name = :name LIMIT 1")
    fun getSimulationByName(name: String): SimulationEntity?

    @Query("Select * From simulationEntity WHERE id = :id")
    fun getSimulationById(id: Int): SimulationEntity?

    @Query("SELECT * FROM simulationEntity ORDER BY dateOfRan ASC")
    fun getSimulationsOrderedByRanDate(): List<SimulationEntity>

    @Upsert
    suspend fun upsertSimulationPlayer(simulationPlayerDataEntity: SimulationPlayerDataEntity)

    @Query("Select * From simulationPlayerDataEntity Where playerId = :playerId")
    suspend fun getPlayerData(playerId: Int): SimulationPlayerDataEntity?

    @Upsert
    suspend fun upsertPosition(position: PositionEntity)

    @Upsert
    suspend fun upsertPositions(positions: List<PositionEntity>)

    /**
     * Removes every simulation row with this name, not just one.
     */
    @Query("DELETE FROM simulationEntity WHERE name = :name")
    fun deleteSimulation(name: String)

    @Query("Delete From simulationPlayerDataEntity Where playerId = :id")
    suspend fun deleteSimulationPlayerDataEntity(id: Int)

    @Query("Delete From positionEntity Where simulationId = :simulationId")
    suspend fun deleteSimulationPositions(simulationId: Int)

    @Query("Select * From positionEntity")
    suspend fun getAllPositions() : List<PositionEntity>

    /**
     * This method, clearPositions and clearSimulation are called in turn by TraderDB.clear.
     */
    @Query("DELETE FROM simulationPlayerDataEntity")
    suspend fun clearSimulationPlayerData()

    @Query("DELETE FROM positionEntity")
    suspend fun clearPositions()

    @Query("DELETE FROM simulationEntity")
    suspend fun clearSimulation()

}
