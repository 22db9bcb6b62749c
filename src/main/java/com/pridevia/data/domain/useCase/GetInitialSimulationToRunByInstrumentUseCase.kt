/*
 * Returns the first simulation the repository lists for an instrument, or null when it lists none;
 * getOrNull avoids an index exception on an empty list.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

class GetInitialSimulationToRunByInstrumentUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {
    operator fun invoke(instrument: String): Simulation? {
        val simulationsForInstrument = simulationRepository.getSimulationByInstrument(instrument)
        return simulationsForInstrument.getOrNull(0)
    }
}
