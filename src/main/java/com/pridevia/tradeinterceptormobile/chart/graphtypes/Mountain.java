/*
 * Computes and draws a mountain chart: a line through one chosen value of each OHLC item, with a
 * gradient-filled area beneath it. doCalcOnUpdate fills result list 0 step by step from the source
 * item list, and draw reads that list for the scrolled range. In compact data mode drawing is
 * handed to drawCompactPathWithContext; otherwise the line and its fill are built from one Path.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewMountainProps;

public class Mountain extends MainIndicator{

    /**
     * back fills the area under the line and mountainGraphPaint strokes the line; draw resets
     * their width, color and shader from the theme on each call.
     */
    private Paint mountainGraphPaint, back;
    
    public Mountain(String name, Integer suffix) {
        super(name, new String[]{"Mountain"}, suffix);
        this.indicatorType = ChartType.MOUNTAIN;

        back = new Paint(Paint.ANTI_ALIAS_FLAG);
        back.setStyle(Paint.Style.FILL);

        mountainGraphPaint = new Paint();
        mountainGraphPaint.setAntiAlias(true);
        mountainGraphPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void doCalcOnUpdate() {
        int iterTo = this.getSourceDescriptor().source.getItemCount();

        // The theme's line source is compared by reference, and on a change the result lists are
        // re-created before any value from the new source is added.
        if(this.getPane().getGraphView().getTheme().getMountainProps().getLineSource() != calcSource){
            calcSource = this.getPane().getGraphView().getTheme().getMountainProps().getLineSource();
            this.createResultLists();
        }

        // Each pass pre-increments lastItemAddedOrUpdated, so it ends at iterTo - 1; with 5 items
        // and lastItemAddedOrUpdated at 2, values for items 3 and 4 are appended.
        while (lastItemAddedOrUpdated < iterTo - 1) {
            OHLCDataItem item = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double value = calcSource.get(item);
            this.resultArray[0].add(value);
        }

        // refresh the last item, which may still be changing
        if(lastItemAddedOrUpdated == iterTo - 1) {
            OHLCDataItem item = this.getSourceDescriptor().source.getOHLCDataItem(iterTo - 1);
            double value = calcSource.get(item);
            // Overwriting rather than appending keeps the list length equal to the item count
            // across repeated updates of the newest item.
            this.resultArray[0].set(iterTo - 1, value);
        }
    }

    @Override
    public void draw(Canvas graphContextCanvas, Pane pane) {
        if (this.isVisible()) {
            int start = pane.getGraphView().getScroller().getStart();
            int end = pane.getGraphView().getScroller().getEnd();
            double distanceItem = pane.getGraphView().distanceItem;
            DoubleList[] results = getResult();

            if (results != null) {
                DoubleList graphResultArray = results[0];
                // Clamping keeps the loop from reading past the computed values when the scroller
                // reaches further than the calculation.
                if (end > graphResultArray.size()) {
                    end = graphResultArray.size();
                }

                determineCompact(start, end);

                //check if using compact data
                if(pane.graphView.isCompactData()){
                    drawCompactPathWithContext(graphContextCanvas, pane, graphResultArray, start, end, defaultColor, 1, false);
                }else {
                    GraphViewMountainProps props = pane.getGraphView().getTheme().getMountainProps();
                    mountainGraphPaint.setStrokeWidth((float) props.getLineWidth());
                    mountainGraphPaint.setColor(props.getLineColor());

                    int top = props.getFillUpColor();
                    int bottom = props.getFillDownColor();

                    // The gradient runs vertically from y 0 to the pane bottom, from the fill-up
                    // color to the fill-down color; CLAMP repeats the end colors outside that
                    // span.
                    Shader shader1 = new LinearGradient(0, 0, 0, pane.getRect().bottom, top, bottom, Shader.TileMode.CLAMP);
                    back.setShader(shader1);

                    //Mountain Graph Specific
                    float startX = 0, lastX = 0;
                    float y;
                    Path path = null;
                    double absX = 0;

                    // The loop begins one item before start, at absX 0, and absX grows on every
                    // index, skipped ones included; with start 10 and distanceItem 8, item 12
                    // lands at left + 24.
                    for (int i = start - 1; i < end; i++, absX += distanceItem) {
                        if (i < 0) continue;

                        double value = graphResultArray.get(i);
                        // NaN values are skipped without starting a new path, so the line joins
                        // the values on either side of a gap.
                        if (!Double.isNaN(value)) {
                            lastX = (float) (pane.getRect().left + absX);
                            y = pane.getYPositionAtPrice(value);
                            if (path == null) {
                                path = new Path();
                                path.moveTo(lastX, y);
                                startX = lastX;
                            } else {
                                path.lineTo(lastX, y);
                            }
                        }
                    }

                    // nothing to draw when no visible value exists
                    if (path != null) {
                        // Draw line
                        graphContextCanvas.drawPath(path, mountainGraphPaint);

                        //Draw background
                        float bottom2 = pane.getRect().bottom - 1;
                        // The path is closed down to the pane bottom only after the line is
                        // stroked, so the vertical edges and the bottom are filled but not
                        // outlined.
                        path.lineTo(lastX, bottom2);
                        path.lineTo(startX, bottom2);
                        graphContextCanvas.drawPath(path, back);
                    }
                }
            }
        }
    }
}
