package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject

class SaveSimulationUseCase @Inject constructor(
    private val simulationRepository: SimulationRepository
) {

    /**
     * Stamps the current epoch millis into ranDate before saving, unless setCurrentTime is
     * false, which keeps the existing value.
     */
    suspend operator fun invoke(simulation: Simulation, setCurrentTime: Boolean = true) {
        simulationRepository.saveSimulation(
            if (setCurrentTime) simulation.copy(
                ranDate = System.currentTimeMillis()
            ) else simulation
        )
    }
}
