/*
 * Saves one Position by passing it unchanged to SimulationRepository.savePosition; calling the
 * instance runs the save and returns its result.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject

class SavePositionUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {

    suspend operator fun invoke(position: Position) = simulationRepository.savePosition(position)
}
