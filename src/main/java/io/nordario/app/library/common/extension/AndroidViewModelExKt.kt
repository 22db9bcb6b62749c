/*
 * Resolve string and string-array resources through the view model's Application, so no Activity
 * context is needed.
 */
package io.nordario.app.library.common.extension

import android.app.Application
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

fun AndroidViewModel.getString(@StringRes resId: Int): String {
    return getApplication<Application>().getString(resId)
}

fun AndroidViewModel.getStringArray(@ArrayRes resId: Int): Array<String> {
    return getApplication<Application>().resources.getStringArray(resId)
}
