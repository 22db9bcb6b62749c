/*
 * Passes BaseActivity's three save requests to injected use cases, each run in its own coroutine
 * in viewModelScope. Each call returns at once, and a save that has not finished is cancelled when
 * the ViewModel is cleared.
 */
package com.pridevia.tradeinterceptormobile.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.useCase.SavePlayerDataUseCase
import com.pridevia.data.domain.useCase.SavePositionsUseCase
import com.pridevia.data.domain.useCase.SaveSimulationsUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainHostViewModel @Inject constructor(
    private val saveSimulationsUseCase: SaveSimulationsUseCase,
    private val savePlayerDataUseCase: SavePlayerDataUseCase,
    private val savePositionsUseCase: SavePositionsUseCase
):ViewModel() {

    fun saveSimulations(){
        viewModelScope.launch {
            // The pending simulations are read from MemoryRepository when the coroutine runs; if
            // the value is null, nothing is saved.
            MemoryRepository.simulationsToSave?.let {
                saveSimulationsUseCase(it)
            }
        }
    }

    fun savePlayerData(playerData: PlayerData){
        viewModelScope.launch {
            savePlayerDataUseCase(playerData)
        }
    }

    fun savePositions(simulationId:Int,positions:List<Position>){
        viewModelScope.launch {
            savePositionsUseCase(simulationId,positions)
        }
    }

}
