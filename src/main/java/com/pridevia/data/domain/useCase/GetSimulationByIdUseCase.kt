/*
 * Looks up one simulation by id through the repository without suspending, returning null when the
 * repository has no match.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

class GetSimulationByIdUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {
    operator fun invoke(id:Int) :Simulation? {
        return simulationRepository.getSimulationById(id)
    }
}
