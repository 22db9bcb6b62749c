package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.utility.DateUtils
import com.pridevia.more.R
import com.pridevia.rfp.connection.clientsdk.MarketItem

// Header of a simulation card: instrument image, name texts, "more" button, amount and run control.
@Composable
private fun SimulationCardHeader(
    index: Int,
    simulation: SimulationListUiItem.SimulationItemUiState,
    lazyColumnState: LazyListState,
    appModuleThemeMediator: AppModuleThemeMediator,
    resolveImage: suspend (String) -> String?,
    marketItemFor: (String) -> MarketItem?,
    isSimulationReadyToRun: () -> Boolean,
    onMoreClicked: (Int) -> Unit = {},
    onControlClicked: (Boolean) -> Unit = {},
    onCardClicked: (Int, Int) -> Unit
) {
    val modifierHeader =
        Modifier
            .fillMaxWidth()
            .height(34.dp)
            .padding(horizontal = 12.dp)
    // The whole header row reports card clicks; the "more" and control IconButtons take their own
    // clicks instead of passing them to this handler.
    Row(
        modifier = modifierHeader.clickable {
            // Offset of this card among the visible items, or 0 when it is not visible
            val topOffset = lazyColumnState.layoutInfo
                .visibleItemsInfo.firstOrNull { it.index == index }
                ?.offset ?: 0
            onCardClicked(index, topOffset)
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        GlideImageWithBlackCircle(
            Modifier.size(28.dp),
            resolveImage,
            marketItemFor,
            simulation.instrumentDisplayName,
            appModuleThemeMediator.surfaceTertiary,
            simulation.instrumentName
        )

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 8.dp)
        ) {
            // The two 0.5f weights split the fixed 34dp row height into two 17dp lines, since the
            // header padding is horizontal only.
            Row(
                modifier = Modifier
                    .weight(0.5f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = simulation.instrumentDisplayName,
                    style = TextStyle(
                        color = Color(
                            appModuleThemeMediator.textPrimary
                        ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    text = " \u2022 ${simulation.name}",
                    style = TextStyle(
                        color = Color(
                            appModuleThemeMediator.textSecondary
                        ),
                        fontSize = 14.sp,
                    )
                )
                // It is sized at 16dp so it fits inside the 17dp top line.
                IconButton(
                    onClick = { onMoreClicked(index) },
                    modifier = Modifier.size(16.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_more),
                        contentDescription = "More",
                        tint = Color(appModuleThemeMediator.iconPrimary)
                    )
                }
            }
            // The line reads as the timeframe name, a bullet, then the interval start and end
            // dates.
            Text(
                modifier =
                    Modifier
                        .weight(0.5f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                text = simulation.originalTimeframe.name +
                        " \u2022 ${
                            DateUtils.displayDate1(
                                simulation.interval.first
                            )
                        } - ${
                            DateUtils.displayDate1(
                                simulation.interval.second
                            )
                        }",
                style = TextStyle(
                    color = if (
                        simulation.isSelected
                    ) {
                        // The selected card shows this line in the live colour.
                        Color(
                            appModuleThemeMediator.textLive
                        )
                    } else {
                        Color(
                            appModuleThemeMediator.textSecondary
                        )
                    },
                    fontSize = 12.sp,
                )
            )
        }

        // This spacer takes all leftover width, which pushes the amount and the control to the
        // right end.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        Text(
            text = simulation.amount,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = if (simulation.amount.startsWith("-"))
                    Color(
                        appModuleThemeMediator.textNegative
                    ) else Color(appModuleThemeMediator.textPositive),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )

        if (simulation.isSelected) {
            // The run control only appears on the selected card, so unselected cards show just the
            // amount at the right edge.
            IconButton(
                onClick = {
                    if (isSimulationReadyToRun()) {
                        // This passes the state being asked for, not the current one: a running
                        // simulation sends false (pause), a stopped one sends true (play).
                        onControlClicked(!simulation.isRunning)
                    }
                }
            ) {
                Icon(
                    painter =
                        painterResource(
                            if (simulation.isRunning) {
                                R.drawable.pause
                            } else {
                                R.drawable.play
                            }
                        ),
                    contentDescription = "Control",
                    tint = Color(appModuleThemeMediator.iconPrimary)
                )
            }
        }
    }
}
