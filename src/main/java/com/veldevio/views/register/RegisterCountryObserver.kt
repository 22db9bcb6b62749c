/*
 * Wraps a lambda as a LiveData Observer whose equals and hashCode follow the wrapped lambda, so
 * two wrappers around one lambda count as the same observer.
 */
package com.veldevio.views.register

import androidx.lifecycle.Observer

internal class RegisterCountryObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun equals(other: Any?): Boolean {
        if (other is RegisterCountryObserver) return this.function == other.function

        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
