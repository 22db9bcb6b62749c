/*
 * Saves a player data object through the simulation repository, suspending until the repository
 * call returns.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.repository.SimulationRepository

import javax.inject.Inject

class SavePlayerDataUseCase @Inject constructor (
    private val simulationRepository: SimulationRepository
) {
    suspend operator fun invoke(playerData: PlayerData) {
        simulationRepository.savePlayerData(playerData)
    }

}
