/*
 * Adapts a Kotlin function into a LiveData Observer whose equality and hash follow the wrapped
 * function, so two observers built from equal function references compare equal.
 */
package io.nordario.app.verification.selectidentity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit): Observer<T>, FunctionAdapter {
	override fun onChanged(value: T) = function(value)
	override fun equals(other: Any?): Boolean {
		if(other is Observer<*> && other is FunctionAdapter) {
			return function == other.getFunctionDelegate()
		}
		return false
	}
	override fun hashCode(): Int = function.hashCode()
	override fun getFunctionDelegate(): Function<*> = function
}
