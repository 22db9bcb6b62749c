/*
 * Adapts a plain function to LiveData's Observer. Its equals and hashCode come from the wrapped
 * function, so two wrappers of the same function compare equal.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// kotlin.jvm.internal.FunctionAdapter provides access to underlying function:
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can be equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == (other as FunctionAdapter).getFunctionDelegate()
        }
        return false
    }

    override fun hashCode() = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
