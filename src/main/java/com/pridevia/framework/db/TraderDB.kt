/*
 * Room database that holds the simulation, player-data and position tables at schema version 2 and
 * applies the speed and integer-list converters. It exposes the single SimulationDao and a clear
 * method that empties all three tables.
 */
package com.pridevia.framework.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pridevia.framework.dao.SimulationDao
import com.pridevia.framework.entity.PositionEntity
import com.pridevia.framework.entity.SimulationEntity
import com.pridevia.framework.entity.SimulationPlayerDataEntity

@Database(
    entities = [
        SimulationEntity::class,
        SimulationPlayerDataEntity::class,
        PositionEntity::class
    ],
    version = 2,
    exportSchema = false,
)
@TypeConverters(SpeedValuesConverter::class, IntegerListConverter::class)
abstract class TraderDB : RoomDatabase() {
    abstract val simulationDao: SimulationDao

    /**
     * Player data is cleared first, then positions, then simulations. Each delete is its own
     * statement with no enclosing transaction, so a failure part-way through leaves the earlier
     * tables already empty.
     */
    suspend fun clear() {
        simulationDao.clearSimulationPlayerData()
        simulationDao.clearPositions()
        simulationDao.clearSimulation()
    }
}
