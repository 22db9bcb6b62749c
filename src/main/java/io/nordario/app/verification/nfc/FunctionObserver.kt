/*
 * Adapts a lambda to a LiveData Observer. Two wrappers around the same function instance compare
 * equal and share a hash code.
 */
package io.nordario.app.verification.nfc

import androidx.lifecycle.Observer

class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)

    override fun equals(other: Any?): Boolean =
        other is FunctionObserver<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
