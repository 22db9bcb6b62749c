/*
 * Removes an animated check-mark image from its container when the animation ends, then runs an
 * optional callback only if the container's view tree lifecycle is resumed. The container, image
 * and callback are fixed when the listener is built, and the start, cancel and repeat events do
 * nothing.
 */
package io.nordario.app.verification.shooting.normal.view;

import android.animation.Animator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckAnimationEndListener implements Animator.AnimatorListener {
    public final CheckAnimationContainer container;
    public final AppCompatImageView view;
    public final Function0<Unit> callback;

    public CheckAnimationEndListener(
            @NonNull CheckAnimationContainer container,
            @NonNull AppCompatImageView view,
            @Nullable Function0<Unit> callback
    ) {
        this.container = container;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The image is removed whether or not the callback later runs.
        container.removeView(view);
        // The owner is looked up from the container, not the removed image. With no owner, the
        // state stays null and the callback is skipped.
        LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(container);
        Lifecycle.State state = lifecycleOwner == null ? null : lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.RESUMED && callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    /**
     * Animator.cancel also dispatches onAnimationEnd, so a cancelled animation still removes the
     * image there.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
