/*
 * Adds two View click helpers: onDebouncingClick wraps the lambda in a DebouncingOnClickListener,
 * and onSafeClick wraps it in a SafeClickListener that drops clicks within 100 ms of the last
 * accepted one or while not RESUMED.
 */
@file:JvmName("DebouncingOnClickListenerKt")

package io.nordario.app.library.common.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

fun View.onDebouncingClick(listener: (View) -> Unit) {
    setOnClickListener(object : DebouncingOnClickListener() {
        override fun doClick(v: View) {
            listener.invoke(v)
        }
    })
}

fun View.onSafeClick(
    lifecycleOwnerOrFragment: LifecycleOwner,
    callback: (View) -> Unit
) {
    // A Fragment is swapped for its viewLifecycleOwner, so call this only after the fragment's
    // view exists.
    val lifecycleOwner = when (lifecycleOwnerOrFragment) {
        is Fragment -> lifecycleOwnerOrFragment.viewLifecycleOwner
        else -> lifecycleOwnerOrFragment
    }

    val clickListener = View.OnClickListener {
        callback(it)
    }

    setOnClickListener(
        SafeClickListener(
            lifecycle = lifecycleOwner.lifecycle,
            waitInterval = 100,
            clickListener = clickListener
        )
    )
}
