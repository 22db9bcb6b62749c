package io.nordario.app.verification.tutorial.jpki.itrust

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val callback: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {

    // Only the wrapped callback is used to check the equality of this observer.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()

    /**
     * Hash uses only the callback, matching equals, so observers that wrap the same lambda land in
     * the same bucket and compare equal.
     */
    override fun hashCode(): Int = callback.hashCode()

    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(value: T?) {
        callback(value)
    }
}
