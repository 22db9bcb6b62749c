/*
 * Deletes a simulation's player data and then its positions for the same id, in two suspending
 * repository calls; if the first call throws, the second never runs.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

class RemovePlayerDataAndPositionsUseCase @Inject constructor (
    private val simulationRepository: SimulationRepository
) {
    suspend operator fun invoke(id: Int) {
        simulationRepository.deletePlayerData(id)
        simulationRepository.deleteSimulationPositions(id)
    }
}
