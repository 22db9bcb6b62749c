/*
 * Selects the clicked position in the shared store, then asks the screen to show its details.
 */
package com.pridevia.more.gym

import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Position

internal suspend fun GymViewModel.handleCellPositionOrderWasClicked(position: Position) {
    MemoryRepository.upsertSelectedPosition(position)

    _onceEventChannel.send(GymViewModel.OnceEvent.ShowPositionDetails)
}
