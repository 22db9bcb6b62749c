/*
 * Plays a recorded video on a loop in a VideoView and checks it once it is prepared. playIfNeeded
 * clears the prepared flag, points both the metadata retriever and the view at the URI, and starts
 * playback. When the view reports prepared, the duration and has-video metadata are checked and
 * the result goes to the caller once. The flag then lets replayIfNeeded restart a stopped view,
 * and completion restarts playback to form the loop.
 */
package io.nordario.app.camera.videoplayer

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.VideoView
import io.nordario.app.library.common.timber.Timber
import java.io.File

class VideoPlayer(private val videoView: VideoView,
                  private val retriever: MediaMetadataRetriever = MediaMetadataRetriever()){

    var isPrepared: Boolean = false
        private set

    private var videoUri: Uri? = null

    fun getFile(): File? {
        // The file is built from the URI's path component alone, and it is null until a URI has
        // been loaded.
        return videoUri?.path?.let { File(it) }
    }

    sealed class PlayCheck {
        /**
         * The limit defaults to the 15000 ms cap.
         */
        data class RecodingTimeExceeded(val duration: Int, val limit: Int = RECORDING_LIMIT_TIME_MILLIS) : PlayCheck()
        object ZeroSecond : PlayCheck()
        object UriNotFound : PlayCheck()
        object Ok: PlayCheck()
    }

    private fun checkBeforePlay(duration: Int, onPrepared: (PlayCheck) -> Unit) {
        // The result reaches the caller only for the first prepare after playIfNeeded; later
        // prepares just keep the flag true.
        if (!isPrepared) {
            val hasVideoString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
            val check = when {
                // Order matters: a 20000 ms clip reports exceeded even without a video track, and
                // an 800 ms clip or one lacking video reports ZeroSecond.
                duration > RECORDING_LIMIT_TIME_MILLIS -> PlayCheck.RecodingTimeExceeded(duration)
                duration < 1000 || !hasVideoString.equals("yes") -> PlayCheck.ZeroSecond
                else -> PlayCheck.Ok
            }
            onPrepared(check)
        }
        isPrepared = true
    }

    fun playIfNeeded(videoUri: Uri?, onPrepared: (PlayCheck) -> Unit) {
        // The flag is reset so that the next prepare reports checks for this URI.
        isPrepared = false
        Timber.d("Path: $videoUri")
        if (videoUri == null) {
            Timber.e("videoUriがnullのため、Videoをロードできませんでした。")
            onPrepared(PlayCheck.UriNotFound)
            return
        }

        this.videoUri = videoUri

        retriever.setDataSource(videoView.context, videoUri)

        videoView.apply {
            setOnPreparedListener{
                checkBeforePlay(it.duration, onPrepared)
            }

            setOnCompletionListener {
                // Restarting on completion loops the video.
                videoView.start()
            }

            setVideoURI(videoUri)
            requestFocus()
            start()
        }
    }

    fun replayIfNeeded() {
        // Restarts only after the first prepare check has run.
        if (!videoView.isPlaying && isPrepared) {
            videoView.start()
        }
    }

    fun stop() {
        videoView.stopPlayback()
    }

    companion object {
        private const val RECORDING_LIMIT_TIME_MILLIS = 15000
        /**
         * 15000 / 1000 gives 15 by integer division.
         */
        const val DISPLAY_RECORDING_LIMIT_TIME_SECONDS = RECORDING_LIMIT_TIME_MILLIS / 1000
    }
}
