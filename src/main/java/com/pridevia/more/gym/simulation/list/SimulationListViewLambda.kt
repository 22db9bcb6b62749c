package com.pridevia.more.gym.simulation.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Tall spacer item placed at the end of the simulation list.
internal val SimulationListViewLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.Companion.height(2000.dp))
}
