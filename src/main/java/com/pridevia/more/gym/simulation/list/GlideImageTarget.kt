/*
 * Bridges a Glide bitmap load into Compose state. Glide calls this target's callbacks, and each
 * one writes the shared MutableState holders, so composables that read them recompose with the new
 * bitmap or error flag.
 */
package com.pridevia.more.gym.simulation.list

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class GlideImageTarget(
    private val bitmapState: MutableState<Bitmap?>,
    private val errorState: MutableState<Boolean>
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        bitmapState.value = resource
        errorState.value = false
    }

    /**
     * Clearing the load drops the bitmap but leaves the error flag as it was.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        bitmapState.value = null
    }

    /**
     * A failure sets the error flag and keeps any earlier bitmap in bitmapState.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        errorState.value = true
    }
}
