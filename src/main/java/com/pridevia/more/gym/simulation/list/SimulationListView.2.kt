package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.data.domain.model.SpeedValues
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.CancelAllOrdersItemUi
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.ClosedItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.CreateButtonItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.EmptyListItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.OrderItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.PositionItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.ShowMoreItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.SimulationItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.TotalItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListViewModel.OnceEvent
import com.pridevia.more.gym.simulation.list.SimulationListViewModel.SimulationTabIndex
import com.pridevia.rfp.connection.clientsdk.MarketItem
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Renders the simulation list as one lazy column. Each simulation is a sticky header followed by
 * its rows, and one-off scroll and dialog events from the view model are applied here.
 */
@Composable
fun GroupedList(
    items: List<SimulationListUiItem>,
    appModuleThemeMediator: AppModuleThemeMediator,
    getAssetUrl: suspend (String) -> String,
    getMarketItem: (String) -> MarketItem?,
    positionsOrdersCountState: State<Pair<Int, Int>>,
    onceEvents: ReceiveChannel<OnceEvent>,
    getCurrentHeaderAndShowLessIndexes: () -> Pair<Int, Int>,
    showFooter: MutableState<Boolean>,
    userScrollEnabled: Boolean,
    isSimulationReadyToRun: () -> Boolean,
    changeSimulationChart: (String, Boolean) -> Unit,
    onChangeSpeed: () -> Unit,
    setSimulationSpeed: (SpeedValues) -> Unit,
    onSelect: (Int) -> Unit = {},
    showSimulationActions: (Int) -> Unit,
    onControlClicked: (Boolean) -> Unit,
    onChangeRunningGraphState: (Boolean) -> Unit,
    onShowAllClicked: () -> Unit,
    onTabChanged: (SimulationTabIndex) -> Unit,
    requestCreatingNewSimulation: () -> Unit,
    onExpandDialog: (Int) -> Unit,
    collapseDialog: () -> Unit,
    onCloseAllOpenPositions: () -> Unit,
    onCancelAllOrders: () -> Unit,
    onPositionCellClicked: (Int) -> Unit,
    onClosePositionOrder: (Int) -> Unit,
    onCardClicked: (Int, Int) -> Unit
) {
    // A single state is shared by the column, the headers, the footer check and the scroll events,
    // so all of them see the same scroll position.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        reverseLayout = false,
        userScrollEnabled = userScrollEnabled
    ) {
        groupedListContent(
            items,
            appModuleThemeMediator,
            getAssetUrl,
            getMarketItem,
            positionsOrdersCountState,
            listState,
            isSimulationReadyToRun,
            onChangeSpeed,
            onSelect,
            onControlClicked,
            onTabChanged,
            onCardClicked,
            onClosePositionOrder,
            onPositionCellClicked,
            onCloseAllOpenPositions,
            onCancelAllOrders,
            onShowAllClicked,
            requestCreatingNewSimulation
        )
    }
    // The footer check runs only when there are rows. An empty list skips it, so showFooter keeps
    // its last value.
    if(items.isNotEmpty()) {
        footerMustBeShowed(getCurrentHeaderAndShowLessIndexes, listState, showFooter)
    }
    // Handles one-off events sent by the view model for the whole lifetime of the list
    LaunchedEffect(true) {
        // This loop suspends until events arrive and ends only when the channel closes or the
        // effect leaves composition. Each event is handled once.
        for (event in onceEvents) {
            // The offset is negated, so a positive event offset leaves the target item that many
            // pixels below the top instead of scrolling past it.
            when (event) {
                is OnceEvent.ScrollToPosition -> listState.scrollToItem(
                    event.position,
                    -event.offset
                )

                is OnceEvent.CollapseDialog -> collapseDialog()
                is OnceEvent.ShowSimulationActions -> showSimulationActions(event.s.id)
                is OnceEvent.ExpandDialog -> onExpandDialog(event.height)
                is OnceEvent.ChangeRunningGraphState -> onChangeRunningGraphState(event.doPlay)
                is OnceEvent.ChangeSimulationSpeed -> setSimulationSpeed(event.speedValue)
                is OnceEvent.ChangeSimulationChart -> changeSimulationChart(
                    event.simulationName,
                    event.savePrevPlayerData
                )
            }
        }
    }


}

/**
 * Emits exactly one lazy item for every entry. This keeps the index i passed to the rows equal to
 * the item's index in the column, which the scroll events and header logic depend on.
 */
private fun LazyListScope.groupedListContent(
    items: List<SimulationListUiItem>,
    appModuleThemeMediator: AppModuleThemeMediator,
    getAssetUrl: suspend (String) -> String,
    getMarketItem: (String) -> MarketItem?,
    positionsOrdersCountState: State<Pair<Int, Int>>,
    listState: LazyListState,
    isSimulationReadyToRun: () -> Boolean,
    onChangeSpeed: () -> Unit,
    onSelect: (Int) -> Unit,
    onControlClicked: (Boolean) -> Unit,
    onTabChanged: (SimulationTabIndex) -> Unit,
    onCardClicked: (Int, Int) -> Unit,
    onClosePositionOrder: (Int) -> Unit,
    onPositionCellClicked: (Int) -> Unit,
    onCloseAllOpenPositions: () -> Unit,
    onCancelAllOrders: () -> Unit,
    onShowAllClicked: () -> Unit,

    requestCreatingNewSimulation: () -> Unit,
) {
    // Keys must be unique across the whole list, or the lazy column throws. Total, cancel-all and
    // show-more rows are keyed by class name, so at most one of each may appear. Empty and create
    // rows are keyed by hashCode, so two equal instances would collide.
    items.forEachIndexed { i, ei ->
        when (ei) {
            is SimulationItemUiState -> stickyHeader(key = ei.name) {
                // The header is sticky and stays pinned while its simulation's rows scroll beneath
                // it.
                SimulationItemHeader(
                    ei,
                    i,
                    positionsOrdersCountState,
                    listState,
                    appModuleThemeMediator,
                    getAssetUrl,
                    getMarketItem,
                    isSimulationReadyToRun,
                    onChangeSpeed,
                    onSelect,
                    onControlClicked,
                    onTabChanged,
                    onCardClicked
                )
            }

            is PositionItemUiState -> item(key = ei.id) {
                PositionItem(
                    i,
                    ei,
                    appModuleThemeMediator,
                    onClosePositionOrder,
                    onPositionCellClicked
                )
            }

            is OrderItemUiState -> item(key = ei.id) {
                OrderItem(
                    i,
                    ei,
                    appModuleThemeMediator,
                    onClosePositionOrder,
                    onPositionCellClicked
                )
            }

            is ClosedItemUiState -> item(key = ei.id) {
                ClosedItem(
                    i,
                    ei,
                    appModuleThemeMediator,
                    onClosePositionOrder
                )
            }

            is TotalItemUiState -> item(key = ei::class.java.name) {
                TotalItem(
                    ei,
                    appModuleThemeMediator,
                    onCloseAllOpenPositions
                )
            }

            is CancelAllOrdersItemUi -> item(key = ei::class.java.name) {
                CancelAllOrdersItem(appModuleThemeMediator, onCancelAllOrders)
            }

            is ShowMoreItemUiState -> item(key = ei::class.java.name) {
                ShowMoreItem(ei, appModuleThemeMediator, onShowAllClicked)
            }

            is EmptyListItemUiState -> item(key = ei.hashCode()) {
                EmptyListItem(ei, appModuleThemeMediator)
            }

            is CreateButtonItemUiState -> item(key = ei.hashCode()) {
                CreateButtonItem(appModuleThemeMediator, requestCreatingNewSimulation)
            }

            else -> item { }
        }
    }
}
