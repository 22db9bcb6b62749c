/*
 * Routes every GymViewModel.ActionIntent subtype to the matching on… handler of the given view
 * model. It uses the same mapping as the view model's own collector, so it can be passed to
 * collect on a flow of intents. It keeps no state, and each emit is handled before the flow
 * delivers the next value.
 */
package com.pridevia.more.gym

import kotlinx.coroutines.flow.FlowCollector

internal class HandleIntentCollector(
    private val viewModel: GymViewModel
) : FlowCollector<GymViewModel.ActionIntent> {
    override suspend fun emit(value: GymViewModel.ActionIntent) {
        // The handlers are not suspend functions; most start their own coroutines and return. So
        // emit returns quickly, and the later work of different intents may interleave.
        when (value) {
            is GymViewModel.ActionIntent.PermanentBottomSheetStateChanged -> viewModel.onPermanentBottomSheetStateChanged(value.state)
            is GymViewModel.ActionIntent.RenameClicked -> viewModel.onRenameClicked(value.simulationName)
            is GymViewModel.ActionIntent.ResetClicked -> viewModel.onResetClicked(value.simulation)
            is GymViewModel.ActionIntent.RemoveClicked -> viewModel.onRemoveClicked(value.simulation)
            is GymViewModel.ActionIntent.SimulationCreated -> viewModel.onSimulationCreated(value.simulationName)
            is GymViewModel.ActionIntent.SimulationChartChangeRequested -> viewModel.onSimulationChartChangeRequested(value.simulationName, value.savePrevPlayerData)
            is GymViewModel.ActionIntent.ChangeName -> viewModel.onChangeName(value.newName, value.oldName)
            is GymViewModel.ActionIntent.RemoveSimulation -> viewModel.onRemoveSimulation(value.simulationName)
            is GymViewModel.ActionIntent.RequestCreatingNewSimulation -> viewModel.onRequestCreatingNewSimulation()
            is GymViewModel.ActionIntent.PlayWasRequestedToThePlayer -> viewModel.onPlayWasRequestedToThePlayer()
            is GymViewModel.ActionIntent.ResetWasConfirmed -> viewModel.onResetWasConfirmed(value.simulation)
            is GymViewModel.ActionIntent.ClosePositionOrderWasClicked -> viewModel.onClosePositionOrderWasClicked(value.position)
            is GymViewModel.ActionIntent.CellPositionOrderWasClicked -> viewModel.onCellPositionOrderWasClicked(value.position)
            is GymViewModel.ActionIntent.CloseOpenPositionsWasRequested -> viewModel.onCloseOpenPositionsWasRequested()
            is GymViewModel.ActionIntent.CancelOrdersWasRequested -> viewModel.onCancelOrdersWasRequested()
            is GymViewModel.ActionIntent.ResetGymClicked -> viewModel.onResetGymClicked()
        }
    }
}
