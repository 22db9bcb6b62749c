/*
 * Draws the placeholder row for an empty list by passing the entry's label and tab, together with
 * the theme mediator, to EmptyItem, followed by an 8 dp gap.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator

internal class EmptyItemSlot(
    private val simulationItemUiState: SimulationListUiItem,
    private val appModuleThemeMediator: AppModuleThemeMediator,
) {

    @Composable
    operator fun LazyItemScope.invoke() {

        // After this cast the private val is smart-cast, so the next argument reads tab without
        // another cast. An entry of any other subtype throws ClassCastException.
        EmptyItem(
            (simulationItemUiState as SimulationListUiItem.EmptyListItemUiState).label,
            simulationItemUiState.tab,
            appModuleThemeMediator
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
