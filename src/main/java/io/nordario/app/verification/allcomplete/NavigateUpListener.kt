/*
 * Wraps a lambda as the navigate-up listener of an app bar configuration, returning the lambda's
 * result from onNavigateUp.
 */
package io.nordario.app.verification.allcomplete

import androidx.navigation.ui.AppBarConfiguration
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class NavigateUpListener(
    val function: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {

    override fun onNavigateUp() = function()

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any other adapter that wraps the same function
    override fun equals(other: Any?): Boolean {
        return if (other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * The hash comes from the wrapped function alone, matching equals, so two wrappers of one
     * lambda hash alike.
     */
    override fun hashCode() = function.hashCode()
}
