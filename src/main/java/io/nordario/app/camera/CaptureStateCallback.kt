/*
 * Drives the still-capture sequence by reading each partial and final capture result and moving
 * the shared state kept in CameraLifecycle. While it waits for focus lock, it either captures at
 * once or starts precapture metering. It then waits for auto-exposure to enter precapture and then
 * to leave it, and at that point it marks the picture as taken and requests the still capture.
 * Progress and completion results go through the same handler, so a step can fire on whichever
 * result arrives first.
 */
package io.nordario.app.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

/**
 * Camera2APIのステータスのコールバック
 */
class CaptureStateCallback(private val lifecycle: CameraLifecycle) : CameraCaptureSession.CaptureCallback() {

    /**
     * Partial results are checked too, so the state can advance before the frame completes.
     */
    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) = processResult(partialResult)

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) = processResult(result)

    fun processResult(result: CaptureResult) {
        when (lifecycle.state) {
            // フォーカスロック待ち
            STATE_WAITING_LOCK -> {
                // With no AF state reported there is no focus lock to wait for, so the picture is
                // taken immediately.
                val afState = result[CaptureResult.CONTROL_AF_STATE]
                if (afState == null) {
                    // The state is set before capturing, and the state machine has no branch for
                    // it, so later results for the same request cause no further action.
                    lifecycle.state = STATE_PICTURE_TAKEN
                    lifecycle.captureStillPicture()
                } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                    val aeState = result[CaptureResult.CONTROL_AE_STATE]
                    // If exposure has converged or is not reported, precapture is skipped.
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        // 撮影済み
                        lifecycle.state = STATE_PICTURE_TAKEN
                        lifecycle.captureStillPicture()
                    } else {
                        // Exposure has not yet converged, so precapture metering is started
                        // instead of capturing.
                        lifecycle.runPrecaptureSequence()
                    }
                }
            }
            // プリキャプチャ開始待ち
            STATE_WAITING_PRECAPTURE -> {
                val aeState = result[CaptureResult.CONTROL_AE_STATE]
                // The state advances once AE has entered precapture or needs flash, or when AE is
                // not reported at all.
                if ((aeState == null)
                        || (aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE)
                        || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                ) {
                    // プリキャプチャ終了待ち
                    lifecycle.state = STATE_WAITING_NON_PRECAPTURE
                }
            }
            // プリキャプチャ終了待ち
            STATE_WAITING_NON_PRECAPTURE -> {
                val aeState = result[CaptureResult.CONTROL_AE_STATE]
                // Any AE state other than PRECAPTURE, null included, means precapture has
                // finished.
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    // 撮影済み
                    lifecycle.state = STATE_PICTURE_TAKEN
                    lifecycle.captureStillPicture()
                }
            }
        }
    }
}
