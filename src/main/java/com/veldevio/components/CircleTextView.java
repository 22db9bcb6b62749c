/*
 * TextView that draws a round outline around its centered text. The view is made square so that
 * the outline is a full circle, and the outline takes the text's current color. It also stores a
 * name and an untyped data object for whatever holds it.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A short text in a circle: one item of a Wheel. It carries a name and the object it stands
 * for (a timeframe).
 */
public class CircleTextView extends AppCompatTextView {
    /**
     * A stroke-only paint, so the circle is an outline and the text stays visible inside it.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String name;
    private Object data;

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        circlePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, which is 4 px at density 2.
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view takes the larger side on both axes, so a text 60 px wide and 30 px high gets a
        // 60 by 60 view.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circlePaint.setColor(getCurrentTextColor());
        // Subtracting the whole stroke width keeps the outline within the view, since half of a
        // stroke lies outside its path. A 60 px view with a 4 px stroke gets radius 26.
        float radius = Math.min(getWidth(), getHeight()) / 2f - circlePaint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // The text is drawn after the circle, so it sits on top.
        super.onDraw(canvas);
    }
}
