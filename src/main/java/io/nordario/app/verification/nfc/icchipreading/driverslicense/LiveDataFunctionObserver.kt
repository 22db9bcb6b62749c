/*
 * Wraps a function as a LiveData observer whose equality and hash follow that function. Two
 * wrappers around the same function therefore count as one observer.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to the given function.
 */
class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // A match needs no same class: any observer that also exposes a function delegate can
        // match.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode() = function.hashCode()
}
