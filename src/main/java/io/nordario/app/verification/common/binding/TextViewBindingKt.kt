/*
 * Sets TextView text from an optional string resource; null clears it.
 */
package io.nordario.app.verification.common.binding

import android.widget.TextView
import androidx.annotation.StringRes

fun TextView.setTextResource(@StringRes resId: Int?) {
    text = resId?.let {
        context.getString(it)
    } ?: ""
}
