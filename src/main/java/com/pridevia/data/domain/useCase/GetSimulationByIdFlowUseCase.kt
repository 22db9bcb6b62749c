/*
 * Passes on the repository's flow for one simulation id, so collectors get the simulation, or
 * null, each time the repository emits.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetSimulationByIdFlowUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {
    operator fun invoke(id:Int) :Flow<Simulation?> {
        return simulationRepository.getSimulationByIdFlow(id)
    }
}
