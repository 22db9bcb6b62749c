/*
 * Lets the user drag the boundary between a selected pane and the pane above it. While dragging is
 * allowed, draw paints a translucent cover over the selected pane with a split line and a round
 * handle on its top edge. touchMove moves that top edge to the touch and moves the bottom of the
 * upper pane by the same amount, clamping so neither side drops below 60 pixels. Callers set the
 * chart and the selected pane before moving and call reset to end a drag and clear the cached
 * upper pane.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;

import java.util.List;

public class GraphDivider
{
    /**
     * Minimum height in pixels kept on each side of the divider while dragging.
     */
    private static final int GRAPH_DIVIDER_MIN_HEIGHT = 60;
    private boolean allowsDraging;
    private GraphView chart;
    private Pane selectedPane;
    private Pane overSelectedPane;

    /**
     * Translucent grey cover, a blue split line and a grey ring around the handle.
     */
    Paint transperantPaint, splitPaint, splitOuterPaint;

    public GraphDivider()
    {
        transperantPaint = new Paint();
        transperantPaint.setStyle(Paint.Style.FILL);
        transperantPaint.setColor(Color.argb(127, 205, 201, 201));
        transperantPaint.setAntiAlias(true);

        splitPaint = new Paint();
        splitPaint.setStyle(Paint.Style.FILL);
        splitPaint.setColor(Color.argb(200, 0, 0, 255));
        splitPaint.setAntiAlias(true);

        splitOuterPaint = new Paint();
        splitOuterPaint.setStyle(Paint.Style.FILL);
        splitOuterPaint.setColor(Color.argb(127, 139, 137, 137));
        splitOuterPaint.setAntiAlias(true);
    }

    public boolean isAllowsDraging() {
        return allowsDraging;
    }

    public void setAllowsDraging(boolean allowsDraging) {
        this.allowsDraging = allowsDraging;
    }

    public GraphView getChart() {
        return chart;
    }

    public void setChart(GraphView chart) {
        this.chart = chart;
    }

    public Pane getSelectedPane() {
        return selectedPane;
    }

    public void setSelectedPane(Pane selectedPane) {
        this.selectedPane = selectedPane;
    }

    public void reset()
    {
        this.allowsDraging = false;
        this.chart = null;
        this.selectedPane = null;
        this.overSelectedPane = null;
    }

    private Pane findPaneOverSelectedPane()
    {
        // Walks the pane list from the end and, on finding the selected pane, takes the entry just
        // before it. The result is cached until reset, and stays null when the selected pane is
        // first or absent.
        if( this.overSelectedPane == null )
        {
            List<Pane> paneList = this.chart.getPaneList();
            for(int i = paneList.size() - 1; i >= 0; --i)
            {
                Pane pane = paneList.get(i);
                if( this.selectedPane == pane )
                {
                    if( --i > -1)
                    {
                        this.overSelectedPane = paneList.get(i);
                    }
                }
            }
        }

        return this.overSelectedPane;
    }

    private void resizePanes(RectF selectedPaneFrame, float top, float distance)
    {
        // resize selected pane
        selectedPaneFrame.top = top;
        // The selected pane keeps its bottom while its top moves to the touch.
        this.selectedPane.setFrame(selectedPaneFrame);

        // resize over selected pane
        RectF f = new RectF(this.overSelectedPane.getFrame());
        // distance is the old top minus the new top, so dragging up by 40 pulls the upper pane's
        // bottom up by 40.
        f.bottom -= distance;
        this.overSelectedPane.setFrame(f);
    }

    public void draw(android.graphics.Canvas g)
    {
        if(this.allowsDraging)
        {
            this.drawSplitFrame(g);
        }
    }

    private void drawSplitFrame(Canvas g)
    {
        if(this.selectedPane != null && this.chart != null)
        {
            RectF rect = this.selectedPane.getRect();
            g.drawRect(rect, this.transperantPaint);
            // The split line is 3 px tall, from one pixel above the top edge to two below.
            g.drawRect(new RectF(rect.left, rect.top - 1f, rect.right, rect.top + 2f), splitPaint);

            // The handle is centred at half of rect.right, which is the horizontal middle only
            // when the pane starts at x = 0.
            g.drawCircle(rect.right/2f, rect.top, 14f, splitOuterPaint);
            g.drawCircle(rect.right/2f, rect.top, 7f, splitPaint);
        }
    }

    public void touchMove(PointF touch)
    {
        float delta;
        Logger.write(Logger.Condition.ERROR, "S:%f, %f", touch.x, touch.y );
        // Needs chart and selectedPane to be set; the upper pane is found on the first move and
        // reused after that.
        this.overSelectedPane = this.findPaneOverSelectedPane();
        RectF selectedPaneFrame = this.selectedPane.getFrame();
        // Positive delta means the touch is above the current top edge, so the divider moves up.
        delta = selectedPaneFrame.top - touch.y;

        // is moved up?
        if(delta >= 0)
        {
            // yes

            // is moving allowed
            if (this.overSelectedPane.getFrame().top + GRAPH_DIVIDER_MIN_HEIGHT > touch.y)
            {
                // Example: upper pane top 100 and touch at y 130 give a touch raised to 160, so
                // the upper pane keeps at least 60 px.
                float distance = this.overSelectedPane.getFrame().top + GRAPH_DIVIDER_MIN_HEIGHT;
                touch.y = (int) distance;
                // update
                delta = selectedPaneFrame.top - touch.y;
            }
        } else
        {
            // no
            float distance = selectedPaneFrame.bottom - GRAPH_DIVIDER_MIN_HEIGHT;
            // is moving allowed
            if (distance < touch.y)
            {
                // Example: selected pane bottom 400 and touch at 380 give a touch limited to 340,
                // so the selected pane keeps at least 60 px.
                touch.y = (int) distance;
                // update
                delta = selectedPaneFrame.top - touch.y;
            }
        }

        // resize the panes
        this.resizePanes(selectedPaneFrame, touch.y, delta);
        // After a manual drag the layout manager is told the current layout is no longer the
        // default one.
        this.chart.getLayoutManager().setDefaultLayout(false);
    }
}
