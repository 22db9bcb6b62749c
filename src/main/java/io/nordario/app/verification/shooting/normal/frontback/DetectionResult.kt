/*
 * One detector's outcome: a detected flag plus optional untyped debug payloads.
 */
package io.nordario.app.verification.shooting.normal.frontback

data class DetectionResult(
    val isDetected: Boolean,
    val debugResultItems: Any? = null,
    val debugAllItem: Any? = null,
)
