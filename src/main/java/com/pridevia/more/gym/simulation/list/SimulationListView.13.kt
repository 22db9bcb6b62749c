package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.more.R

// Placeholder shown when a simulation tab has no entries; the icon depends on the tab.
@Composable
private fun EmptyItem(text: String, tab: SimulationListViewModel.SimulationTabIndex,
    appModuleThemeMediator: AppModuleThemeMediator) {
    // The Box is painted in the border colour and inset 1dp on the sides and bottom, so the inner
    // Column's surface leaves a 1dp border only on those three edges and none on top. Int corner
    // sizes are percentages, so only the bottom corners round, at 10%.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(158.dp)
            .background(
                color = Color(appModuleThemeMediator.getBorderPrimary()), shape = RoundedCornerShape(
                    0, 0, 10, 10
                )
            )
            .padding(
                horizontal = 1.dp
            )
            .padding(bottom = 1.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Fills the Box minus its insets, so the surface is 157dp tall (158 minus the 1dp bottom
        // inset). It repeats the bottom-only rounding so the border follows the curve.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color(appModuleThemeMediator.getSurfacePrimary()), shape = RoundedCornerShape(
                        0, 0, 10, 10
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This `when` covers every tab, so adding a tab value will not compile until it is
            // given an icon here.
            val emptyIcon = when (tab) {
                SimulationListViewModel.SimulationTabIndex.POSITION_INDEX -> R.drawable.open_positions_empty_icon
                SimulationListViewModel.SimulationTabIndex.ORDER_INDEX -> R.drawable.orders_empty_icon
                SimulationListViewModel.SimulationTabIndex.CLOSED_INDEX -> R.drawable.closed_positions_empty_icon
            }
            Icon(
                painter = painterResource(id = emptyIcon),
                contentDescription = "",
                tint = Color(appModuleThemeMediator.getIconTertiary())
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = text,
                modifier = Modifier,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.getTextSecondary()),
                    fontSize = 16.sp
                ))
        }
    }
}

// Clickable row that starts creating a new simulation.
@Composable
private fun CreateButton(appModuleThemeMediator: AppModuleThemeMediator, onCreate: () -> Unit) {

    // Clickable comes after padding, so taps and the ripple cover only the inner area, not the
    // 12dp/8dp padding. RoundedCornerShape(12) is 12%, not 12dp.
    val modifier = Modifier
        .fillMaxWidth()
        .height(44.dp)
        .background(
            color = Color(appModuleThemeMediator.getSurfaceSecondary()), shape = RoundedCornerShape(
                12
            )
        )
        .padding(
            horizontal = 12.dp,
            vertical = 8.dp
        )
        .clickable { onCreate() }

    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = R.drawable.add_simulation),
            contentDescription = "More",
            tint = Color(appModuleThemeMediator.getIconPrimary())
        )
        // The label is looked up for the current language on each recomposition.
        Text(
            text = LocaleUtils.getCurrentLanguageToken(
                LocaleUtils.CurrentLanguageTokenKey.CREATE_SIMULATION),
            modifier = Modifier.padding(start = 8.dp),
            style = TextStyle(
                color = Color(appModuleThemeMediator.getTextPrimary()),
                fontSize = 12.sp
            )
        )
    }
}
