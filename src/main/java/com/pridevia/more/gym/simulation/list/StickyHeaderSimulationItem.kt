/*
 * Draws one simulation entry of the list through SimulationItem. It forwards the shared list
 * state, the positions and orders count state, the asset and market-item lookups, and every
 * user-action callback unchanged. The entry must be a SimulationItemUiState, because both places
 * that use it cast it. Whether a gap follows depends on the entry's expanded flag.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.rfp.connection.clientsdk.MarketItem

internal class StickyHeaderSimulationItem(
    private val simulationItemUiState: SimulationListUiItem,
    private val index: Int,
    private val positionsOrdersCountState: State<Pair<Int, Int>>,
    private val listState: LazyListState,
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val getAssetUrl: suspend (String) -> String,
    private val getMarketItem: (String) -> MarketItem?,
    private val isSimulationReadyToRun: () -> Boolean,
    private val onChangeSpeed: () -> Unit,
    private val onItemMoreClicked: (Int) -> Unit,
    private val onControlClicked: (Boolean) -> Unit,
    private val onTabChanged: (SimulationListViewModel.SimulationTabIndex) -> Unit,
    private val onCardClicked: (Int, Int) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {

        SimulationItem(
            index,
            simulationItemUiState as SimulationListUiItem.SimulationItemUiState,
            positionsOrdersCountState,
            listState,
            appModuleThemeMediator,
            getAssetUrl,
            getMarketItem,
            isSimulationReadyToRun,
            onChangeSpeed,
            onItemMoreClicked,
            onControlClicked,
            onTabChanged,
            onCardClicked
        )
        // A collapsed entry gets an 8 dp gap below it. An expanded entry gets none, so the next
        // list item sits directly beneath it.
        if (!(simulationItemUiState as SimulationListUiItem.SimulationItemUiState).isExpanded) {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
