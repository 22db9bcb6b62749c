/*
 * Fades a MessageHeaderView in over 500 ms when given non-blank text, and fades it out otherwise
 * while keeping the previous text.
 */
package io.nordario.app.library.common.presentation.view

import android.animation.ObjectAnimator
import android.view.View

fun MessageHeaderView.setMessageAndAnimation(message: String) {
  if (message.isNotBlank()) {
    this.message = message
    play(true)
  } else {
    play(false)
  }
}

private fun MessageHeaderView.play(isShow: Boolean) {
  ObjectAnimator.ofFloat(
    this, View.ALPHA, if (isShow) 1.0f else 0.0f
  ).apply {
    duration = 500L
    start()
  }
}
