/*
 * Shows a Material3 sheet that can't be hidden and moves only between its peek height and full
 * expansion, with no content behind it. The caller's content lambda gets the live sheet state, and
 * a callback reports every change of the current or target value. The shadow is removed while the
 * sheet rests expanded. DragHandle draws the notch at the top of the sheet.
 */
package com.pridevia.more.gym

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermanentBottomSheet(
    peekHeight: Int,
    containerColor: Color,
    notchColor: Color,
    bottomSheetStateChanged: (SheetValue, SheetValue) -> Unit,
    sheetContent: @Composable ColumnScope.(SheetState) -> Unit,
) {
    // With skipHiddenState set, the sheet can't be swiped or set to Hidden, so it only rests
    // PartiallyExpanded or Expanded.
    val bottomSheetState = rememberStandardBottomSheetState(
        skipHiddenState = true
    )
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = bottomSheetState
    )
    // This is recomputed on each recomposition. The shadow is 0.dp only when the sheet is Expanded
    // and not heading to PartiallyExpanded. Once a drag down from expanded makes the target
    // PartiallyExpanded, the shadow returns to 15.dp before the collapse ends.
    val shadowElevation = if (
        bottomSheetState.currentValue == SheetValue.Expanded
        && bottomSheetState.targetValue != SheetValue.PartiallyExpanded
    ) 0.dp else 15.dp

    // The body lambda is empty, so only the sheet is drawn. The Int peekHeight is read as dp, so
    // 120 peeks 120.dp.
    BottomSheetScaffold(
        sheetContent = { sheetContent(bottomSheetState) },
        modifier = Modifier.fillMaxWidth(),
        scaffoldState = bottomSheetScaffoldState,
        sheetPeekHeight = peekHeight.dp,
        sheetContainerColor = containerColor,
        sheetShadowElevation = shadowElevation,
        sheetDragHandle = { DragHandle(color = notchColor) },
    ) { }

    // Keyed on both values, the effect restarts whenever either one changes, and it also runs once
    // on first composition with the starting values.
    LaunchedEffect(bottomSheetState.currentValue, bottomSheetState.targetValue) {
        bottomSheetStateChanged(bottomSheetState.currentValue, bottomSheetState.targetValue)
    }
}

/**
 * The handle's size comes from the inner Box, e.g. 40.dp by 4.dp, plus 4.dp of vertical padding
 * from the Surface.
 */
@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    width: Dp = 40.dp,
    height: Dp = 4.dp,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = Color.Black.copy(alpha = 0.4f),
) {
    Surface(
        modifier = modifier
            .padding(vertical = 4.dp)
            .semantics { contentDescription = "" },
        color = color,
        shape = shape
    ) {
        Box(Modifier.size(width = width, height = height))
    }
}
