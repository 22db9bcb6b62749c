/*
 * Saves a list of positions for one simulation id by passing both unchanged to
 * SimulationRepository.savePositions and returning its result.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject

class SavePositionsUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {

    suspend operator fun invoke(simulationId: Int, positions: List<Position>) = simulationRepository.savePositions(simulationId, positions)
}
