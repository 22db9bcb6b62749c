/*
 * Applies each ChooseTimeFrameViewModel.UiState to a ChooseTimeFrameView: the texts go into the
 * view's binding and the selection goes to setOptionsBackground. Both steps run in the collecting
 * coroutine, which the view launches on the main dispatcher.
 */
package com.pridevia.more.gym.simulation.create

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(private val view: ChooseTimeFrameView) : FlowCollector<ChooseTimeFrameViewModel.UiState> {

    override suspend fun emit(value: ChooseTimeFrameViewModel.UiState)  = with(view) {
        binding.title.text = value.title
        binding.description.text = value.description
        binding.minutesLabel.text = value.minutes
        binding.constrainLabel.text = value.constrain
        binding.hoursLabel.text = value.hours
        binding.daysLabel.text = value.days
        setOptionsBackground(value.selectedOption)
    }
}
