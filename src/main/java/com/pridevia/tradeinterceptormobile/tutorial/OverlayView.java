/*
 * Dims the whole view with a translucent overlay and cuts a clear, white-outlined rectangle (the
 * sector) through it. draw paints the overlay into an offscreen bitmap that onSizeChanged sizes to
 * the view. It outlines the sector, clears the sector's inside, copies the bitmap to the canvas
 * and then draws an optional background shape. Lifting a finger inside the sector runs the sector
 * listener. Touches outside the sector, and moves, are consumed, so they do not reach views
 * beneath.
 */
package com.pridevia.tradeinterceptormobile.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;

public class OverlayView extends SingleItemView {

    /**
     * These are ARGB colours with alpha in the high byte, so the dark overlay is mostly opaque
     * black and the light one is a more see-through grey.
     */
    public static final int OVERLAY_DARK_COLOR = 0xdc000000;
    public static final int OVERLAY_LIGHT_COLOR = 0xa5535353;
    public static final int OVERLAY_STROKE_COLOR = 0xffffffff;
    /**
     * Given in dip; the constructor passes it through MainHost.getDIPSize before setting it on the
     * paint.
     */
    public static final int STROKE_WIDTH = 2;

    private RectF sector;
    private Path backgroundShape;
    private Paint backgroundPaint;
    private Runnable sectorClickedListener;
    private Paint paint;
    private Rect bounds;


    private Bitmap bmp;

    private int overlayColor;
    
    public void setToDarkColorOverlay() {overlayColor = OVERLAY_DARK_COLOR;};
    public void setToLightColorOverlay() {overlayColor = OVERLAY_LIGHT_COLOR;};

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Clears the will-not-draw flag so the framework calls draw even without a background.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(MainHost.getDIPSize(STROKE_WIDTH));
        overlayColor=OVERLAY_DARK_COLOR;
   }

    public void setSectorClickedListener(Runnable sectorClickedListener) {
        this.sectorClickedListener = sectorClickedListener;
    }

    /**
     * Returns whether a listener was there to run, which onTouchEvent passes back as its handled
     * result.
     */
    public boolean fireSectorClicked() {
        if (sectorClickedListener!=null) {
            sectorClickedListener.run();
            return true;
        }
        return false;
    }

    public RectF getSector() {return sector;}

    public void setSector(RectF sector) {
        this.sector = sector;
        invalidate();
    }

    public Path getBackgroundShape() {
        return backgroundShape;
    }

    public void setBackgroundShape(Path backgroundShape) {
        this.backgroundShape = backgroundShape;
        invalidate();
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void setBackgroundPaint(Paint backgroundPaint) {
        this.backgroundPaint = backgroundPaint;
        invalidate();
    }

   @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index. Non-move actions inside the sector are handled, but
        // only the up fires the listener.
        if ((event.getAction()&MotionEvent.ACTION_MASK)!=MotionEvent.ACTION_MOVE && sector!=null) {
            // For a down inside the sector, the result is whether a listener exists. The gesture
            // is claimed only when an up can fire something.
            if (sector.contains(event.getX(), event.getY())) {
                if ((event.getAction()&MotionEvent.ACTION_MASK)!=MotionEvent.ACTION_UP) {
                    return sectorClickedListener!=null;
                }
                return fireSectorClicked();
            }
        }
        // Moves, touches outside the sector, and any touch when no sector is set end here. All of
        // them are consumed.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new Rect(0,0,w,h);
        if (bmp!=null) {
            bmp.recycle();
        }
        // The old bitmap is recycled first so that each size change keeps only one offscreen
        // buffer alive.
        bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bmp!=null) {
            Canvas mem = new Canvas(bmp);
            // The bitmap is reused from frame to frame, so it is cleared to transparent before
            // repainting.
            bmp.eraseColor(0);

            // The previous frame left the CLEAR mode on this shared paint; without the reset the
            // overlay fill would erase instead of paint.
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(overlayColor);
            mem.drawPaint(paint);

            if (sector!=null) {
                paint.setColor(OVERLAY_STROKE_COLOR);
                paint.setStyle(Paint.Style.STROKE);
                // The stroke is centred on the rectangle's edge, so the clearing fill below
                // removes its inner half and leaves only the outer half as a border.
                mem.drawRect(sector, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mem.drawRect(sector, paint);
            }

            // Identical source and destination rectangles copy the bitmap pixel for pixel.
            canvas.drawBitmap(bmp, bounds, bounds, null);

            if (backgroundShape!=null && backgroundPaint!=null) {
                canvas.drawPath(backgroundShape, backgroundPaint);
            }
        }
        // Calling super last draws the view's own content above the overlay; before the first size
        // change only this runs.
        super.draw(canvas);
    }

}
