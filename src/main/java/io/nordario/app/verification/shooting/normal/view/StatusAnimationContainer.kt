/*
 * Overlays a short-lived "Good !!" or "Failed !!" label on the single child view this
 * ConstraintLayout is inflated with. The label uses a per-status colour. The inflation check and
 * the centring work as in CheckAnimationContainer. The label fades to transparent over one second,
 * and StatusAnimationEndListener receives this container, the label and the optional callback. The
 * nested Status enum is also the status type that CheckAnimationContainer takes.
 */
package io.nordario.app.verification.shooting.normal.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import io.nordario.app.verification.R

class StatusAnimationContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    lateinit var frameView: View
        private set

    /**
     * Throws when the layout has no child or more than one. Otherwise the only child becomes
     * frameView, which showStatusText needs.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val view = children.firstOrNull()
        if (view == null || childCount > 1) {
            throw IllegalStateException()
        }
        frameView = view
    }

    /**
     * Each call adds a new label view on top of the frame. The function argument is passed on to
     * the end listener and is not called here.
     */
    fun showStatusText(status: Status, function: (() -> Unit)? = null) {
        val frameView = frameView
        val checkView = AppCompatTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            text = when (status) {
                Status.GOOD -> "Good !!"
                Status.FAILED -> "Failed !!"
            }
            typeface = Typeface.DEFAULT_BOLD
            // The no-unit setter reads the value as scaled pixels, so this is 44sp.
            textSize = 44F
            setTextColor(
                ContextCompat.getColor(
                    context, when (status) {
                        Status.GOOD -> R.color.nordario__green200
                        Status.FAILED -> R.color.nordario__red500
                    }
                )
            )
        }

        addView(checkView)

        ConstraintSet().run {
            // Cloning first keeps the existing children's constraints when applyTo runs.
            clone(this@StatusAnimationContainer)
            // frameViewに重ねて中央に配置する
            connect(checkView.id, ConstraintSet.START, frameView.id, ConstraintSet.START)
            connect(checkView.id, ConstraintSet.END, frameView.id, ConstraintSet.END)
            connect(checkView.id, ConstraintSet.TOP, frameView.id, ConstraintSet.TOP)
            connect(checkView.id, ConstraintSet.BOTTOM, frameView.id, ConstraintSet.BOTTOM)
            applyTo(this@StatusAnimationContainer)
        }

        // Fades from the label's current alpha to 0 in 1000 ms, and the listener is attached
        // before start.
        ObjectAnimator.ofFloat(checkView, ALPHA, 0F).apply {
            duration = 1000
            addListener(StatusAnimationEndListener(this@StatusAnimationContainer, checkView, function))
        }.start()
    }

    /**
     * GOOD and FAILED pick both the text and its colour here, and the drawable in
     * CheckAnimationContainer.
     */
    enum class Status {
        GOOD, FAILED
    }
}
