/*
 * Adapts a one-argument Kotlin lambda into a LiveData Observer that forwards each changed value to
 * it. Equality and hashing use the wrapped function, so two adapters around the same lambda
 * compare equal.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class Function1Observer(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any other observer that also exposes a function delegate matches when the delegates are
        // equal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
