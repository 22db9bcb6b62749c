package com.veldevio.ui.gym

import kotlinx.coroutines.delay

// Waits briefly, then checks whether an initial simulation has to be created
internal suspend fun GymFragment.checkInitialSimulationAfterCollect() {
    // Cancellable 50 ms wait; cancelling the coroutine here skips the check.
    delay(50L)
    checkIfInitialCreateNewSimulationIsNeeded()
}
