/*
 * Suspends to load the player data stored for a simulation id through the simulation repository,
 * returning its nullable result.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

class GetPlayerData @Inject constructor(
    private val simulationRepository: SimulationRepository
) {
    suspend operator fun invoke(id: Int): PlayerData? {
        return simulationRepository.getPlayerData(id)
    }
}
