/*
 * Forwards a rename straight to the repository; unlike ClearGymUseCase, any exception reaches the
 * caller.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject

class ChangeSimulationNameUseCase @Inject constructor(private val simulationRepository: SimulationRepository) {

    /**
     * Not declared operator, so callers must write invoke explicitly.
     */
    suspend fun invoke(newName: String, oldName: String) =
        simulationRepository.changeSimulationName(newName, oldName)
}
