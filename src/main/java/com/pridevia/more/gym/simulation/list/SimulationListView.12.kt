package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.more.R

/**
 * Footer row showing the localized total label, the amount and an icon button that calls onClick.
 */
@Composable
internal fun TotalItem(amount: String, appModuleThemeMediator: AppModuleThemeMediator, onClick:()->Unit = {}) {
    // The outer box paints the border colour and the inner row covers all of it except 1dp at the
    // sides and bottom, which leaves a border with no top edge. The percentage shape rounds only
    // the bottom corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(appModuleThemeMediator.borderPrimary),
                shape = RoundedCornerShape(0, 0, 15, 15)
            )
            .padding(horizontal = 1.dp)
            .padding(bottom = 1.dp),

        ) {
        // The end inset is smaller than the start because IconButton already adds space around its
        // icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(appModuleThemeMediator.surfacePrimary),
                    shape = RoundedCornerShape(0, 0, 15, 15)
                )
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TOTAL_LABEL),
                modifier = Modifier,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textPrimary),
                    fontSize = 13.sp
                )
            )
            // The spacer takes all free width, pushing the amount and the button to the end edge.
            Spacer(modifier = Modifier.weight(1f))
            // Only a leading "-" selects the negative colour, so zero, empty or unsigned amounts
            // use the positive colour.
            Text(
                text = amount,
                style = TextStyle(
                    color = if (amount.startsWith("-"))Color(appModuleThemeMediator.textNegative) else  Color(appModuleThemeMediator.textPositive),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // With the default onClick the button is still shown but does nothing.
            IconButton(
                onClick = onClick
            ) {
                Icon(
                    painter = painterResource(R.drawable.circle_remove),
                    contentDescription = "",
                    tint = Color(appModuleThemeMediator.iconPrimary)
                )
            }
        }
    }
}



/**
 * Footer row with the localized cancel-all-orders label and an icon button that calls onClick.
 */
@Composable
internal fun CancelAllOrdersRow(appModuleThemeMediator: AppModuleThemeMediator, onClick: () -> Unit = {}) {
    // Uses the same border and surface layering as TotalItem, so both rows look the same.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(appModuleThemeMediator.borderPrimary),
                shape = RoundedCornerShape(0, 0, 15, 15)
            )
            .padding(horizontal = 1.dp)
            .padding(bottom = 1.dp),

        ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(appModuleThemeMediator.surfacePrimary),
                    shape = RoundedCornerShape(0, 0, 15, 15)
                )
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADES_CANCEL_ALL_ORDERS),
                modifier = Modifier,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textPrimary),
                    fontSize = 13.sp
                )
            )

            Spacer(modifier = Modifier.weight(1f))

            IconButton(
                onClick = onClick
            ) {
                Icon(
                    painter = painterResource(R.drawable.circle_remove),
                    contentDescription = "",
                    tint = Color(appModuleThemeMediator.iconPrimary)
                )
            }
        }
    }
}
