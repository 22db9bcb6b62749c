/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each onChanged value to it.
 * Equality and hash follow the wrapped function, so two wrappers around the same function compare
 * equal.
 */
package io.nordario.app.verification.shooting.normal.selfie

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SelfieFunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }
}
