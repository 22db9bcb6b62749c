/*
 * Defines one crash-reporting backend. Every method has an empty default body, so an
 * implementation overrides only the calls it needs and ignores the rest when CrashReporter fans
 * them out.
 */
package io.nordario.app.library.common.analyzer

import android.content.res.Configuration
import android.util.Size
import java.io.File

internal interface CrashReporterTree {
    fun log(msg: String) {}
    fun recordException(t: Throwable) {}
    fun setUserId(userId: String) {}
    fun setSetupCameraInfo(
        cameraId: String,
        requestAvailableCapabilities: IntArray,
        largest: Size,
        sensorOrientation: Int,
        originalPreviewSize: Size,
        imageReaderSize: Size,
        textureViewAspect: Int,
        prevViewAspect: Int
    ) {}
    fun setConstructCameraInfo(
        cameraType: String,
        rotation: Int,
        configuration: Configuration,
        recorderType: String
    ) {}
    fun setCapturedImages(fileNames: Array<File>) {}
}
