/*
 * Returns the names of all stored simulations, in repository order, inside a Result that captures
 * any exception.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject

class GetAllSimulationNamesUseCase @Inject constructor(private val simulationRepository: SimulationRepository) {

    suspend operator fun invoke() = runCatching {
        simulationRepository.getSimulations().map { it.name }
    }
}
