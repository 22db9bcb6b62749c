package io.nordario.app.library.common.extension

import android.view.ViewPropertyAnimator
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspending function that represents await until [ViewPropertyAnimator] completes.
 */
suspend fun ViewPropertyAnimator.await() = suspendCoroutine<Unit> { continuation ->
  withEndAction {
    // The coroutine stays suspended until the animation's end action runs.
    continuation.resume(Unit)
  }
}
