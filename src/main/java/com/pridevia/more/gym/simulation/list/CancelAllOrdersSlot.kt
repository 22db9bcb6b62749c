/*
 * Holds the theme mediator and the cancel callback so that a lazy list can draw the
 * cancel-all-orders row by invoking this object inside a LazyItemScope.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator

internal class CancelAllOrdersSlot(
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val onCancelAllOrders: () -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {

        CancelAllOrdersRow(
            appModuleThemeMediator,
            onCancelAllOrders
        )
        // Adds 8 dp of vertical space below the row, before the next list item.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
