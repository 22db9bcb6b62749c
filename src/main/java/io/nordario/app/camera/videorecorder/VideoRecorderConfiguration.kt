/*
 * Holds the video size, an optional frame-rate range and the output file for a recording.
 */
package io.nordario.app.camera.videorecorder

import android.util.Range
import android.util.Size
import java.io.File

data class VideoRecorderConfiguration(
    val videoSize: Size,
    val videoFps: Range<Int>?,
    val outputFile: File,
)
