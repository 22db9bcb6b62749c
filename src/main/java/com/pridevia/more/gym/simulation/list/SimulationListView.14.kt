package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.more.R

@Composable
private fun Footer(
    amount: String,
    appModuleThemeMediator: AppModuleThemeMediator,
    scope: BoxScope,
    onButtonClicked: () -> Unit,
) {
    // align is only available inside BoxScope, so with(scope) lets this column pin itself to the
    // bottom centre of the caller's Box. The outer 1dp horizontal, 0dp vertical padding shows
    // borderPrimary on the left and right edges only.
    Column(
        modifier = with(scope) { Modifier.fillMaxWidth().align(Alignment.BottomCenter) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unified border container for the button
        Box(
            modifier =
            Modifier.fillMaxWidth()
                .background(Color(appModuleThemeMediator.borderPrimary))
                .padding(horizontal = 1.dp, vertical = 0.dp)
        ) {
            // Content inside the border
            Box(
                modifier =
                Modifier.fillMaxWidth()
                    .background(Color(appModuleThemeMediator.surfacePrimary))
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // clickable comes after the shaped background and before padding, so the whole
                // 34dp pill, padding included, takes taps. That leaves 18dp for content inside the
                // 8dp vertical padding.
                Row(
                    modifier =
                    Modifier.height(34.dp)
                        .background(
                            color = Color(appModuleThemeMediator.buttonNeutralHover),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .clickable { onButtonClicked() }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text =
                            LocaleUtils.getCurrentLanguageToken(
                                LocaleUtils.CurrentLanguageTokenKey.VIEW_LESS
                            ),
                        modifier = Modifier.padding(end = 8.dp),
                        color = Color(appModuleThemeMediator.textInvert)
                    )
                    // The 180-degree rotation turns the down chevron to point up, matching the
                    // view-less label.
                    Icon(
                        painter = painterResource(R.drawable.chevron_down),
                        contentDescription = "Show More Indicator",
                        modifier = Modifier.rotate(180f),
                        tint = Color(appModuleThemeMediator.iconInvert)
                    )
                }
            }
        }

        // The total sits below the button in the same bottom-aligned column.
        TotalItem(
            amount,
            appModuleThemeMediator
        )
    }
}
