/*
 * Wraps a Kotlin function as a LiveData Observer, passing each changed value straight to it.
 * equals and hashCode follow the wrapped function, so wrappers of the same function are
 * interchangeable as keys.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SmilingSelfieFunctionObserver<T>(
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
