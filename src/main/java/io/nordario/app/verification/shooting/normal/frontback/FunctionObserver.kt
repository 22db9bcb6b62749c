/*
 * Adapts a Kotlin function into a LiveData Observer whose onChanged simply calls it.
 */
package io.nordario.app.verification.shooting.normal.frontback

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    override fun equals(other: Any?): Boolean {
        // Matches any FunctionAdapter observer delegating to an equal function, so separate
        // wrappers around one function count as equal; hashCode follows the function to agree.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
