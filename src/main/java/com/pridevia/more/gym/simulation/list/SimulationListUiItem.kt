/*
 * Holds the row models for the simulation list as one sealed hierarchy, so a `when` over an item
 * can cover every row kind without an else branch. Rows carry display-ready strings, mostly
 * defaulting to empty, plus flags for tab, expansion and selection state.
 */
package com.pridevia.more.gym.simulation.list

import com.pridevia.data.domain.model.SpeedValues
import com.pridevia.data.domain.model.TimeFrameOption
import org.joda.time.DateTime

sealed interface SimulationListUiItem {
    data class EmptyListItemUiState(
        val label: String = "",
        val tab: SimulationListViewModel.SimulationTabIndex = SimulationListViewModel.SimulationTabIndex.POSITION_INDEX
    ) : SimulationListUiItem

    data class TotalItemUiState(
        val amount: String = ""
    ) : SimulationListUiItem

    data class CreateButtonItemUiState(
        val label: String = "",
    ) : SimulationListUiItem

    data class PositionItemUiState(
        val id: String,
        val name: String = "",
        val from: String = "",
        val to: String = "",
        val amount: String = "",
    ) : SimulationListUiItem

    /**
     * Carries no data, so every use shares one instance and equality needs no fields.
     */
    data object CancelAllOrdersItemUi : SimulationListUiItem

    data class OrderItemUiState(
        val id: String,
        val name: String = "",
        val from: String = "",
        val to: String = "",
        val amount: String = ""
    ) : SimulationListUiItem

    data class ClosedItemUiState(
        val id: String,
        val name: String = "",
        val from: String = "",
        val to: String = "",
        val amount: String = "",
    ) : SimulationListUiItem

    /**
     * The interval default calls DateTime.now() twice, so start and end can differ by a few
     * milliseconds.
     */
    data class SimulationItemUiState(
        val id: Int,
        val name: String,
        val instrumentDisplayName: String = "",
        val instrumentName: String = "",
        val interval: Pair<DateTime, DateTime> = Pair(DateTime.now(), DateTime.now()),
        val isExpanded: Boolean = false,
        val isSelected: Boolean = false,
        val currentTab: SimulationListViewModel.SimulationTabIndex = SimulationListViewModel.SimulationTabIndex.POSITION_INDEX,
        val showingAllButtonState: Boolean = true,
        var amount: String = "",
        val originalTimeframe: TimeFrameOption,
        val progress: Float = 0f,
        val isRunning: Boolean = false,
        val speed: SpeedValues = SpeedValues.v2

    ) : SimulationListUiItem

    data class ShowMoreItemUiState(
        val showingAllButtonState: Boolean = true,
    ) : SimulationListUiItem

    /**
     * A data-free row placed at the end of the list.
     */
    data object LastItemSpace : SimulationListUiItem
}
