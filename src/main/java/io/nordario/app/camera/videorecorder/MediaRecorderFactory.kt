/*
 * Builds an H.264 MPEG-4 MediaRecorder that reads frames from the given input Surface and writes
 * them to the configured output file. In dummy mode it prepares and then releases the recorder, so
 * the returned object is already released.
 */
package io.nordario.app.camera.videorecorder

import android.media.MediaRecorder
import android.view.Surface

class MediaRecorderFactory {
    fun create(
        configuration: VideoRecorderConfiguration,
        inputSurface: Surface,
        dummy: Boolean = false,
    ): MediaRecorder {
        val mediaRecorder = MediaRecorder()
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder.setOutputFile(configuration.outputFile.absolutePath)
        mediaRecorder.setVideoEncodingBitRate(VIDEO_BITRATE)
        configuration.videoFps?.let {
            // Only the lower bound of the frame-rate range is used; for a 24..30 range the
            // recorder is set to 24 fps.
            mediaRecorder.setVideoFrameRate(it.lower)
        }
        mediaRecorder.setVideoSize(configuration.videoSize.width, configuration.videoSize.height)
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        mediaRecorder.setInputSurface(inputSurface)
        if (dummy) {
            // A prepare failure is swallowed so that release still runs.
            runCatching {
                mediaRecorder.prepare()
            }
            mediaRecorder.release()
        }
        return mediaRecorder
    }

    companion object {
        const val VIDEO_BITRATE = 10_000_000
        const val AUDIO_SAMPLING_RATE = 16000
    }
}
