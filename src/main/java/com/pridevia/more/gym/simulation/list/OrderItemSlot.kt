/*
 * Draws one order entry of the simulation list. It is built with the entry's index, state and two
 * callbacks, forwards them to OrderItem when invoked inside a LazyItemScope, and adds no spacer
 * after the item.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pridevia.core.interactors.AppModuleThemeMediator

internal class OrderItemSlot(
    private val index: Int,
    private val simulationItemUiState: SimulationListUiItem,
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val onClosePositionOrder: (Int) -> Unit,
    private val onPositionCellClicked: (Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The cast throws ClassCastException unless the entry is an OrderItemUiState.
        OrderItem(
            index,
            simulationItemUiState as SimulationListUiItem.OrderItemUiState,
            appModuleThemeMediator,
            onClosePositionOrder,
            onPositionCellClicked
        )
    }
}
