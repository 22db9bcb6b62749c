/*
 * Holds listeners weakly and passes each event to them through the action given at construction,
 * while register, unregister and clear share one lock.
 */
package io.nordario.app.component.nfc

import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class ListenerManager<Listener, EventArg>(
    private val eventAction: (Listener, EventArg) -> Unit,
) {
    /**
     * Weak keys let a listener drop out once nothing else references it; the Unit values carry
     * nothing.
     */
    private val listeners = WeakHashMap<Listener, Unit>()
    private val lock = ReentrantLock()

    fun clear() = lock.withLock(listeners::clear)

    fun register(listener: Listener) = lock.withLock {
        listeners[listener] = Unit
    }

    fun sendEvent(arg: EventArg) {
        // The copy is taken under the lock, so listeners may register or unregister during
        // delivery without disturbing the loop.
        val listeners: HashSet<Listener> =
            lock.withLock { HashSet<Listener>(listeners.keys) }
        listeners
            .forEach { listener -> if (listener != null) eventAction(listener, arg) }
    }

    fun unregister(listener: Listener) {
        lock.withLock {
            listeners.remove(listener)
        }
    }
}
