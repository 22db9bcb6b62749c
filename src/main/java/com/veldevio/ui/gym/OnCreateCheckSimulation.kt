package com.veldevio.ui.gym

import kotlinx.coroutines.delay

// Waits briefly, then checks whether an initial simulation has to be created
internal suspend fun GymFragment.checkInitialSimulationAfterCreate() {
    // Cancellable 50 ms wait; if the coroutine is cancelled, no check runs.
    delay(50L)
    checkIfInitialCreateNewSimulationIsNeeded()
}
