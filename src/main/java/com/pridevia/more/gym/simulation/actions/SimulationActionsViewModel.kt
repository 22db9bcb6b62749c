/*
 * Builds the UI state for one simulation's actions screen from two flows collected in a scope the
 * caller passes to start: the simulation record and the summed profit of its open positions,
 * formatted in the base currency. Nothing updates until start runs; each emission copies the
 * current state, so the two collectors change separate fields.
 */
package com.pridevia.more.gym.simulation.actions

import androidx.lifecycle.ViewModel
import com.pridevia.core.utility.CurrencyFormatter
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase
import com.pridevia.data.domain.useCase.GetSimulationByIdFlowUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SimulationActionsViewModel @Inject constructor(
    private val simulationByIdFlowUseCase: GetSimulationByIdFlowUseCase,
    private val getAssetUrlUseCase: GetAssetUrlUseCase
): ViewModel() {
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun start(simulationId: Int,baseCurrency: String?, scope: CoroutineScope) {
        scope.launch {
            simulationByIdFlowUseCase(simulationId).collect {
                if (it != null) {
                    // Null emissions are ignored, so the last loaded simulation stays shown.
                    _uiState.value = _uiState.value.copy(item = it)
                }
            }
        }
        scope.launch {
            MemoryRepository.positionsFlow.collect { map ->
                // A simulation without an entry counts as having no positions (amount 0)
                val positions: List<Position>? = if (map.containsKey(simulationId)) map[simulationId] else ArrayList()
                // Example: open profits 5.0 and -2.5 give 2.5; positions in any other state are
                // skipped.
                val amount =  positions?.filter { it.state==RecordType.OPEN }?.fold(0.toDouble()) { acc, record -> acc + (record.profit) }
                // Without a base currency the amount is shown as an empty string.
                _uiState.value = _uiState.value.copy(amount = if (amount!=null && baseCurrency!=null) CurrencyFormatter.format(
                    amount, baseCurrency) else "")
            }
        }
    }

    /**
     * A null URL from the use case becomes an empty string.
     */
    suspend fun getUrlAsset(assetName: String): String = getAssetUrlUseCase(assetName) ?: ""

    fun reset() {
        onCleared()
    }

    data class UiState(
        val item: Simulation? = null,
        var amount: String = ""
    )
}
