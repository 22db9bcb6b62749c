/*
 * Draws a sliding on/off toggle: a rounded track, an "on" fill, an "off" fill, a thumb, and ON and
 * OFF labels. All their positions come from one offset field. At rest the offset is plus or minus
 * a quarter of the width. A tap, or setOn with fireEvent, starts animateSlide on an executor
 * thread, which steps the offset and posts redraws while onDraw reads it on the UI thread. The
 * volatile animating flag tells onDraw whether to use the stepped offset or snap to the resting
 * value. After a tap has finished animating, the click listener is posted to the UI thread.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;

public class OnOffButton extends View {
    private Paint onPaint, offPaint, thumbPaint;
    private Paint mBackground;
    private Paint mThumbStroke;
    private Paint onTextPaint;
    private Paint offTextPaint;
    private RectF border;

    private RectF fillon;
    private RectF filloff;
    private RectF fillthumb;

    /**
     * Half the view width; the resting offset is half of this, so the thumb spans a quarter of the
     * width.
     */
    private int sector;
    /**
     * Written by the animation thread and by onDraw, and read when positioning every shape and
     * label.
     */
    int offset = 0;
    /**
     * volatile so the UI thread sees the flag the executor thread sets and clears.
     */
    volatile boolean animating = false;
    private float onSlidingPoint;
    private float offSlidingPoint;
    private int textHeight;
    private Rect r;
    private boolean isOn;
    private LinearGradient offGradient;

    public OnOffButton(Context context) {
        this(context, null);
    }

    public OnOffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onPaint = new Paint();
        offPaint = new Paint();
        thumbPaint = new Paint();
        mBackground = new Paint();
        mThumbStroke = new Paint();
        onTextPaint = new Paint();
        offTextPaint = new Paint();

        onPaint.setAntiAlias(true);
        offPaint.setAntiAlias(true);
        thumbPaint.setAntiAlias(true);

        mBackground.setStyle(Paint.Style.FILL_AND_STROKE);
        mBackground.setStrokeWidth(1);
        mBackground.setAntiAlias(true);
        mBackground.setColor(0xff585858);

        mThumbStroke.setStyle(Paint.Style.STROKE);
        mThumbStroke.setStrokeWidth(0.3f);
        mThumbStroke.setAntiAlias(true);
        mThumbStroke.setColor(0xffA09EB6);

        onTextPaint.setTextAlign(Paint.Align.CENTER);
        onTextPaint.setColor(0xffFFFFFF);
        onTextPaint.setFakeBoldText(true);
        onTextPaint.setAntiAlias(true);

        offTextPaint.setTextAlign(Paint.Align.CENTER);
        offTextPaint.setColor(0xffA09EB6);
        offTextPaint.setFakeBoldText(true);
        offTextPaint.setAntiAlias(true);

        offTextPaint.setTextSize(MainHost.getDIPSize(11));
        onTextPaint.setTextSize(MainHost.getDIPSize(11));

        // Measure TEXT bound
        Rect bound = new Rect();
        onTextPaint.getTextBounds("ON", 0, 2, bound);
        // Half the glyph height of "ON", less 2 px, is added to the vertical centre to place the
        // text baseline so the labels sit roughly centred.
        textHeight = bound.height() / 2 - 2;

        isOn = false;
    }

    public boolean isOn() {
        return this.isOn;
    }

    /**
     * fireEvent only chooses between an animated slide and an immediate redraw; the click listener
     * is called only from onTouchEvent. Setting the current value again does nothing.
     */
    public void setOn(boolean value, boolean fireEvent) {
        if (isOn != value) {
            isOn = value;
            if (fireEvent) {
                DataRepository.getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        OnOffButton.this.animateSlide();
                    }
                });
            } else {
                postInvalidate();
            }
        }
    }

    private void animateSlide() {
        animating = true;
        Rect r = new Rect();
        getDrawingRect(r);
        // Equals sector, so the loops below end at the resting offset of plus or minus sector / 2;
        // for a 200 px view they run 51 steps, from 0 to 50 or to -50.
        int width = r.right / 2;
        if (isOn) {
            for (int i = 0; i <= width / 2; i++) {
                offset = i;
                try {
                    // With a 3 ms pause per step, a 200 px view slides in about 150 ms; an
                    // interrupt only shortens a pause.
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                }
                postInvalidate();
            }
        } else {
            for (int i = 0; i >= -width / 2; i--) {
                offset = i;
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                }
                postInvalidate();
            }
        }
        // After this, onDraw snaps offset back to its resting value on the next draw.
        animating = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        r = new Rect();
        getDrawingRect(r);

        offGradient = new LinearGradient(0, 0, 0, r.height(),
                new int[]{0xffd6d5e4, 0xfffafafa, 0xfffafafa},
                new float[]{0.0f, 0.5f, 1.0f},
                Shader.TileMode.CLAMP);

        onPaint.setColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
        offPaint.setShader(offGradient);
        thumbPaint.setColor(0xffffffff);

        // Uses r.right, which equals the width when the drawing rect starts at 0, as it does
        // without scrolling.
        sector = r.right / 2;
        if (isOn) {
            offset = sector / 2;
        } else {
            offset = -sector / 2;
        }
        border = new RectF(r.left, r.top + 1, r.right, r.bottom - 1);
        // These initial rectangles only allocate the objects; onDraw recomputes their horizontal
        // edges each time, and keeps only top and bottom from here.
        fillon = new RectF(border.left - sector / 2 + 0.4f + offset, border.top + 0.4f,
                border.left + sector - 0.4f + offset, border.bottom - 0.4f);
        filloff = new RectF(sector + 0.4f + offset, border.top + 0.4f,
                border.right + sector / 2 + offset, border.bottom - 0.4f);
        fillthumb = new RectF(r.left + sector / 2 + 0.4f + offset,
                border.top + 0.4f, r.right - sector / 2 - 0.4f + offset,
                border.bottom - 0.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While animating, the offset stepped by animateSlide is used; otherwise it is forced to
        // the rest position for the current state.
        if (!animating) {
            if (isOn) {
                offset = sector / 2;
            } else {
                offset = -sector / 2;
            }
        }
        // For a 200 px view in the on state, offset is 50 and the ON label centres at -50 + 3 + 75
        // + 50 = 78. In the off state it lands at -72, off screen.
        onSlidingPoint = border.left - sector / 2 + 3 + offset * 1.5f;
        fillon.left = 1;
        // In the on state (offset 50, sector 100) this reaches 199.6, so the on fill covers the
        // track. In the off state it is -0.4, giving a negative width that the size check skips.
        fillon.right = border.left + sector - 0.4f + offset * 2;
        offSlidingPoint = border.right + sector / 2 + 0.4f + offset * 1.5f;
        filloff.left = sector + 0.4f + offset * 2;
        filloff.right = r.width() - 1;
        if (isOn) {
            // Trace for a 200 px view: on gives a thumb from 150.4 to 199.6, and off gives 0.4 to
            // 49.6. In each state one edge uses offset twice, so the thumb stays a quarter of the
            // width at rest.
            fillthumb.left = r.left + sector / 2 + 0.4f + offset * 2;
        } else {
            fillthumb.left = r.left + sector / 2 + 0.4f + offset;
        }
        if (!isOn) {
            fillthumb.right = r.right - sector / 2 - 0.4f + offset * 2;
        } else {
            fillthumb.right = r.right - sector / 2 - 0.4f + offset;
        }
        canvas.drawRoundRect(border, 10, 10, mBackground);

        // Fills that shrink to 5 px or less, or to negative widths, are not drawn, which hides the
        // inactive side.
        if (fillon.width() > 5)
            canvas.drawRoundRect(fillon, 9, 9, onPaint);

        if (filloff.width() > 5)
            canvas.drawRoundRect(filloff, 9, 9, offPaint);

        canvas.drawRoundRect(fillthumb, 9, 9, thumbPaint);
        canvas.drawRoundRect(fillthumb, 9, 9, mThumbStroke);

        // sector / 2 is integer division, so for odd sectors the labels shift by half a pixel from
        // an exact quarter.
        canvas.drawText(Localizer.getValue("ON", "ON"), onSlidingPoint + sector / 2, (r.top + r.bottom) / 2 + textHeight, onTextPaint);
        canvas.drawText(Localizer.getValue("OFF", "OFF"), offSlidingPoint - sector / 2, (r.top + r.bottom) / 2 + textHeight, offTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP toggles, so a press and release counts as one tap, whether or not the
        // finger stayed on the view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The state flips at once, before the animation starts, so isOn reports the new value
            // while the slide is still running.
            isOn = !isOn;
            DataRepository.getExecutor().execute(
                    new Runnable() {

                        @Override
                        public void run() {
                            animateSlide();
                            // The listener runs only after the slide ends, and on the UI thread
                            // because MainHost posts it there.
                            MainHost.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnItemClickListener != null)
                                        mOnItemClickListener.onClick(OnOffButton.this);
                                }
                            });
                        }
                    });
        }
        // Returning true for every event, ACTION_DOWN included, makes this view receive the later
        // ACTION_UP.
        return true;
    }

    private OnOffClickListener mOnItemClickListener = null;

    public interface OnOffClickListener {
        void onClick(View v);
    }

    public void setOnOffClickListener(OnOffClickListener l) {
        mOnItemClickListener = l;
    }
}
