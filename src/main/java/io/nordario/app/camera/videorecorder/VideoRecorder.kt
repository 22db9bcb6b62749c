/*
 * Owns one persistent encoder input surface and starts recording sessions on it. setup must run
 * before startRecordingSession, because the camera session and extra surfaces are lateinit. Each
 * start cancels the previous session while holding a mutex, then creates and starts a new
 * VideoRecorderSessionImpl. Every session shares a second mutex. release cancels the last session
 * and frees the surface.
 */
package io.nordario.app.camera.videorecorder

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCaptureSession
import android.media.MediaCodec
import android.view.Surface
import androidx.core.content.ContextCompat
import kotlinx.coroutines.sync.Mutex

class VideoRecorder(
    private val context: Context,
    private val configuration: VideoRecorderConfiguration,
) {
    private val mediaRecorderFactory = MediaRecorderFactory()
    private var lastRecorderSession: VideoRecorderSession? = null
    private val recorderMutex = Mutex()
    private val recordingSessionMutex = Mutex()
    private lateinit var session: CameraCaptureSession
    private lateinit var extraSurfaces: List<Surface>

    /**
     * The surface is created on first access. A dummy recorder is prepared with it and released
     * before the surface is returned.
     */
    val recorderSurface: Surface by lazy {
        MediaCodec.createPersistentInputSurface().also {
            mediaRecorderFactory.create(configuration, it, true)
        }
    }

    fun hasEnoughPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    suspend fun release() {
        lastRecorderSession?.cancel()
        lastRecorderSession = null
        // If recorderSurface was never read before, this line creates it just before releasing it.
        recorderSurface.release()
    }

    fun setup(session: CameraCaptureSession, extraSurfaces: List<Surface> = emptyList()) {
        this.extraSurfaces = extraSurfaces.toMutableList()
        this.session = session
    }

    suspend fun startRecordingSession(orientationDegree: Int?): VideoRecorderSession {
        recorderMutex.lock()
        return try {
            // Cancelling first means that at most one session from this recorder is active.
            lastRecorderSession?.cancel()

            val recorderSessionImpl = VideoRecorderSessionImpl(
                recordingSessionMutex,
                configuration,
                mediaRecorderFactory,
                recorderSurface,
                extraSurfaces,
                session,
            )
            lastRecorderSession = recorderSessionImpl
            recorderSessionImpl.startRecording(orientationDegree)

            return recorderSessionImpl
        } finally {
            recorderMutex.unlock()
        }
    }
}
