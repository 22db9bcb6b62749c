/*
 * Wraps a plain lambda as a LiveData Observer that compares equal by the function it holds, so the
 * same function can find and remove it later.
 */
package com.veldevio.views.liveAccountViews

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    // Two observers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * The hash follows the wrapped function, so equal observers hash alike, as hash-based
     * collections require.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t:Any?) {
        // Each changed value, null included, goes straight to the function.
        this.function(t)
    }
}
