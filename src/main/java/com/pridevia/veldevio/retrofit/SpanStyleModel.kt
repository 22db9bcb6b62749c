package com.pridevia.veldevio.retrofit

import android.graphics.drawable.Drawable

/**
 * The drawables a styled text puts in front of its entries.
 */
data class SpanStyleModel(val drawables: ArrayList<Drawable>)
