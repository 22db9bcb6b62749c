package io.nordario.app.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult

/**
 * 静止画撮影のコールバック
 * Tells the caller of captureStillPicture that the still capture has completed.
 */
class PictureCaptureCallback(private val captureCallback: (() -> Unit)?) : CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        captureCallback?.invoke()
    }
}
