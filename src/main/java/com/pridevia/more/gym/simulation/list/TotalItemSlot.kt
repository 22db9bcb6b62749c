/*
 * Draws the total row of the list. When invoked inside a LazyItemScope, it passes the entry's
 * amount, the theme mediator and the close-all-positions callback to TotalItem, then adds an 8 dp
 * gap.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator

internal class TotalItemSlot(
    private val simulationItemUiState: SimulationListUiItem,
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val onCloseAllOpenPositions: () -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {

        // Only amount is read from the state, and an entry that is not a TotalItemUiState throws
        // ClassCastException.
        TotalItem(
            (simulationItemUiState as SimulationListUiItem.TotalItemUiState).amount,
            appModuleThemeMediator,
            onCloseAllOpenPositions
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
