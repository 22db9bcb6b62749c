/*
 * Stores three elapsed-time readings from a single Timer; each stays 0.0 until its setter runs.
 */
package io.nordario.app.domain.model

import java.io.Serializable

class DetectedTime : Serializable {
    private val timer = Timer()
    var back: Double = 0.0
        private set
    var front: Double = 0.0
        private set
    var thickness: Double = 0.0
        private set

    fun startTimer() = timer.start()
    fun setBackTime() { back = timer.elapsedTime() }
    fun setFrontTime() { front = timer.elapsedTime() }
    /**
     * setSideTime writes the thickness field; there is no side field.
     */
    fun setSideTime() { thickness = timer.elapsedTime() }
}
