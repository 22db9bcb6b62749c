/*
 * Routes a close click on a position. A position that is not closed gets a close request. A closed
 * one is selected in the shared store and shown as closed details.
 */
package com.pridevia.more.gym

import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType

internal suspend fun GymViewModel.handleClosePositionOrderWasClicked(position: Position) {
    if (position.state != RecordType.CLOSE) {
        _onceEventChannel.send(GymViewModel.OnceEvent.ClosePositionOrder(position))
    } else {
        MemoryRepository.upsertSelectedPosition(position)

        _onceEventChannel.send(GymViewModel.OnceEvent.ShowClosedPositionDetails(position))
    }
}
