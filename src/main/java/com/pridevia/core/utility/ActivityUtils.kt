package com.pridevia.core.utility

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

object ActivityUtils {

    /**
     * The activity a view is shown in, found by unwrapping its context; null when the view's
     * context leads to no activity.
     */
    @JvmStatic
    fun getActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
