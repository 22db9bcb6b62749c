/*
 * Keeps the chosen colour as an HSV triple that drawing and touch both read and write. onDraw
 * paints the saturation and brightness square, the hue bar below it and a marker for each current
 * value. onTouchEvent maps the finger to new values, redraws and tells the listener. The area a
 * gesture edits is fixed when the finger goes down. getColor always returns an opaque colour, so
 * any alpha given to setColor is lost.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour: the hue from the bar at the bottom, saturation (left to right) and brightness
 * (top to bottom) from the square above it. The listener hears each colour as the finger moves.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 1f, 1f};
    private OnColorChangedListener listener;
    /**
     * Set on ACTION_DOWN, so a drag that wanders across the boundary keeps editing the same area.
     */
    private boolean trackingHue;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        marker.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    private float hueBarHeight() {
        return Math.max(1, getHeight() / 6f);
    }

    /**
     * With a height of 600 px at density 2, the bar takes 100 px and the 8 px gap leaves a 492 px
     * square.
     */
    private float squareHeight() {
        return getHeight() - hueBarHeight() - 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float sq = squareHeight();
        int pure = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        paint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, pure, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, sq, paint);
        // The second gradient runs from transparent to black over the first, so brightness falls
        // toward the bottom while saturation rises toward the right.
        paint.setShader(new LinearGradient(0, 0, 0, sq, 0x00000000, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, sq, paint);

        // Seven stops at 0, 60, … 360 degrees, so the bar starts and ends on red.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        float barTop = getHeight() - hueBarHeight();
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, barTop, w, getHeight(), paint);
        paint.setShader(null);

        canvas.drawCircle(hsv[1] * w, (1 - hsv[2]) * sq, 6 * getResources().getDisplayMetrics().density, marker);
        float hx = hsv[0] / 360f * w;
        canvas.drawRect(hx - 2, barTop, hx + 2, getHeight(), marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                trackingHue = y > squareHeight();
                // Stops a scrolling parent from taking over the gesture while the colour is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (trackingHue) {
                    // Hue is kept below 360 because HSV hue runs over [0, 360). The Math.max(1, …)
                    // guards avoid dividing by zero before layout.
                    hsv[0] = Math.min(359.9f, x / Math.max(1, getWidth()) * 360f);
                } else {
                    hsv[1] = x / Math.max(1, getWidth());
                    hsv[2] = 1 - Math.max(0, Math.min(squareHeight(), y)) / Math.max(1, squareHeight());
                }
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(getColor());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
