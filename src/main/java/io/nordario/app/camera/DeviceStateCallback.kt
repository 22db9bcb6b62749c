/*
 * Handles camera device open, disconnect and error events. On each event it releases the
 * open/close lock held in CameraLifecycle, stores or clears the device, and notifies the
 * lifecycle's optional callbacks; opening also starts the preview session.
 */
package io.nordario.app.camera

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice

/**
 * デバイスステータスのコールバック
 */
class DeviceStateCallback(private val lifecycle: CameraLifecycle) : CameraDevice.StateCallback() {
    override fun onDisconnected(cameraDevice: CameraDevice) {
        // The lock is released on every path so that a thread waiting on the open or close can go
        // on.
        lifecycle.cameraOpenCloseLock.release()
        cameraDevice.close()
        lifecycle.cameraDevice = null
    }

    override fun onError(cameraDevice: CameraDevice, error: Int) {
        // Errors are handled as a disconnect first, then reported as a camera error.
        onDisconnected(cameraDevice)
        lifecycle.stateErrorCallback?.invoke(CameraAccessException(CameraAccessException.CAMERA_ERROR))
    }

    override fun onOpened(cameraDevice: CameraDevice) {
        lifecycle.cameraOpenCloseLock.release()
        lifecycle.cameraDevice = cameraDevice
        // The preview session is requested before the opened callback fires.
        lifecycle.createCameraPreviewSession()

        lifecycle.stateOpenedCallback?.invoke()
    }
}
