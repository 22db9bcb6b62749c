/*
 * Adapts a (T) -> Unit function into an androidx Observer whose onChanged simply calls that
 * function.
 */
package io.nordario.app.verification.shooting.normal.frontback

import androidx.lifecycle.Observer

class FunctionObserver2<T>(val function: (T) -> Unit) : Observer<T>, kotlin.jvm.internal.FunctionAdapter{
    override fun equals(other: Any?): Boolean {
        // Equal only to another Observer that also exposes a function delegate, and only when both
        // delegates are equal.
        if (other !is Observer<*> || other !is kotlin.jvm.internal.FunctionAdapter) return false

        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function.invoke(value)

}
