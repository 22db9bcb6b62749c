/*
 * Draws the show-more entry. When invoked in a LazyItemScope, it casts the entry to
 * ShowMoreItemUiState and passes only its showingAllButtonState, the theme mediator and the click
 * callback to ShowMoreItem.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pridevia.core.interactors.AppModuleThemeMediator

internal class ShowMoreSlot(
    private val simulationItemUiState: SimulationListUiItem,
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val onShowAllClicked: () -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {

        ShowMoreItem(
            (simulationItemUiState as SimulationListUiItem.ShowMoreItemUiState).showingAllButtonState,
            appModuleThemeMediator,
            onShowAllClicked
        )

    }
}
