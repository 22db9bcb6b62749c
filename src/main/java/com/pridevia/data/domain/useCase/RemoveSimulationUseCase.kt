/*
 * Deletes a simulation by its name through the repository, suspending until the repository call
 * returns.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

class RemoveSimulationUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {
    suspend operator fun invoke(simulationName: String) {
        simulationRepository.deleteSimulation(simulationName)
    }
}
