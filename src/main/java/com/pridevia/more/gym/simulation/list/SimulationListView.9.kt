package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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

// Draws one order row: its name, its from and to values, its amount, and a remove button.
@Composable
private fun OrderItem(
    position: Int,
    state: SimulationListUiItem.OrderItemUiState,
    appModuleThemeMediator: AppModuleThemeMediator,
    onRemove: (Int) -> Unit = {},
    onClick: (Int) -> Unit = {},
) {
    // The outer box paints the border colour and the inner row covers it except for 1dp at the
    // start, end and bottom. Rows stacked in a list therefore share one divider line and get no
    // top edge. Because clickable comes after the padding, that 1dp edge does not take clicks.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(Color(appModuleThemeMediator.borderPrimary))
        .padding(start = 1.dp, end = 1.dp, bottom = 1.dp)
        .clickable {
            onClick(position)
        }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(appModuleThemeMediator.surfacePrimary))
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both lines get weight 0.5, so each takes an equal share of the column height.
            Column(modifier = Modifier
                .fillMaxHeight()
                .height(36.dp)) {
                Text(
                    modifier = Modifier
                        .weight(0.5f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = state.name,
                    style = TextStyle(
                        color = Color(appModuleThemeMediator.textPrimary),
                        fontSize = 13.sp
                    )
                )

                Row(
                    modifier = Modifier
                        .weight(0.5f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = state.from,
                        style = TextStyle(
                            color = Color(appModuleThemeMediator.textSecondary),
                            fontSize = 14.sp
                        )
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.right_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 3.dp),
                        tint = Color(appModuleThemeMediator.iconSecondary)
                    )
                    // The colour of the "to" value follows the sign of amount, not of "to". Text
                    // starting with "-" uses the negative colour; anything else, including empty
                    // text, uses the positive one.
                    Text(
                        text = state.to,
                        style = TextStyle(
                            color =
                            if (state.amount.startsWith("-"))
                                Color(appModuleThemeMediator.textNegative)
                            else
                                Color(appModuleThemeMediator.textPositive),
                            fontSize = 14.sp
                        )
                    )
                }
            }
            // The weighted spacer takes all free width, so the amount and the remove button always
            // sit at the end of the row.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            Text(
                state.amount,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            )

            // Both callbacks receive only the position, so the caller must map it back to its own
            // item.
            IconButton(onClick = {
                onRemove(position)
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.circle_remove),
                    tint = Color(appModuleThemeMediator.iconPrimary),
                    contentDescription = ""
                )
            }
        }
    }
}
