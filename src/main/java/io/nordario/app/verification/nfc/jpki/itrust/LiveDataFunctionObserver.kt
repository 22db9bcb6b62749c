/*
 * Wraps a lambda as a LiveData Observer and forwards each value it receives to that lambda.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * ラムダ関数をLiveDataのObserverとして扱うためのアダプター.
 */
class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashCode both follow the wrapped function, so a new wrapper around the same
     * lambda matches one already registered.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()
}
