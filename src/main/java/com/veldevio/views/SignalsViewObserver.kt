/*
 * Wraps a lambda as a lifecycle Observer that passes each changed value to it. Equality and hash
 * follow the wrapped function, so two wrappers of equal functions count as the same observer.
 */
package com.veldevio.views

import androidx.lifecycle.Observer

internal class SignalsViewObserver<T>(private val function: (T) -> Unit) : Observer<T> where T : Any? {

        override fun onChanged(value: T) {
        function(value)
        }

        override fun equals(other: Any?): Boolean {
            if (other is SignalsViewObserver<*>) {
                return function == other.function
            }
            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

}
