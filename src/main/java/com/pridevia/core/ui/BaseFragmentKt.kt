/*
 * Both helpers launch a coroutine in the owner's lifecycleScope and return its Job. Collection
 * runs only while the owner is at least STARTED, is cancelled when it drops below that state, and
 * restarts on the next start. A null source collects nothing.
 */
package com.pridevia.core.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> LifecycleOwner.collectInStartedState(flow: Flow<T>?, block: (T) -> Unit) = lifecycleScope.launch {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow?.collect { block(it) }
    }
}

fun <T> LifecycleOwner.collectInStartedState(receiveChannel: ReceiveChannel<T>?, block: (T) -> Unit) = lifecycleScope.launch {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        if (receiveChannel != null) {
            for (item in receiveChannel) block(item)
        }
    }
}
