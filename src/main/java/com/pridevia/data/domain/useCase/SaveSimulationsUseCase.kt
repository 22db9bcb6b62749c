/*
 * Saves a batch of simulations by forwarding the list to SimulationRepository.saveSimulations;
 * unlike SaveSimulationUseCase, it does not stamp ranDate.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject

class SaveSimulationsUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {

    suspend operator fun invoke(simulations: List<Simulation>) = simulationRepository.saveSimulations(simulations)
}
