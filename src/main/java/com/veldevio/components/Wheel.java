/*
 * Places its children evenly on a circle, each at the wheel angle plus its index times 360 over
 * the child count, and turns with the finger. Each drag move goes through setAngle, which lays the
 * children out again and tells the item-selected listener whenever the child nearest 270 degrees
 * changes. Because screen y grows downward, 270 degrees is the top. On release, rotateViewToCenter
 * animates the short way to that child and then tells the rotation-finished listener, unless a
 * touch or another turn cut it short. The angle, selectedView and animator are shared by touch
 * handling and the animation.
 */
package com.veldevio.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A wheel of items (CircleTextViews) set out on a circle. Dragging turns it; on release it
 * turns on until the item nearest to the top stands there, which is the selected item. The
 * listeners hear the item at the top while the wheel turns, and the item it stopped at.
 */
public class Wheel extends ViewGroup {

    public interface OnItemSelectedListener {
        void onItemSelected(View view, String name);
    }

    public interface OnRotationFinishedListener {
        void onRotationFinished(View view);
    }

    /** Where the selected item stands: the top of the wheel. */
    private static final float SELECTION_ANGLE = 270f;

    /**
     * Rotation of child 0 in degrees, kept in [0, 360) by setAngle; every other child sits whole
     * steps further clockwise.
     */
    private float angle;
    /**
     * Finger angle at the previous event, so each move adds only the change since then.
     */
    private float lastTouchAngle;
    /**
     * Child last reported as nearest the top; set by setAngle and at the end of an uncancelled
     * turn.
     */
    private View selectedView;
    /**
     * The running turn, if any; a new turn or a touch cancels it.
     */
    private ValueAnimator animator;
    private OnItemSelectedListener onItemSelectedListener;
    private OnRotationFinishedListener onRotationFinishedListener;

    public Wheel(Context context) {
        super(context);
    }

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnRotationFinishedListener(OnRotationFinishedListener listener) {
        onRotationFinishedListener = listener;
    }

    private float step() {
        // Degrees between neighbours, e.g. 45 for 8 children; with no children 360 keeps the value
        // finite.
        return getChildCount() == 0 ? 360f : 360f / getChildCount();
    }

    /** Angle (degrees, clockwise from the right) at which the child stands now. */
    private float childAngle(int index) {
        // With 4 children and angle 30, child 1 stands at 30 + 90 = 120 degrees.
        return normalize(angle + index * step());
    }

    private static float normalize(float degrees) {
        // Java's % keeps the dividend's sign, so -30 gives -30, which is lifted to 330; 725 gives
        // 5.
        float d = degrees % 360f;
        return d < 0 ? d + 360f : d;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured at their natural size, unbounded by the wheel.
        int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // The wheel's own size comes from its parent's specs through View's default measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // The largest child side is taken off so the children stay inside; a 400 by 300 wheel with
        // 60-pixel children gets radius 150 - 30 = 120.
        float radius = Math.min(width, height) / 2f - maxChild / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // At 270 degrees the sine is -1, so that child is centred one radius above the middle.
            double a = Math.toRadians(childAngle(i));
            int x = Math.round(cx + radius * (float) Math.cos(a) - child.getMeasuredWidth() / 2f);
            int y = Math.round(cy + radius * (float) Math.sin(a) - child.getMeasuredHeight() / 2f);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    /** The child nearest to the selection point. */
    private int nearestIndex() {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            // Folds the difference into [-180, 180) and takes its size: a child at 10 degrees
            // gives |normalize(-80) - 180| = 100, its short way to 270. Ties keep the lower index,
            // because the test is strict.
            float d = Math.abs(normalize(childAngle(i) - SELECTION_ANGLE + 180f) - 180f);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        // -1 only when there are no children.
        return best;
    }

    private void setAngle(float newAngle) {
        angle = normalize(newAngle);
        // The new angle reaches the children in the next onLayout; the listener hears only a
        // change of nearest child, with a CircleTextView's text or null for other views.
        requestLayout();
        int index = nearestIndex();
        if (index >= 0) {
            View view = getChildAt(index);
            if (view != selectedView) {
                selectedView = view;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(view, view instanceof CircleTextView
                            ? String.valueOf(((CircleTextView) view).getText()) : null);
                }
            }
        }
    }

    /** Turns the wheel (the short way round) until the view stands at the top. */
    public void rotateViewToCenter(View view) {
        int index = indexOfChild(view);
        if (index < 0) {
            return;
        }
        // The short way round, in [-180, 180): a child at 10 degrees gives normalize(440) - 180 =
        // -100, so the wheel turns back 100 degrees.
        float delta = normalize(SELECTION_ANGLE - childAngle(index) + 180f) - 180f;
        if (animator != null) {
            animator.cancel();
        }
        final View target = view;
        // The end value may leave [0, 360); setAngle normalizes each frame, so crossing 360 does
        // not jump.
        animator = ValueAnimator.ofFloat(angle, angle + delta);
        animator.setDuration(250);
        // Each frame passes through setAngle, so the item-selected listener hears every item that
        // passes the top.
        animator.addUpdateListener(a -> setAngle((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel too; this flag, one per
            // turn, tells the two apart.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // a turn cut short by the next one has not stopped at its item
                if (cancelled) {
                    return;
                }
                // Set directly, so the item-selected listener is not called here.
                selectedView = target;
                if (onRotationFinishedListener != null) {
                    onRotationFinishedListener.onRotationFinished(target);
                }
            }
        });
        animator.start();
    }

    private float touchAngle(MotionEvent event) {
        // The atan2 result lies in (-180, 180] with the same clockwise sense as childAngle. A step
        // across the seam, such as 179 to -179, adds -358 to the angle, and normalize turns that
        // into +2.
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Down is never intercepted, so taps still reach the children; the first move is taken
        // from them and stops any running turn.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchAngle = touchAngle(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && animator != null) {
            animator.cancel();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a turn where it is; its cancel flag keeps it from reporting.
                if (animator != null) {
                    animator.cancel();
                }
                lastTouchAngle = touchAngle(event);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float current = touchAngle(event);
                // A finger going from 30 to 40 degrees turns the wheel 10 degrees clockwise.
                setAngle(angle + current - lastTouchAngle);
                lastTouchAngle = current;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On release or cancel, the wheel snaps to the child that is nearest the top now.
                int index = nearestIndex();
                if (index >= 0) {
                    rotateViewToCenter(getChildAt(index));
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}
