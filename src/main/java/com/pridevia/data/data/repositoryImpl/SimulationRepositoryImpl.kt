/*
 * Gives the domain layer access to stored simulations, their positions and player data by passing
 * each call to one local data source. Reads go straight through, some returning Flow streams
 * instead of lists. Batch saves and renames run their writes inside the source's withTransaction
 * block. Several writes and deletes switch to the Default or IO dispatcher with withContext.
 * Rename and delete both look the simulation up by name first and do nothing when no match is
 * found.
 */
package com.pridevia.data.data.repositoryImpl

import com.pridevia.data.data.dataSource.SimulationLocalDataSource
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class SimulationRepositoryImpl @Inject constructor(
    private val simulationLocalDataSource: SimulationLocalDataSource
) : SimulationRepository {
    override suspend fun getSimulations(): List<Simulation> {
        return simulationLocalDataSource.getSimulations()
    }

    override fun getSimulationsFlow(): Flow<List<Simulation>> {
        return simulationLocalDataSource.getSimulationsFlow()
    }

    override fun getSimulationsOrderedByRanDate(): List<Simulation> {
        return simulationLocalDataSource.getSimulationsOrderedByRanDate()
    }

    override fun getSimulationByName(name: String): Simulation? {
        return simulationLocalDataSource.getSimulationByName(name)
    }

    override fun getSimulationById(id: Int): Simulation? {
        return simulationLocalDataSource.getSimulationById(id)
    }

    override fun getSimulationByIdFlow(id: Int): Flow<Simulation?> {
        return simulationLocalDataSource.getSimulationByIdFlow(id)
    }

    override fun getSimulationByInstrument(instrument: String): List<Simulation> {
        return simulationLocalDataSource.getSimulationByInstrument(instrument)
    }

    override suspend fun getPositions(): List<Position> {
        return simulationLocalDataSource.getPositions()
    }

    override suspend fun saveSimulation(simulation: Simulation) {
        simulationLocalDataSource.saveSimulation(simulation)
    }

    /**
     * Saves each simulation one at a time, in list order, all within a single withTransaction
     * block; an empty list opens the block and saves nothing.
     */
    override suspend fun saveSimulations(simulations: List<Simulation>) {
        withContext(Dispatchers.Default) {
            simulationLocalDataSource.withTransaction {
                simulations.forEach {
                    simulationLocalDataSource.saveSimulation(it)
                }
            }
        }
    }

    override suspend fun savePosition(position: Position) {
        simulationLocalDataSource.savePosition(position)
    }

    override suspend fun savePositions(simulationId: Int, positions: List<Position>) {
        withContext(Dispatchers.Default) {
            simulationLocalDataSource.savePositions(simulationId, positions)
        }
    }

    override suspend fun changeSimulationName(newName: String, oldName: String) {
        withContext(Dispatchers.IO) {
            // The stored simulation is fetched so that the saved copy keeps its id and every other
            // field, with only the name changed; if oldName matches nothing, the method returns
            // without writing.
            val simulationToChange: Simulation? = getSimulationByName(oldName)

            if (simulationToChange != null) {
                // Rename by replacing the stored entry within a single transaction
                simulationLocalDataSource.withTransaction {
                    // The entry is deleted by its old name before the renamed copy is saved, so
                    // afterwards a lookup by oldName finds nothing and a lookup by newName returns
                    // the copy.
                    simulationLocalDataSource.deleteSimulation(oldName)
                    simulationLocalDataSource.saveSimulation(simulationToChange.copy(name = newName))
                }
            }
        }
    }

    override suspend fun deleteSimulation(simulationName: String) {
        withContext(Dispatchers.IO) {
            // The lookup supplies the id that keys the player data; for example, a simulation
            // named "A" with id 7 has its simulation row deleted by name and then player data 7
            // deleted.
            val simulationToDelete = getSimulationByName(simulationName)
            if (simulationToDelete != null) {
                simulationLocalDataSource.deleteSimulation(simulationName)
                simulationLocalDataSource.deletePlayerData(simulationToDelete.id)
            }
        }
    }

    override suspend fun deletePlayerData(id: Int) {
        withContext(Dispatchers.IO) {
            simulationLocalDataSource.deletePlayerData(id)
        }
    }

    override suspend fun deleteSimulationPositions(simulationId: Int) {
        withContext(Dispatchers.IO) {
            simulationLocalDataSource.deleteSimulationPositions(simulationId)
        }
    }

    override suspend fun getPlayerData(id: Int): PlayerData? {
        return simulationLocalDataSource.getPlayerData(id)
    }

    override suspend fun savePlayerData(playerData: PlayerData) {
        withContext(Dispatchers.Default) {
            simulationLocalDataSource.savePlayer(playerData)
        }
    }

    /**
     * Delegates entirely to clearAllSimulations on the Default dispatcher; what that call removes
     * is decided by the data source.
     */
    override suspend fun clearGym() {
        withContext(Dispatchers.Default) {
            simulationLocalDataSource.clearAllSimulations()
        }
    }
}
