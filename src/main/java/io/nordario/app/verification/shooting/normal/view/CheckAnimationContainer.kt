/*
 * Overlays a short-lived GOOD or FAILED icon on the single child view this ConstraintLayout is
 * inflated with. After inflation that child is kept as frameView. showStatusIcon builds an image
 * view, adds it, and pins it over the frame with a cloned ConstraintSet. It then fades the icon to
 * transparent over one second and hands the end of the fade to CheckAnimationEndListener together
 * with this container, the icon and the optional callback.
 */
package io.nordario.app.verification.shooting.normal.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import io.nordario.app.verification.R

class CheckAnimationContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    lateinit var frameView: View
        private set

    /**
     * Runs once the XML children are attached, so frameView is set before any showStatusIcon call.
     * Calling that method earlier would read an uninitialized lateinit.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val view = children.firstOrNull()
        // Throws unless there is exactly one child: zero children, or two or more, both fail.
        if (view == null || childCount > 1) {
            throw IllegalStateException()
        }
        frameView = view
    }

    fun showStatusIcon(
        status: StatusAnimationContainer.Status = StatusAnimationContainer.Status.GOOD, function: (() -> Unit)? = null
    ) {
        val frameView = frameView
        val checkView = AppCompatImageView(context).apply {
            // ConstraintSet.connect refers to views by id, so the new icon needs a unique id
            // before it is constrained.
            id = View.generateViewId()
            val image = when (status) {
                StatusAnimationContainer.Status.GOOD -> R.drawable.ic_check
                StatusAnimationContainer.Status.FAILED -> R.drawable.ic_failed
            }
            setImageResource(image)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        addView(checkView)

        ConstraintSet().run {
            // Cloning copies the current constraints of every child, so applyTo keeps the frame's
            // own layout and only adds the icon's edges.
            clone(this@CheckAnimationContainer)
            // frameViewに重ねて中央に配置する
            connect(checkView.id, ConstraintSet.START, frameView.id, ConstraintSet.START)
            connect(checkView.id, ConstraintSet.END, frameView.id, ConstraintSet.END)
            connect(checkView.id, ConstraintSet.TOP, frameView.id, ConstraintSet.TOP)
            connect(checkView.id, ConstraintSet.BOTTOM, frameView.id, ConstraintSet.BOTTOM)
            applyTo(this@CheckAnimationContainer)
        }

        // A single target value animates from the view's current alpha, which is 1 for a fresh
        // view, down to 0 over 1000 ms.
        ObjectAnimator.ofFloat(checkView, ALPHA, 0F).apply {
            duration = 1000
            addListener(CheckAnimationEndListener(this@CheckAnimationContainer, checkView, function))
        }.start()
    }
}
