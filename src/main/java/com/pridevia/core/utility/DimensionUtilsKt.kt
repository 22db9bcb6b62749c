/*
 * Converts dp to pixels by screen density; 16 at density 2.0 gives 32.0.
 */
package com.pridevia.core.utility

import android.content.res.Resources

fun Int.dp(resources: Resources): Float = toFloat() * resources.displayMetrics.density

fun Float.dp(resources: Resources): Float = this * resources.displayMetrics.density
