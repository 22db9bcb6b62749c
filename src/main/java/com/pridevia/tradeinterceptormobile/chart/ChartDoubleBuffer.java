/*
 * Off-screen bitmap for chart drawing. Callers draw into the Canvas from getGraphics after
 * createDoubleBuffer has sized the bitmap, and render then copies the bitmap onto the on-screen
 * canvas. The bitmap is rebuilt only when the requested size changes. canDoubleBuffer is false
 * before the first successful creation and after an allocation failure.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.pridevia.tradeinterceptormobile.MainHost;

public class ChartDoubleBuffer
{
    private Canvas graphics;
    Rect wrap = new Rect();
    public Canvas getGraphics() { return this.graphics; }

    public Bitmap memoryBitmap;
    // double buffer size
    private int width, height;
    public boolean canDoubleBuffer()
    {
        return this.graphics != null;
    }

    public ChartDoubleBuffer()
    {
        this.width = this.height = 0;
    }

    public boolean createDoubleBuffer(int width, int height)
    {
        // A zero dimension is refused and the current buffer is left untouched.
        if( width == 0 || height == 0 )
            return false;

        // The same size keeps the existing bitmap and canvas, so calling this before every frame
        // costs nothing.
        if( width != this.width || height != this.height )
        {
            // The size is recorded before allocating, so after an out-of-memory failure a second
            // call with the same size skips allocation and returns true with no canvas; check
            // canDoubleBuffer before drawing.
            this.width = width;
            this.height = height;

            Bitmap old = this.memoryBitmap;

            try
            {
                this.memoryBitmap = Bitmap.createBitmap(this.width, this.height,
                        Bitmap.Config.ARGB_8888);

                this.graphics = new Canvas(this.memoryBitmap);
                // The new bitmap is allocated while the old one still exists, and the old one is
                // recycled only once the replacement canvas has been made.
                if( old != null )
                {
                    old.recycle();
                    System.gc();
                }
            } catch(OutOfMemoryError ex)
            {
                // On failure both bitmaps are released and graphics is cleared, so canDoubleBuffer
                // turns false and render draws nothing.
                if( old != null )
                    old.recycle();

                if( this.memoryBitmap != null )
                {
                    this.memoryBitmap.recycle();
                    this.memoryBitmap = null;
                }

                this.graphics = null;
                System.gc();
                MainHost.getInstance()
                        .showInfoDialog("Out of memory!\nTry to free additional memory by closing unused programs", "Error", null);
            }
        }

        return true;
    }

    public void render(Canvas g)
    {
        if( this.memoryBitmap != null )
        {
            wrap.left = 0;
            wrap.top = 0;
            wrap.right = this.width;
            wrap.bottom = this.height;
            // Source and destination are the same rectangle, so the bitmap is copied one to one
            // from the canvas origin.
            g.drawBitmap(this.memoryBitmap, wrap, wrap, null);
        }
    }
}
