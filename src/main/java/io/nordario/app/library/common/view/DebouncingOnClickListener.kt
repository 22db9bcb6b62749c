package io.nordario.app.library.common.view

import android.view.View

/**
 * OnClickListener wrapper for view event debounce.
 *
 * Blocks multiple rapid calls of [doClick], allowing only one
 * until the task posted to the clicked view enables clicks again.
 * The enabled flag is shared by all instances.
 *
 * Use this sparingly as an easy way out when the alternative is not
 * feasible or requires significant time or code change.
 */
abstract class DebouncingOnClickListener : View.OnClickListener {

    final override fun onClick(v: View) {
        // enabled is in the companion, so a click on any view blocks clicks on every other
        // debounced view until ENABLE_AGAIN runs.
        if (enabled) {
            // Cleared before doClick, so a click fired from inside doClick is ignored.
            enabled = false
            v.post(ENABLE_AGAIN)
            doClick(v)
        }
    }

    abstract fun doClick(v: View)

    companion object Companion {
        private var enabled = true

        private val ENABLE_AGAIN = Runnable { enabled = true }
    }
}
