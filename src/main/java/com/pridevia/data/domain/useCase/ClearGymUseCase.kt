/*
 * Clears the gym through the repository, capturing any thrown exception in a Result instead of
 * propagating it.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject

class ClearGymUseCase @Inject constructor(private val simulationRepository: SimulationRepository) {

    suspend operator fun invoke() = runCatching { simulationRepository.clearGym() }
}
