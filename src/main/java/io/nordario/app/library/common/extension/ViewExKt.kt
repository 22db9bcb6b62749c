/*
 * View helpers that read the status bar inset once, guess whether the keyboard is open, run work
 * after the first non-empty layout, and run a call only if the view's lifecycle is resumed.
 */
package io.nordario.app.library.common.extension

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner

inline fun View.getStatusBarHeightPx(crossinline f: (Int) -> Unit) {
  ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
    v.setOnApplyWindowInsetsListener(null)
    // The listener has already been removed, so f runs once; the insets are still passed on to the
    // view's default handling.
    f(insets.systemWindowInsetTop)
    ViewCompat.onApplyWindowInsets(v, insets)
  }
}

fun View.isKeyboardShown(): Boolean {
  val rootViewHeight = rootView.height
  val rect = Rect()
  rootView.getWindowVisibleDisplayFrame(rect)
  // For example, a 2000px root with a 1400px visible frame hides 600px, more than 300, so the
  // keyboard counts as shown.
  return rootViewHeight.minus(rect.height()) > rootViewHeight * 0.15
}

fun View.rect() = Rect(left, top, right, bottom)

inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
  viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      // Zero-size layout passes keep the listener attached until both sides are positive.
      if (measuredWidth > 0 && measuredHeight > 0) {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        f()
      }
    }
  })
}

/**
 * With no lifecycle owner, or in any state but RESUMED, f is dropped without a call.
 */
fun View.runOnlyResume(f: () -> Unit) = when (findViewTreeLifecycleOwner()?.lifecycle?.currentState) {
  Lifecycle.State.RESUMED -> f()
  else -> {
  }
}
