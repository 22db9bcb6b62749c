/*
 * Measures seconds since the last start call.
 */
package io.nordario.app.domain.model

import java.io.Serializable

internal class Timer : Serializable {

    private var time: Long = 0

    /**
     * Dividing by 1000.0 keeps fractions, so 1500 ms gives 1.5.
     */
    fun elapsedTime() = (System.currentTimeMillis() - time) / 1000.0

    fun start() {
        time = System.currentTimeMillis()
    }
}
