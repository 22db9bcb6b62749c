/*
 * Carries the theme mediator and the callback that requests a new simulation. When invoked inside
 * a LazyItemScope, it draws the create button with an 8 dp gap beneath it.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pridevia.core.interactors.AppModuleThemeMediator

internal class CreateButtonSlot(
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val requestCreatingNewSimulation: () -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {

        CreateButton(
            appModuleThemeMediator,
            requestCreatingNewSimulation
        )
        // The gap is emitted after the button, so the space falls below it.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
