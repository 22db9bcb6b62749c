/*
 * Returns the first simulation in the repository's list ordered by ran date, or null when the list
 * is empty; which end of that order comes first is decided by the repository.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

class GetInitialSimulationToRunUseCase @Inject constructor(
    private val preferenceDataSource: PreferenceDataSource,
    private val simulationRepository: SimulationRepository
) {
    operator fun invoke(): Simulation? {
        val simulationsOrderedByRanDate = simulationRepository.getSimulationsOrderedByRanDate()
        // This check keeps the index access below from throwing on an empty list.
        if(simulationsOrderedByRanDate.isEmpty()) return null
        return simulationsOrderedByRanDate[0]
    }
}
