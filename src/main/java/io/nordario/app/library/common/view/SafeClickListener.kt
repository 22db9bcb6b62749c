/*
 * Gates clicks before they reach the wrapped listener: a click is dropped unless the lifecycle is
 * RESUMED and at least waitInterval milliseconds have passed since the last accepted click, whose
 * time is the only state kept.
 */
package io.nordario.app.library.common.view

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Lifecycle

/**
 * Prevents the same click listener from occurring multiple times
 */
internal class SafeClickListener(
    private val lifecycle: Lifecycle,
    private var waitInterval: Int,
    private val clickListener: View.OnClickListener
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        // With waitInterval 100 and an accepted click at 5000, a click at 5080 is dropped and one
        // at 5100 passes.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < waitInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        clickListener.onClick(v)
    }
}
