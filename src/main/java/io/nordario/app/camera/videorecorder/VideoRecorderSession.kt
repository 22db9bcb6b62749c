/*
 * Controls one running recording: stopping yields a nullable File, while pausing and resuming each
 * return a Boolean.
 */
package io.nordario.app.camera.videorecorder

import java.io.File

interface VideoRecorderSession {
    suspend fun stopRecording(): File?
    fun isStopped(): Boolean
    suspend fun cancel()
    suspend fun pause(): Boolean
    suspend fun resume(): Boolean
    fun isPaused(): Boolean
}
