/*
 * Runs suspend work only while a lifecycle is at least a given state, restarting it each time that
 * state returns; the Flow variant collects through the same owner-based launcher.
 */
package io.nordario.app.library.common.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun LifecycleOwner.collectState(
  minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
  block: suspend CoroutineScope.() -> Unit
) = lifecycleScope.launch {
  // repeatOnLifecycle cancels block when the lifecycle falls below minActiveState and starts it
  // again from the top on return.
  repeatOnLifecycle(minActiveState) { block() }
}

fun <T> Flow<T>.collectState(owner: LifecycleOwner, block: suspend (T) -> Unit): Job =
  owner.collectState {
    collect {
      block(it)
    }
  }
