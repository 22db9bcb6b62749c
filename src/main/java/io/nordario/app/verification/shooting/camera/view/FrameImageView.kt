/*
 * Plays a looping frame animation from a typed array of drawables. setFrameImage loads the frames,
 * bumps loopGeneration and starts moveLoopAnimation through the view tree lifecycle owner. The
 * loop shows one frame per second on the main thread. It stops once the frames are emptied or a
 * newer setFrameImage call has changed the generation.
 */
package io.nordario.app.verification.shooting.camera.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.getDrawableOrThrow
import androidx.lifecycle.findViewTreeLifecycleOwner

import io.nordario.app.library.common.extension.collectState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

open class FrameImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var currentIndex = 0
    private val frames = arrayListOf<Drawable>()

    /**
     * Identifies the most recent setFrameImage call; a running loop exits when this no longer
     * matches the value it started with.
     */
    @Volatile
    private var loopGeneration = 0

    // Shows the frames one after another in a loop until the frame list is emptied.
    private suspend fun moveLoopAnimation(view: FrameImageView) {
        val generation = view.loopGeneration
        while (true) {
            if (view.frames.isEmpty() || generation != view.loopGeneration) break

            if (view.frames.getOrNull(view.currentIndex) != null) {
                view.frames[view.currentIndex].let {
                    withContext(Dispatchers.Main) {
                        view.setImageDrawable(it)
                    }
                }

                ++view.currentIndex
                // Wraps the index, so three frames show as 0, 1, 2, 0 and so on.
                if (view.currentIndex == view.frames.size) view.currentIndex = 0
                delay(ANIMATION_DURATION)
            }
        }
    }

    fun setFrameImage(arrayResId: Int?) {
        currentIndex = 0
        frames.clear()
        // Bumped before the frames load, so any loop from an earlier call stops at its next check.
        val loopId = ++loopGeneration

        if (arrayResId != null) {
            resources.obtainTypedArray(arrayResId).let {
                val count = it.length()
                for (i in 0 until count) {
                    frames.add(it.getDrawableOrThrow(i))
                }
                // getDrawableOrThrow throws if an entry holds no drawable, and then the array is
                // not recycled.
                it.recycle()
            }

            // Without a lifecycle owner, as when the view is not attached, no loop starts and the
            // frames are loaded but not shown.
            findViewTreeLifecycleOwner()?.collectState {
                if (loopId == loopGeneration) moveLoopAnimation(this@FrameImageView)
            }
        }
    }

    /** Stops the frame loop and clears the image (the frame is shown again with setFrameImage). */
    fun reset() {
        currentIndex = 0
        frames.clear()
        setImageDrawable(null)
    }

    fun triggerHaptic() {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    companion object {
        private const val ANIMATION_DURATION = 1000L
    }
}
