/*
 * A circular seek bar drawn as a grey ring with a blue thumb, where progress runs clockwise from
 * the bottom of the ring. onDraw turns progress into an angle to place the thumb. onTouchEvent
 * turns the touched point back into progress through progressAt. Every progress change goes
 * through the private setProgress, which clamps it to 0 to max and tells the listener only when
 * the value really changes, marking whether a touch caused it.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar on a ring: the progress goes from 0 at the bottom, clockwise, to max again at the
 * bottom. Touching the ring moves the thumb there.
 */
public class CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int max = 100;
    private int progress;
    /**
     * When this is null, touches still move the thumb, and no callbacks are made.
     */
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(0xFF8D9396);
        thumbPaint.setColor(0xFF286EC8);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // A change made from code is reported with fromUser false.
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        // The value is clamped first: with max 100, 130 becomes 100 and -5 becomes 0.
        int clamped = Math.max(0, Math.min(max, value));
        if (clamped != progress) {
            progress = clamped;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, progress, fromUser);
            }
        }
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The view is square. Its side is the given width, or the smaller of width and height when
        // the height is constrained.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    /** Angle of the progress, clockwise from the bottom, in degrees. */
    private float progressAngle() {
        // A max of 0 gives angle 0 rather than a division by zero. With progress 25 of 100, the
        // angle is 90 degrees.
        return max == 0 ? 0 : 360f * progress / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by two stroke widths so the thumb fits inside the view, since its
        // radius is 1.5 stroke widths. At density 2 the stroke is 12 px, the inset is 24 px and
        // the thumb radius is 18 px.
        float inset = ringPaint.getStrokeWidth() * 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ring, ringPaint);
        // Screen y points down, so 90 degrees is the bottom of the ring, and adding the progress
        // angle moves the thumb clockwise.
        double a = Math.toRadians(90 + progressAngle());
        float r = ring.width() / 2f;
        canvas.drawCircle(ring.centerX() + r * (float) Math.cos(a), ring.centerY() + r * (float) Math.sin(a),
                ringPaint.getStrokeWidth() * 1.5f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a scrolling parent from taking the drag over while the thumb is
                // moving.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(progressAt(event), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int progressAt(MotionEvent event) {
        // atan2 gives 90 degrees straight below the center; subtracting 90 makes the bottom 0. A
        // touch left of the center gives 180 - 90 = 90, which is progress 25 of 100. A touch above
        // it gives -180 + 360 = 180, which is 50.
        double degrees = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) - 90;
        if (degrees < 0) {
            degrees += 360;
        }
        // A touch just right of the bottom lands near 360 degrees, so it rounds to max.
        return (int) Math.round(degrees / 360 * max);
    }
}
