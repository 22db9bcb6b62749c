package io.nordario.app.library.common.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspending function that represents await until [ViewPropertyAnimator] completes.
 */
suspend fun ViewPropertyAnimator.await() = suspendCoroutine<Unit> { continuation ->
  setListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      // Runs also when the animation is cancelled (an end action would not), so the coroutine
      // resumes once either way; the listener is cleared so a later animation does not resume it.
      setListener(null)
      continuation.resume(Unit)
    }
  })
}
