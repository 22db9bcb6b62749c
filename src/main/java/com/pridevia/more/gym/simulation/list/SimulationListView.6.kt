package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Alignment as _unused
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.data.domain.model.SpeedValues

@Composable
private fun SimulationCardSelectedContent(
    speedValue: SpeedValues,
    fraction: Float,
    appModuleThemeMediator: AppModuleThemeMediator,
    onChangeSpeed: () -> Unit,
) {
    // The top padding comes after the fixed height, so it sits inside the 20dp and leaves 16dp for
    // the label and bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
            .padding(top = 4.dp)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Zero content padding lets the speed label fit inside the fixed 30dp button width.
        TextButton(
            onClick = onChangeSpeed,
            modifier = Modifier.width(30.dp),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = speedValue.displayName,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textAccent),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W600
                )
            )
        }
        Spacer(Modifier.width(8.dp))
        // Track of the speed bar, filled up to the given fraction
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .height(4.dp)
                .background(Color(appModuleThemeMediator.surfaceTertiary), RoundedCornerShape(50))
        ) {
            // The fill width is this fraction of the track, expected between 0 and 1. For example,
            // 0.25 on a 200dp track fills 50dp. A 50 percent corner radius gives both bars rounded
            // ends.
            Box(
                Modifier
                    .fillMaxWidth(fraction)
                    .fillMaxHeight()
                    .background(Color(appModuleThemeMediator.surfaceInvert), RoundedCornerShape(50))
            )
        }
    }
}

/**
 * Tab position i maps to SimulationTabIndex.entries[i], so the title list must follow the enum
 * order. The count pair is (positions, orders); while the state is null, no counts are shown.
 */
@Composable
private fun SimulationCardExpandedContent(
    simulation: SimulationListUiItem.SimulationItemUiState,
    appModuleThemeMediator: AppModuleThemeMediator,
    positionsOrdersCountState: State<Pair<Int, Int>?>,
    onTabChanged: (SimulationListViewModel.SimulationTabIndex) -> Unit,
) {
    TabRow(
        selectedTabIndex = simulation.currentTab.value,
        modifier = Modifier.fillMaxWidth(),
        containerColor = Color(appModuleThemeMediator.surfaceSecondary),
        indicator = { tabPositions: List<TabPosition> ->
            if (simulation.currentTab.value < tabPositions.size) {
                // This runs only when the current tab index has a measured position, which keeps
                // tabPositions from being indexed out of range. A 2dp outline with 5dp corners is
                // drawn over the default indicator.
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[simulation.currentTab.value]).drawWithContent {
                        drawRoundRect(
                            color = Color(appModuleThemeMediator.surfaceAccent),
                            cornerRadius = CornerRadius(5.dp.toPx()),
                            style = Stroke(width = 2.dp.toPx()),
                        )
                    }
                )
            }
        },
    ) {
        // The trailing spaces on the first two titles leave room for the count drawn after them.
        // The closed tab shows no count.
        listOf(
            LocaleUtils.getCurrentLanguageToken(
                LocaleUtils.CurrentLanguageTokenKey.POSITIONS_TITLE
            )+"  ",
            LocaleUtils.getCurrentLanguageToken(
                LocaleUtils.CurrentLanguageTokenKey.ORDERS_TITLE
            )+"  ",
            LocaleUtils.getCurrentLanguageToken(
                LocaleUtils.CurrentLanguageTokenKey.CLOSED_TITLE
            )
        ).forEachIndexed { i, s ->
            Tab(
                selected = i == simulation.currentTab.value,
                onClick = {
                    if (simulation.currentTab != SimulationListViewModel.SimulationTabIndex.entries[i]) {
                        // Tapping the tab that is already selected does not call onTabChanged.
                        onTabChanged(SimulationListViewModel.SimulationTabIndex.entries[i])
                    }
                },
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        color = Color.Blue
                    )
                ) {},
                text = {
                    var fontWeight = FontWeight.W500
                    if (i == simulation.currentTab.value) {
                        fontWeight = FontWeight.W700
                    }
                    Box(contentAlignment = Alignment.Center) {
                        Text(
                            modifier = Modifier.padding(horizontal = 5.dp),
                            text = s,
                            textAlign = TextAlign.Center,
                            fontSize = 12.sp,
                            lineHeight = 14.sp,
                            fontWeight = fontWeight,
                        )
                        // The count is drawn in the same Box as the title and offset to the right
                        // so it lands in the trailing spaces. It is 40dp for positions and 32dp
                        // for orders.
                        if (i == 0) {
                            Text(
                                text = positionsOrdersCountState.value?.first?.toString()
                                    ?: "",
                                modifier = Modifier.offset(x = 40.dp),
                                color = Color(appModuleThemeMediator.textSecondary),
                                textAlign = TextAlign.Center,
                                fontSize = 8.sp,
                                lineHeight = 14.sp,
                                fontWeight = FontWeight.W400,
                            )
                        }
                        // The orders count uses the second value of the pair, and a null pair
                        // gives an empty label.
                        if (i == 1) {
                            Text(
                                text = positionsOrdersCountState.value?.second?.toString()
                                    ?: "",
                                modifier = Modifier.offset(x = 32.dp),
                                color = Color(appModuleThemeMediator.textSecondary),
                                textAlign = TextAlign.Center,
                                fontSize = 8.sp,
                                lineHeight = 14.sp,
                                fontWeight = FontWeight.W400,
                            )
                        }
                    }
                },
                selectedContentColor = Color(0xFF1EB5CA),
            )
        }
    }
}
