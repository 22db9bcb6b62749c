/*
 * Routes user action intents from a flow into the view model. Each emitted ActionIntent is matched
 * by its subtype and handed to one view model handler, along with the fields it carries: position,
 * offset, state, tab index, progress or flag. It holds no state of its own, so handlers run in the
 * order the flow emits intents.
 */
package com.pridevia.more.gym.simulation.list

import kotlinx.coroutines.flow.FlowCollector

internal class ActionIntentCollector(
    private val viewModel: SimulationListViewModel,
) : FlowCollector<SimulationListViewModel.ActionIntent> {
    /**
     * Runs in the collecting coroutine, so a slow handler delays the processing of later intents.
     */
    override suspend fun emit(value: SimulationListViewModel.ActionIntent) {
        when (value) {
            is SimulationListViewModel.ActionIntent.ItemMoreClicked -> viewModel.onItemMoreClicked(value.position)
            is SimulationListViewModel.ActionIntent.SimulationClicked -> viewModel.onSimulationClicked(value.position, value.offset)
            is SimulationListViewModel.ActionIntent.PermanentBottomSheetStateChanged -> viewModel.onPermanentBottomSheetStateChanged(value.state)
            is SimulationListViewModel.ActionIntent.ShowAllButtonClicked -> viewModel.onShowAllButtonClicked()
            is SimulationListViewModel.ActionIntent.TabChanged -> viewModel.onTabChanged(value.simulationTabIndex)
            is SimulationListViewModel.ActionIntent.SimulationControlClicked -> viewModel.onSimulationControlClicked()
            is SimulationListViewModel.ActionIntent.SpeedClicked -> viewModel.onSpeedClicked()
            is SimulationListViewModel.ActionIntent.ProgressChanged -> viewModel.onProgressChanged(value.progress)
            is SimulationListViewModel.ActionIntent.ResetCurrentSimulationUiState -> viewModel.onResetCurrentSimulationUiState(value.changeJustRunningState)
        }
    }
}
