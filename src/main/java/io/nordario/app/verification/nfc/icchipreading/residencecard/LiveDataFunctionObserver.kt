/*
 * Adapts a Kotlin function to an androidx Observer so a lambda can be registered with LiveData.
 * Equality and hash both derive from the wrapped function, which keeps them consistent in hashed
 * collections.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to [function]; observers wrapping the same function are equal.
 */
internal class LiveDataFunctionObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    /**
     * Matches any object that is both an Observer and a FunctionAdapter, even another adapter
     * class, by comparing function delegates; a plain Observer never equals this one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
