/*
 * Adapts a lambda into a LiveData Observer that calls it with every value. Equality and hash use
 * the lambda itself, so wrappers sharing one function compare equal as observers.
 */
package io.nordario.app.verification.oauth

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class OAuthResultLiveDataObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
