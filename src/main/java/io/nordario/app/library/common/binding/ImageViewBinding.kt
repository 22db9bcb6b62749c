/*
 * Extension helpers for setting an ImageView's image from a bitmap, a URL string or URI, or a
 * resource id; Glide loads the bitmap and URL cases.
 */
package io.nordario.app.library.common.binding

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.net.URI

fun ImageView.setImageFromBitmap(bitmap: Bitmap) {
    Glide.with(this).load(bitmap).into(this)
}

fun ImageView.setImageFromImageUrl(imageUrl: String?) {
    // A null or empty URL leaves the current image untouched.
    if (imageUrl.isNullOrEmpty()) return
    Glide.with(context).load(imageUrl).into(this)
}

fun setImageResourceId(imageView: ImageView, resId: Int) {
    imageView.setImageResource(resId)
}

fun ImageView.setSrcEmpty(resId: Int?) {
    resId?.let { setImageResource(it) }
}

/**
 * toASCIIString percent-encodes any non-ASCII characters before the string overload runs.
 */
fun ImageView.setImageFromImageUrl(imageUrl: URI) =
    setImageFromImageUrl(imageUrl.toASCIIString())
