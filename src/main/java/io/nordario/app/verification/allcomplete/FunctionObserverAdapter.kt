/*
 * Wraps a lambda as a LiveData Observer, passing each changed value straight to it.
 */
package io.nordario.app.verification.allcomplete

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T>(
    val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any other adapter that wraps the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashing only the wrapped function matches equals, so two wrappers of the same lambda land in
     * the same hash bucket and are found as one.
     */
    override fun hashCode() = function.hashCode()
}
