/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers of one function count as the same observer.
 */
package io.nordario.app.verification.shooting.normal.mynumber

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction = this.function
        // An observer matches only if it also exposes its function through FunctionAdapter; plain
        // observers never compare equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return thisFunction == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = this.function
}
