/*
 * Adapts one list entry to the closed-item composable. The list builder creates it with the
 * entry's index, state and close callback, then invokes it inside a LazyItemScope.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pridevia.core.interactors.AppModuleThemeMediator

internal class ClosedItemSlot(
    private val index: Int,
    private val simulationItemUiState: SimulationListUiItem,
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val onClosePositionOrder: (Int) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The cast throws ClassCastException unless the entry is a ClosedItemUiState, and no
        // spacer follows the item.
        ClosedItem(
            index,
            simulationItemUiState as SimulationListUiItem.ClosedItemUiState,
            appModuleThemeMediator,
            onClosePositionOrder
        )
    }
}
