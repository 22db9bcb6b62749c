/*
 * Completes preview setup once a capture session is configured. It stores the session in
 * CameraLifecycle and fills the shared preview request builder with continuous autofocus, the
 * optional frame-rate range and auto-flash. It then builds the request and repeats it with the
 * lifecycle's capture callback and handler. If a video recorder exists, it receives the session
 * and the extra surfaces, and recording is marked possible. The open/close lock is held across
 * this work and released in finally.
 */
package io.nordario.app.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.util.Range
import android.view.Surface
import io.nordario.app.camera.videorecorder.VideoRecorder
import io.nordario.app.library.common.timber.Timber

/**
 * プレビュー設定のコールバック
 */
class PreviewSessionCallback(private val lifecycle: CameraLifecycle,
                             private val fpsRange: Range<Int>?,
                             private val surfaces: List<Surface>?
) : CameraCaptureSession.StateCallback() {
    override fun onConfigureFailed(session: CameraCaptureSession) {
        // A failure is only logged; the lifecycle is not told.
        Timber.w("onConfigureFailed")
    }

    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        // The device was closed before configuration finished, so no request is built for it.
        if (lifecycle.cameraDevice == null) return
        try {
            // This blocks until the lock is free, so a concurrent close cannot clear shared state
            // mid-setup.
            lifecycle.cameraOpenCloseLock.acquire()

            /**
             * プレビュー画面をクリアして表示
             */
            lifecycle.captureSession = cameraCaptureSession
            /**
             * オートフォーカス
             * ズーム、タッチフォーカス等もここから設定することが可能
             */
            lifecycle.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)

            // A null range keeps the device's default frame rate.
            fpsRange?.let {
                lifecycle.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, it)
            }
            /**
             * オートフラッシュ
             */
            lifecycle.setAutoFlash(lifecycle.previewRequestBuilder)
            /**
             * 設定の反映
             */
            lifecycle.previewRequest = lifecycle.previewRequestBuilder.build()
            /**
             * 画面反映のスタート
             * captureSession には CameraDevice.createCaptureSession の onConfigured で取得した CameraCaptureSession が渡されるため、必ずnullではない
             */
            lifecycle.captureSession?.setRepeatingRequest(
                lifecycle.previewRequest,
                lifecycle.captureCallback, lifecycle.cameraHandler
            )

            // The recorder receives an empty list when no surfaces were given.
            lifecycle.videoRecorder?.let { recorder: VideoRecorder ->
                recorder.setup(cameraCaptureSession, surfaces.orEmpty())
                lifecycle.mutableIsRecordable.postValue(true)
            }

        } catch (e: Exception) {
            // Any setup exception goes to the lifecycle's handler, and the lock is still released
            // in finally.
            lifecycle.handleCameraException(e)
        } finally {
            lifecycle.cameraOpenCloseLock.release()
        }
    }
}
