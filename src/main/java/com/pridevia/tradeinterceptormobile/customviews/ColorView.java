/*
 * Paints a swatch of the held colour inside a 1 dp gray frame; setColor stores the colour and asks
 * for a redraw.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A swatch of one colour, framed, with the colour's transparency shown over a light background.
 */
public class ColorView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(getResources().getDisplayMetrics().density);
        frame.setColor(Color.GRAY);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The area is painted white first and the colour laid over it, so a translucent colour
        // shows blended with white. The frame is drawn half a stroke in so the whole stroke stays
        // inside the view.
        float inset = frame.getStrokeWidth();
        fill.setColor(Color.WHITE);
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, fill);
        fill.setColor(color);
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, fill);
        canvas.drawRect(inset / 2, inset / 2, getWidth() - inset / 2, getHeight() - inset / 2, frame);
    }
}
