/*
 * Wraps a function as a LiveData Observer whose identity is the wrapped function.
 */
package com.veldevio.views.liveAccountViews

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class UploadDocObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any observer adapter wrapping the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hashes the delegate so that it stays consistent with equals across wrappers of one function.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

}
