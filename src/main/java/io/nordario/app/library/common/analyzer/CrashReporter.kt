/*
 * Broadcasts crash-reporting calls to every planted CrashReporterTree in planting order: log
 * messages, exceptions, the user id, captured image files and camera setup details. The singleton
 * keeps nothing but the tree list. Values sent before a tree is planted never reach it, and with
 * an empty list each call is a no-op. Every argument, including the arrays, is handed to each tree
 * as the same object.
 */
package io.nordario.app.library.common.analyzer

import android.content.res.Configuration
import android.util.Size
import java.io.File

internal object CrashReporter : CrashReporterTree {

    /**
     * This reference is a val, unlike Analyzer's forest. The list still grows through plant, and
     * planting a tree twice makes it receive every call twice.
     */
    private val forest: MutableList<CrashReporterTree> = mutableListOf()

    override fun log(msg: String) {
        forest.forEach { it.log(msg) }
    }

    fun plant(tree: CrashReporterTree) {
        forest.add(tree)
    }

    override fun recordException(t: Throwable) {
        forest.forEach{ it.recordException(t) }
    }

    override fun setCapturedImages(fileNames: Array<File>) {
        forest.forEach { it.setCapturedImages(fileNames) }
    }

    override fun setConstructCameraInfo(
        cameraType: String,
        rotation: Int,
        configuration: Configuration,
        recorderType: String
    ) {
        forest.forEach {
            it.setConstructCameraInfo(
                cameraType,
                rotation,
                configuration,
                recorderType
            )
        }
    }

    override fun setSetupCameraInfo(
        cameraId: String,
        requestAvailableCapabilities: IntArray,
        largest: Size,
        sensorOrientation: Int,
        originalPreviewSize: Size,
        imageReaderSize: Size,
        textureViewAspect: Int,
        prevViewAspect: Int
    ) {
        forest.forEach {
            it.setSetupCameraInfo(
                cameraId,
                requestAvailableCapabilities,
                largest,
                sensorOrientation,
                originalPreviewSize,
                imageReaderSize,
                textureViewAspect,
                prevViewAspect
            )
        }
    }

    override fun setUserId(userId: String) {
        forest.forEach { it.setUserId(userId) }
    }
}
