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
import kotlin.text.startsWith

@Composable
fun ClosedItem(
    index: Int,
    state: SimulationListUiItem.ClosedItemUiState,
    appModuleThemeMediator: AppModuleThemeMediator,
    onClick: (Int) -> Unit = { }
) {
    // Keyed on onClick and index, so the lambda stays the same across recompositions until either
    // changes.
    val onChange: () -> Unit = remember(onClick, index) { { onClick(index) } }
    // The 1dp padding on start, end and bottom exposes this borderPrimary background around the
    // surface-coloured Row, so each item gets a border on three sides; the top is left open so
    // stacked items share a single line. The click area lies inside that inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(appModuleThemeMediator.borderPrimary))
            .padding(start = 1.dp, end = 1.dp, bottom = 1.dp)
            .clickable(onClick = onChange)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(appModuleThemeMediator.surfacePrimary))
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 36dp height with two 0.5 weights gives the name and the from/to row 18dp
            // each.
            Column(modifier = Modifier
                .fillMaxHeight()
                .height(36.dp)) {
                Text(
                    text = state.name, modifier = Modifier
                        .weight(0.5f)
                        .wrapContentHeight(Alignment.CenterVertically),
                    style = TextStyle(
                        fontSize = 13.sp,
                        color = Color(appModuleThemeMediator.textPrimary)
                    )
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(0.5f)
                ) {
                    Text(
                        text = state.from, style = TextStyle(
                            fontSize = 14.sp,
                            color = Color(appModuleThemeMediator.textSecondary)
                        )
                    )
                    Icon(
                        painter = painterResource(R.drawable.right_arrow),
                        contentDescription = "",
                        modifier = Modifier.padding(horizontal = 3.dp),
                        tint = Color(appModuleThemeMediator.iconSecondary)
                    )
                    // This text is coloured by the sign of amount, not by its own value, so it
                    // always matches the amount on the right.
                    Text(
                        text = state.to, style = TextStyle(
                            fontSize = 14.sp,
                            color = if (state.amount.startsWith("-")) Color(
                                appModuleThemeMediator.textNegative
                            ) else Color(
                                appModuleThemeMediator.textPositive
                            )
                        )
                    )
                }
            }
            // Takes up the leftover width, pushing the amount and info button to the end.
            Spacer(modifier = Modifier.weight(1f))
            // Kept to one line; a long amount is cut with an ellipsis.
            Text(
                text = state.amount,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (state.amount.startsWith("-")) Color(
                        appModuleThemeMediator.textNegative
                    ) else Color(
                        appModuleThemeMediator.textPositive
                    )
                )
            )
            // The info button reports the same index to the same onClick as a tap on the row, so
            // the caller cannot tell the two apart.
            val onClickInner: () -> Unit = remember(onClick, index) { { onClick(index) } }
            IconButton(onClickInner) {
                Icon(
                    painter = painterResource(R.drawable.ic_info), contentDescription = "", tint = Color(appModuleThemeMediator.iconPrimary)
                )
            }
        }
    }
}
