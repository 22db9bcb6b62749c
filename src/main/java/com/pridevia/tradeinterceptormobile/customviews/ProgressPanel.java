/*
 * Draws a horizontal progress bar with a gradient border, a background track, a fill whose width
 * follows a percentage, and a centred numeric label. setProgress and setEnabled rebuild the fill
 * rectangle through recalc. onSizeChanged builds the border, the track and the height-based
 * gradients, and then calls recalc. onDraw picks one of three fill paints by comparing progress
 * with two thresholds. Disabling resets progress to zero and leaves only the border and track
 * drawn.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;

import java.text.DecimalFormat;

public class ProgressPanel extends View {
    private Paint borderPaint;
    private RectF border;
    private Paint bkgPaint;
    private RectF fill;
    private RectF progressRect;
    private Paint progressPaint;
    private Paint progressPaintMedium;
    private Paint progressPaintLow;
    private double progress;
    private Paint textPaint;
    private int textHeightMiddle;
    private boolean enabled = true;
    private Rect r;
    /**
     * Percent thresholds: progress up to areaLimit1 uses the low paint, up to areaLimit2 the
     * medium paint, and anything above uses the default paint. With 30 and 50, a value of 25 is
     * low, 40 is medium and 75 is default. If areaLimit2 is below areaLimit1, the medium paint is
     * never chosen.
     */
    private int areaLimit1 = 30;
    private int areaLimit2 = 50;
    private DecimalFormat formatter = Localizer.getDecimalFormat(2);

    public ProgressPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        borderPaint = new Paint();
        bkgPaint = new Paint();
        progressPaint = new Paint();
        progressPaintMedium = new Paint();
        progressPaintLow = new Paint();
        textPaint = new Paint();

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        // Starts empty so recalc can run before the first layout; a progress set early gives a
        // zero-width bar until onSizeChanged recomputes it.
        fill = new RectF();
        bkgPaint.setAntiAlias(true);
        bkgPaint.setColor(Color.rgb(70, 70, 70));
        bkgPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaintLow.setAntiAlias(true);
        progressPaintLow.setStyle(Paint.Style.FILL);
        progressPaintMedium.setAntiAlias(true);
        progressPaintMedium.setStyle(Paint.Style.FILL);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xffFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(MainHost.getDIPSize(12));

        Rect rect = new Rect();
        // Only "99" is measured, since the end index is 2; half its height is added to the
        // vertical centre to place the label's baseline.
        textPaint.getTextBounds("99%", 0, 2, rect);
        textHeightMiddle = rect.height() / 2;
    }

    /**
     * Colours the track paint instead of setting a View background, and redraws only when the
     * colour changes.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (bkgPaint.getColor() != color) {
            bkgPaint.setColor(color);
            invalidate();
        }
    }

    public void setTextColor(int color) {
        if (textPaint.getColor() != color) {
            textPaint.setColor(color);
            invalidate();
        }
    }

    public int getAreaLimit1() {
        return areaLimit1;
    }

    public void setAreaLimit1(int value) {
        if (areaLimit1 != value) {
            areaLimit1 = value;
            invalidate();
        }
    }

    public int getAreaLimit2() {
        return areaLimit2;
    }

    public void setAreaLimit2(int value) {
        if (areaLimit2 != value) {
            areaLimit2 = value;
            invalidate();
        }
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Percentage from 0.0 to 100.
     * @param progress
     */
    public void setProgress(double progress) {
        // Because NaN never equals itself, assigning NaN always recalculates; onDraw then shows
        // "N/A".
        if (this.progress != progress) {
            this.progress = progress;
            recalc();
            invalidate();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
        if (!enabled) {
            // The old value is not kept, so after setEnabled(true) the bar stays at 0 until
            // setProgress is called again.
            progress = 0.0;
            recalc();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // r is kept for onDraw, which centres the label horizontally with it.
        getDrawingRect(r = new Rect());
        // The border is inset 1 px and the track another 2 px; for a 200 x 40 view the border
        // spans 1 to 199 and the track 3 to 197.
        border = new RectF(r.left + 1, r.top + 1, r.right - 1, r.bottom - 1);
        fill = new RectF(border.left + 2, border.top + 2, border.right - 2, border.bottom - 2);
        recalc();
        // The gradients run from y = 0 to the view height, so they are rebuilt whenever the size
        // changes.
        borderPaint.setShader(new LinearGradient(0, 0, 0, r.height(), 0xffFFBC75,
                0xffE56800, Shader.TileMode.CLAMP));
        progressPaint.setShader(new LinearGradient(0, 0, 0, r.height(), 0xffB6E026,
                0xff83A723, Shader.TileMode.CLAMP));
        progressPaintMedium.setShader(new LinearGradient(0, 0, 0, r.height(), 0xffEFE457,
                0xffFEAE31, Shader.TileMode.CLAMP));
        progressPaintLow.setShader(new LinearGradient(0, 0, 0, r.height(), 0xffFF1A00,
                0xffA70303, Shader.TileMode.CLAMP));
    }

    private void recalc() {
        // With progress 40 and a 194 px track, the width is 77.6 px. Values above 100 are capped
        // at the full track width by the min below.
        float width = (float) (progress * fill.width() / 100.0);
        width = Math.min(fill.width(), width);
        progressRect = new RectF(fill.left, fill.top, fill.left + width, fill.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(border, 8, 8, borderPaint);
        canvas.drawRoundRect(fill, 8, 8, bkgPaint);
        Paint progressPaint = this.progressPaint;
        // Both comparisons are inclusive, so a progress exactly at a limit takes the lower band's
        // paint.
        if (this.progress <= areaLimit1) {
            progressPaint = progressPaintLow;
        } else if (this.progress <= areaLimit2) {
            progressPaint = progressPaintMedium;
        }

        // When disabled, neither the fill nor the label is drawn; only the border and track
        // remain.
        if (enabled) {
            canvas.drawRoundRect(progressRect, 7, 7, progressPaint);
            canvas.drawText(Double.isNaN(progress) ? "N/A" : formatter.format(progress) + " %",
                r.width() / 2f,
                (r.top + r.bottom) / 2 + textHeightMiddle,
                textPaint);
        }
    }
}
