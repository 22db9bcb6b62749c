/*
 * Syncs the view model with each new simulation list from a flow. It rebuilds the UI states from
 * the old snapshot, replaces both backing lists, then picks or repairs the current simulation. It
 * does this by spotting a deletion, the first creation, a reordering or an addition. On the first
 * non-empty emission it also starts collecting item positions and may send a scroll event.
 */
package com.pridevia.more.gym.simulation.list

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Simulation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SimulationListCollector(
    private val viewModel: SimulationListViewModel,
    private val initialSimulationName: String?,
) : FlowCollector<List<Simulation>> {
    override suspend fun emit(value: List<Simulation>) {
        // True when the list grew outside the first emission. For example, 3 items followed by 4
        // emitted gives true, while a first load of 3 into an empty list gives false.
        val justAdded = viewModel.items.size < value.size && !viewModel.isStartingForFirstTime
        // A copy is needed because uiState is cleared below, while getNewUiStates and
        // onCurrentSimulationDeleted still read the previous states.
        val old = viewModel.uiState.toList()
        val newList = viewModel.getNewUiStates(old, value)
        viewModel.items.clear()
        viewModel.items.addAll(value)
        viewModel.uiState.clear()
        viewModel.uiState.addAll(newList)
        // Index -1 and id 0 mean no current simulation. The early return skips the first-start
        // block, so positions are not collected until a non-empty list arrives.
        if (value.isEmpty()) {
            viewModel.currentSimulationIndex.intValue = -1
            viewModel.currentSimulationId.intValue = 0
            viewModel.fixUiItemsList()
            return
        }
        if (!justAdded) {
            // The current id is still set but no longer matches any item, so it was removed.
            if (viewModel.currentSimulationId.intValue != 0 &&
                !viewModel.items.any { it.id == viewModel.currentSimulationId.intValue }
            ) {
                viewModel.onCurrentSimulationDeleted(old)
            } else if ((
                    old.isEmpty() || (
                        old.size == 1 && old[0]
                            is SimulationListUiItem.CreateButtonItemUiState
                        )
                    ) &&
                newList.isNotEmpty() && viewModel.currentSimulationId.intValue != 0
            ) { // first simulation created
                // The previous UI held nothing or only the create button, so the current
                // simulation is located by id and its item expanded.
                viewModel.currentSimulationIndex.intValue = viewModel.items.indexOfFirst { it.id == viewModel.currentSimulationId.intValue }
                viewModel.uiState[viewModel.currentSimulationIndex.intValue] =
                    (viewModel.uiState[viewModel.currentSimulationIndex.intValue] as SimulationListUiItem.SimulationItemUiState)
                        .copy(expanded = true)
            }else if (viewModel.currentSimulationId.intValue != 0) {
                // The current simulation still exists, so it is selected again at its possibly
                // shifted index.
                viewModel.setCurrentSimulation(viewModel.items.indexOfFirst { it.id == viewModel.currentSimulationId.intValue }, viewModel.uiState)
            }else if (value.size == 1) {
                viewModel.setCurrentSimulation(0, viewModel.uiState)
            }
        } else {
            // The newest ranDate marks the added simulation. maxBy cannot meet an empty list here,
            // since that case returned earlier.
            val addedSimulation = viewModel.items.maxBy { it.ranDate }
            viewModel.onSimulationAdded(addedSimulation)
        }
        viewModel.fixUiItemsList()
        // The scroll and collapse are sent only after fixUiItemsList, so they act on the settled
        // list.
        if (justAdded) {
            viewModel._onceEventChannel.send(
                SimulationListViewModel.OnceEvent.ScrollToPosition(
                    viewModel.currentSimulationIndex.intValue,
                    0,
                ),
            )
            viewModel._onceEventChannel.send(SimulationListViewModel.OnceEvent.CollapseDialog())
        }

        if (viewModel.isStartingForFirstTime) {
            viewModel.isStartingForFirstTime = false
            // The job lives in viewModelScope, and the null check keeps repeat launches from
            // creating a second positions collector.
            if (viewModel.positionsJob == null) {
                viewModel.positionsJob =
                    viewModel
                        .viewModelScope
                        .launch {
                            MemoryRepository.positionsFlow.collect { positions ->
                                Log.d("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqq", "positions")
                                viewModel.setPositions(positions)
                                viewModel.fixUiItemsList()
                            }
                        }
            }
            // scroll to the current simulation when an initial simulation was requested
            if (initialSimulationName.isNullOrEmpty()) return
            // Uses the index chosen above for the simulation to scroll to.
            viewModel._onceEventChannel.send(SimulationListViewModel.OnceEvent.ScrollToPosition(viewModel.currentSimulationIndex.intValue, 0))
        }
    }
}
