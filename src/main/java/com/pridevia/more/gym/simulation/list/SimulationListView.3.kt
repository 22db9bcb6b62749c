package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.rfp.connection.clientsdk.MarketItem
import kotlin.Pair

// Lays out a single simulation item as a card: its header, its selected
// or spacer row, and its expanded content.
@Composable
fun SimulationItem(
    index: Int,
    simulation: SimulationListUiItem.SimulationItemUiState,
    positionsOrdersCountState: State<Pair<Int, Int>>,
    lazyColumnState: LazyListState,
    appModuleThemeMediator: AppModuleThemeMediator,
    getAssetUrl: suspend (String) -> String,
    getMarketItem: (String) -> MarketItem,
    isSimulationReadyToRun: () -> Boolean,
    onChangeSpeed: () -> Unit,
    onPositionChanged: (Int) -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
    onTabSelected: (SimulationListViewModel.SimulationTabIndex) -> Unit = {},
    onCardClicked: (Int, Int) -> Unit
) {
    // Expanded cards keep only the top corners rounded, collapsed cards round all four; the same
    // shape is used for both the border and the background so their outlines match.
    val radius = if (simulation.isExpanded) {
        RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )
    } else {
        RoundedCornerShape(12.dp)
    }
    // Padding comes after background, so the 12 dp top inset sits inside the filled area rather
    // than outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (simulation.isExpanded) {
                    // Only expanded cards get a border; collapsed ones pass the empty Modifier,
                    // which adds nothing.
                    Modifier.border(
                        width = 1.dp,
                        color = Color(appModuleThemeMediator.borderPrimary),
                        shape = radius
                    )
                } else {
                    Modifier
                }
            )
            .background(
                color = Color(appModuleThemeMediator.surfaceSecondary),
                shape = radius
            )
            .padding(
                top = 12.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimulationCardHeader(
            index = index,
            simulation = simulation,
            lazyColumnState = lazyColumnState,
            appModuleThemeMediator = appModuleThemeMediator,
            getAssetUrl = getAssetUrl,
            getMarketItem = getMarketItem,
            onPositionChanged = onPositionChanged,
            onToggle = onToggle,
            onCardClicked = onCardClicked,
            isSimulationReadyToRun = isSimulationReadyToRun
        )
        // Selected cards show the speed and progress row; otherwise a 12 dp spacer below the
        // header matches the 12 dp top padding.
        if (simulation.isSelected) {
            SimulationCardSelectedContent(
                speedValue = simulation.speed,
                progress = simulation.progress,
                onChangeSpeed = onChangeSpeed,
                appModuleThemeMediator = appModuleThemeMediator
            )
        } else {
            Spacer(
                modifier = Modifier.height(12.dp)
            )
        }
        // Expanded content is placed last, so it follows the selected row or spacer.
        if (simulation.isExpanded) {
            SimulationCardExpandedContent(
                simulation = simulation,
                positionsOrdersCountState = positionsOrdersCountState,
                appModuleThemeMediator = appModuleThemeMediator,
                onTabSelected = onTabSelected
            )
        }
    }
}
