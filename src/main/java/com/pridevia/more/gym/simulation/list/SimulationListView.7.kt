package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.pridevia.more.R

@Composable
private fun PositionItem(
    position: Int,
    state: SimulationListUiItem.PositionItemUiState,
    appModuleThemeMediator: AppModuleThemeMediator,
    onRemove: (Int) -> Unit = {},
    onClick: (Int) -> Unit = {},
) {
    // The outer Box paints the border colour and the inner Row covers all but 1dp on the left,
    // right and bottom. This leaves a border on three sides with no top edge. The click lambda is
    // remembered per (onClick, position), so recomposition reuses it until either value changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(appModuleThemeMediator.borderPrimary))
            .padding(start = 1.dp, bottom = 1.dp, end = 1.dp)
            .clickable(onClick = remember(onClick, position) { { onClick(position) } }),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(appModuleThemeMediator.surfacePrimary))
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both children take weight 0.5 of the 36dp height: 18dp for the name and 18dp for the
            // from → to line.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .height(36.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = state.name,
                    modifier = Modifier.weight(0.5f).wrapContentHeight(Alignment.CenterVertically),
                    style = TextStyle(color = Color(appModuleThemeMediator.textPrimary),
                        fontSize = 13.sp),
                )
                Row(
                    modifier = Modifier.weight(0.5f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = state.from,
                        style = TextStyle(color = Color(appModuleThemeMediator.textSecondary),
                            fontSize = 14.sp))
                    Icon(painter = painterResource(R.drawable.right_arrow),
                        modifier = Modifier.padding(horizontal = 3.dp),
                        contentDescription = "",
                        tint = Color(appModuleThemeMediator.iconSecondary))
                    // The "to" text is coloured by the sign of amount, not its own content. It
                    // always matches the amount colour.
                    Text(
                        text = state.to,
                        style = TextStyle(color = if (state.amount.startsWith("-"))
                            Color(appModuleThemeMediator.textNegative)
                        else Color(appModuleThemeMediator.textPositive),
                            fontSize = 14.sp)
                    )
                }
            }
            // The Spacer is the only weighted child, so it takes the width left after the Column,
            // amount and button. This pushes the last two to the end.
            Spacer(modifier = Modifier.weight(1f))
            // Only a leading "-" selects the negative colour. An empty or unsigned amount is shown
            // as positive.
            Text(
                text = state.amount,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = if (state.amount.startsWith("-"))
                        Color(appModuleThemeMediator.textNegative)
                    else Color(appModuleThemeMediator.textPositive),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold))
            // The row's position is passed back, not the state, so callers resolve the item by
            // index.
            IconButton(
                onClick = {
                    onRemove(position)
                },
            ) {
                Icon(painter = painterResource(R.drawable.circle_remove),
                    contentDescription = "",
                    tint = Color(appModuleThemeMediator.iconPrimary))
            }
        }
    }
}
