/*
 * Wraps a plain function as a LiveData Observer that hands every value to it; equality and hashing
 * follow the wrapped function, so two wrappers of one function are equal.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [androidx.lifecycle.Observer] 実装。
 */
class FunctionObserver2(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Only another Observer that also exposes a function delegate can match, and it matches when
     * both delegates are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()
}
