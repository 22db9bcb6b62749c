/*
 * Wraps the repository's flow of the simulation list in a Result.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetSimulationListUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {
    operator fun invoke(): Result<Flow<List<Simulation>>> {
        // Only exceptions thrown while getting the flow are caught here; errors raised later while
        // it is collected are not turned into a failure.
        return try {
            Result.success(simulationRepository.getSimulationsFlow())
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }
}
