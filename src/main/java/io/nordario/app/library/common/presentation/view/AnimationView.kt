/*
 * Wraps a Lottie animation view inflated from a layout and configures it from XML attributes: an
 * asset file name and a repeat mode, where 1 means loop forever. Callers start playback with play.
 * The end of the animation is reported through animationEnd. The listener reads that property only
 * when the animation ends, so it can be replaced at any time before then.
 */
package io.nordario.app.library.common.presentation.view

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieDrawable
import io.nordario.app.library.common.R
import io.nordario.app.library.common.databinding.NordarioViewAnimationBinding

class AnimationView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  private var binding: NordarioViewAnimationBinding? = null

  var animationEnd: () -> Unit = {}

  init {
    initialize(context, attrs)
  }

  private fun initialize(context: Context, attrs: AttributeSet?) {
    binding = NordarioViewAnimationBinding.inflate(LayoutInflater.from(context), this)
    binding?.let {
      val typedArray =
        context.theme.obtainStyledAttributes(attrs, R.styleable.AnimationView, 0, 0)
      val fileName = typedArray.getString(R.styleable.AnimationView_fileName)
      // Any value other than 1, including the default 0, leaves Lottie's repeat count as it was.
      val repeatMode = typedArray.getInt(R.styleable.AnimationView_repeatMode, 0)
      // The attribute values are already copied into locals, so the typed array can be recycled
      // before they are used.
      typedArray.recycle()

      setAnimation(fileName)
      it.animationView.apply {
        if (repeatMode == 1) {
          repeatCount = LottieDrawable.INFINITE
        }
        this.addAnimatorListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {}
          override fun onAnimationEnd(animation: Animator) {
            this@AnimationView.animationEnd()
          }
          override fun onAnimationCancel(animation: Animator) {}
          override fun onAnimationRepeat(animation: Animator) {}
        })
      }
    }
  }

  fun play() {
    binding?.animationView?.playAnimation()
  }

  /**
   * A null or empty name is ignored, and whatever animation is already loaded stays in place.
   */
  fun setAnimation(fileName: String?) {
    if (!TextUtils.isEmpty(fileName)) {
      binding?.animationView?.setAnimation(fileName)
    }
  }
}
