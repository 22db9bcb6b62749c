/*
 * Drives one MediaRecorder recording onto a fixed recorder surface of an open capture session.
 * startRecording prepares the recorder, adds the recorder surface to the repeating request and
 * then starts recording. stopRecording and cancel move the request back to the extra surfaces and
 * release the recorder. Stopping returns the output file only if the recorder stopped cleanly;
 * cancelling deletes the file. Every state change runs under the shared mutex, and a null
 * mediaRecorder means nothing is recording.
 */
package io.nordario.app.camera.videorecorder

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.media.MediaRecorder
import android.view.Surface
import io.nordario.app.library.common.timber.Timber
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

/**
 * One recording on the recorder's persistent surface. While it runs, the session's repeating
 * request also targets that surface; stopping or cancelling puts the request back on the extra
 * surfaces alone.
 */
internal class VideoRecorderSessionImpl(
    private val mutex: Mutex,
    private val configuration: VideoRecorderConfiguration,
    private val mediaRecorderFactory: MediaRecorderFactory,
    private val recorderSurface: Surface,
    private val extraSurfaces: List<Surface>,
    private val session: CameraCaptureSession,
) : VideoRecorderSession {
    /**
     * Non-null only between a successful startRecording and the next stop or cancel; pause,
     * resume, stop and cancel do nothing while it is null.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var stopped = false
    private var paused = false

    /**
     * The recorder is stored only after start() succeeds; on any failure it is released and the
     * error rethrown, leaving mediaRecorder null.
     */
    suspend fun startRecording(orientationDegree: Int?) = mutex.withLock {
        val recorder = mediaRecorderFactory.create(configuration, recorderSurface)
        try {
            orientationDegree?.let { recorder.setOrientationHint(it) }
            recorder.prepare()
            // The camera is pointed at the recorder surface before start(); if this throws, the
            // catch still releases the recorder.
            setRepeatingRequest(extraSurfaces + recorderSurface)
            recorder.start()
        } catch (e: Throwable) {
            recorder.release()
            throw e
        }
        mediaRecorder = recorder
    }

    /**
     * Returns the recorded file, or null when the recorder failed to finish it.
     */
    override suspend fun stopRecording(): File? = mutex.withLock {
        val recorder = mediaRecorder ?: return@withLock null
        // Clearing the recorder first makes a second stop or cancel return early.
        stopped = true
        mediaRecorder = null
        // Reverting the request is best effort: a failure is logged, but stopping and releasing
        // still happen.
        runCatching { setRepeatingRequest(extraSurfaces) }.exceptionOrNull()?.let { Timber.e(it) }
        // The stop outcome is kept so release still runs; a failed stop makes the method return
        // null instead of the file.
        val result = runCatching { recorder.stop() }
        recorder.release()
        result.exceptionOrNull()?.let { Timber.e(it) }
        if (result.isSuccess) configuration.outputFile else null
    }

    override fun isStopped(): Boolean = stopped

    override suspend fun cancel() {
        mutex.withLock {
            val recorder = mediaRecorder ?: return@withLock
            stopped = true
            mediaRecorder = null
            // Here both failures are ignored without logging, and the output file is deleted
            // whatever their outcome.
            runCatching { setRepeatingRequest(extraSurfaces) }
            runCatching { recorder.stop() }
            recorder.release()
            configuration.outputFile.delete()
        }
    }

    override suspend fun pause(): Boolean = mutex.withLock {
        val recorder = mediaRecorder ?: return@withLock false
        // paused changes only after the recorder call returns, so a throwing pause or resume
        // leaves the flag unchanged.
        recorder.pause()
        paused = true
        true
    }

    override suspend fun resume(): Boolean = mutex.withLock {
        val recorder = mediaRecorder ?: return@withLock false
        recorder.resume()
        paused = false
        true
    }

    override fun isPaused(): Boolean = paused

    private fun setRepeatingRequest(targets: List<Surface>) {
        // Each call builds a new TEMPLATE_RECORD request aimed at exactly the given surfaces,
        // replacing the current repeating request.
        val request = session.device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
            targets.forEach { addTarget(it) }
        }.build()
        session.setRepeatingRequest(request, null, null)
    }
}
