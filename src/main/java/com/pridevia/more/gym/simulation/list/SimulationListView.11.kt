package com.pridevia.more.gym.simulation.list

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.more.R

/**
 * Stateless toggle: the caller owns expanded and decides what onButtonClicked changes. Only the
 * label and chevron angle follow it.
 */
@Composable
internal fun ShowMoreItem(
    expanded: Boolean,
    appModuleThemeMediator: AppModuleThemeMediator,
    onButtonClicked: () -> Unit
) {
    // Chevron points down when expanded and is turned over otherwise
    val rotationAngle by animateFloatAsState(
        targetValue = if (expanded) 0f else 180f,
        label = ""
    )

    // The 1dp horizontal and bottom padding lets the borderPrimary background show around the
    // inner surface on the left, right and bottom only, so there is no top edge.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(appModuleThemeMediator.borderPrimary))
            .padding(horizontal = 1.dp)
            .padding(bottom = 1.dp)
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(appModuleThemeMediator.surfacePrimary))
                .padding(4.dp)
        ) {
            // Clickable sits after the rounded background and before the 16dp/8dp padding, so the
            // whole pill, padding included, takes the tap. A fixed 34dp height with 8dp vertical
            // padding leaves 18dp for text and icon.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .height(34.dp)
                    .background(
                        color = Color(appModuleThemeMediator.buttonNeutralHover),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clickable {
                        onButtonClicked()
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(
                    text = LocaleUtils.getCurrentLanguageToken(
                        if(!expanded) LocaleUtils.CurrentLanguageTokenKey.VIEW_LESS
                        else LocaleUtils.CurrentLanguageTokenKey.VIEW_ALL),
                    color = Color(appModuleThemeMediator.textInvert),
                    modifier = Modifier.padding(end = 8.dp)
                )
                // The angle animates between 0 and 180 degrees. The content description stays the
                // same in both states.
                Icon(
                    painterResource(R.drawable.chevron_down),
                    contentDescription = "Show More Indicator",
                    modifier = Modifier
                        .rotate(rotationAngle),
                    tint = Color(appModuleThemeMediator.iconInvert)
                )
            }
        }
    }
}
