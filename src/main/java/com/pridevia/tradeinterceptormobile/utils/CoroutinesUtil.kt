/*
 * Repeats a suspend action on the main dispatcher, one second apart, until stopRequests cancels
 * it.
 */
package com.pridevia.tradeinterceptormobile.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object CoroutinesUtil {
    private var job: Job? =null
    fun  startEverySecondRequests(action:  suspend CoroutineScope.() -> Unit) {
        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                action()
                // The pause follows each run, so runs are spaced one second plus the action's own
                // duration.
                delay(1000)
            }
        }
    }
    fun  stopRequests() {
        job?.cancel()
    }

}
