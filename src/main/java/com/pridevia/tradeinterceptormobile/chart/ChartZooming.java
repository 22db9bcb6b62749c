/*
 * Turns a zoom level into how many items fit across a chart frame. The visible count is the zoom
 * level times a column count of 6, with the level clamped between 4 and 10000, and an item width
 * is derived from the frame width. zoomIn and zoomOut step the level by one and recompute, and
 * setupZoom converts an item count back into a level.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.RectF;

/*
    Functionality of zoom and scroll of chart
 */
public class ChartZooming {

    private static final int kMinZoom = 4;
    private static final int kMaxZoom = 10000;

    // Zoom value
    private int zoom = kMinZoom;
    private int columnCount = 6*1;

    // Number of items which we want to see on the screen
    private int numVisibleItems = 6*kMinZoom;

    // Width of 1 item
    private double widthItem;
    /**
     * Pixel spacing per visible item for a given width; for example, 600 px over 24 items is 25.
     */
    public double getDistanceItem(int viewWidth) {
        return (double)viewWidth/(numVisibleItems);
    }

    /**
     * Fixed once in the constructor from the initial frame width divided by the starting 24 items
     * and truncated, and getStep returns half of it.
     */
    private final int distanceItem;
    public int getStep() {
        return distanceItem/2;
    }

    public int getZoom() {
        return zoom;
    }

    public void zoomOut(RectF graphFrame) {
        if(zoom < kMaxZoom)
            zoom += 1;
        updateZoom(graphFrame);
    }

    public void zoomIn(RectF graphFrame) {
        if(zoom > kMinZoom)
            zoom -= 1;
        updateZoom(graphFrame);
    }

    public void setZoom(int value) {
        // setZoom only clamps the level; numVisibleItems changes when updateZoom or setupZoom
        // runs.
        this.zoom = value > kMaxZoom ? kMaxZoom : value < kMinZoom ? kMinZoom : value;
    }

    public int getNumVisibleItems() {
        return numVisibleItems;
    }


    public void updateZoom(RectF graphFrame) {
        numVisibleItems = zoom * columnCount;
        if (numVisibleItems != 0) {
            // Example: a 600 px frame at zoom 4 gives 24 items, 600/24/2 = 12.5 truncates to 12,
            // minus 1 is 11, and since 11 exceeds 4 it drops to 10.
            int tempWidth = (int) (graphFrame.width() / numVisibleItems / 2f) - 1;
            if( tempWidth > kMinZoom )
                tempWidth -= 1;

            // A zero width becomes 1, and a negative width from a very narrow frame passes through
            // unchanged.
            widthItem = tempWidth == 0 ? 1 : tempWidth;
        }
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setupZoom(RectF graphFrame, int zoom) {
        // Example: 30 becomes level 5 by integer division by 6, so 30 items are visible, while 25
        // rounds down to level 4 and 24 items.
        setZoom(zoom/columnCount);

        numVisibleItems = this.zoom * columnCount;
        if (numVisibleItems != 0) {
            int tempWidth = (int) (graphFrame.width() / numVisibleItems / 2f) - 1;
            if( tempWidth > kMinZoom )
                tempWidth -= 1;

            widthItem = tempWidth == 0 ? 1 : tempWidth;
        }

    }

    public ChartZooming(RectF graphFrame) {
        widthItem = graphFrame.width();
        distanceItem = (int)(widthItem / numVisibleItems);
        updateZoom(graphFrame);
    }
  
}
