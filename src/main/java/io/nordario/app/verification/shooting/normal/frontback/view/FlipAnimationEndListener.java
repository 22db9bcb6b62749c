/*
 * Animator listener for the flip animation layout that reacts only when an animation ends. It
 * finds the lifecycle owner attached to the layout's view tree. It runs the optional onResumed
 * callback only when that lifecycle is currently RESUMED. If there is no owner, the state is not
 * RESUMED, or the callback is null, nothing happens. Start, cancel and repeat events do nothing.
 */
package io.nordario.app.verification.shooting.normal.frontback.view;

import android.animation.Animator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import kotlin.jvm.functions.Function0;

public final class FlipAnimationEndListener implements Animator.AnimatorListener {
    public final ShootingNormalFlipAnimationLayout layout;
    public final Function0 onResumed;

    public FlipAnimationEndListener(ShootingNormalFlipAnimationLayout layout, Function0 onResumed) {
        this.layout = layout;
        this.onResumed = onResumed;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Lifecycle.State currentState;
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(layout);
        Lifecycle lifecycle;
        if (owner != null && (lifecycle = owner.getLifecycle()) != null) {
            currentState = lifecycle.getCurrentState();
        } else {
            currentState = null;
        }

        if (currentState == Lifecycle.State.RESUMED) {
            if (onResumed != null) {
                onResumed.invoke();
            }
        }

    }
}
