/*
 * Base for multi-point harmonic chart patterns: each tap adds one point until requiredPoints is
 * reached, after which taps select or move the finished tool. Subclasses set requiredPoints, draw
 * their lines and add them to lastToolPath, which hitTest checks the touch against. The fib-ratio
 * and midpoint helpers here serve the subclasses' labels.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class HarmonicPattern extends AbstractTool {
    private static final long serialVersionUID = 1L;

    protected boolean isFinished = false;
    /**
     * Default point count; subclasses replace it in their constructor before any touch.
     */
    protected int requiredPoints = 5;

    public abstract String getPointSymbolAt(int i);

    public HarmonicPattern(String symbol, int graphId) {
        super(symbol, graphId);
        isSinglePointTool = false;
    }

    protected int getRequiredPoints() {
        return requiredPoints;
    }

    @Override
    public void fillValuesForPane(List<PointF> pointList) throws Exception {
        // Starts fresh point lists sized for requiredPoints when any pixel points are given; with
        // an empty list or no pane nothing changes.
        if (pane != null) {
            List<PointF> pointsPixels = pointList;
            if (pointsPixels.size() > 0) {
                priceArray = new ArrayList<Double>(requiredPoints);
                dates = new ArrayList<Long>(requiredPoints);
            }
        }
    }

    @Override
    public boolean isFinalized() {
        return isFinished;
    }

    @Override
    public boolean hitTest(PointF pt) {
        return GraphicUtils.isPathSelected(lastToolPath, pt.x, pt.y, pane.getGraphView().getMasterPaneRectangle());
    }

    @Override
    public void touchDown(PointF pt) {
        // Checked before adding, so the tap that places the last point leaves isFinished false;
        // with 5 required, the fifth tap adds point five and only the sixth tap switches to
        // selection.
        isFinished = getRequiredPoints() <= priceArray.size();
        if (!isFinished) {
            try {
                long date = getDateByPoint(pt, pane);
                double price = pane.getPriceAtYPosition(pt.y);
                priceArray.add(price);
                dates.add(date);
                // The new point becomes the active handle, so a following drag moves it.
                handleHitIndex = priceArray.size() - 1;
                toolSelection = AbstractTool.ToolSelection.Handles;
            } catch (Exception ex) {
                Logger.write(ex);
            }
        } else {
            defineToolSelectionAtPoint(pt);
        }
    }

    @Override
    public void touchUp(PointF pt) {
        if (isFinished) {
            resetToolSelection();
        }
    }

    /**
     * Ratio of leg p2→p to leg p2→p1, never negative: p1=100, p2=200, p=150 gives |-50 / -100| =
     * 0.5; equal p1 and p2 give Infinity or NaN under float division.
     */
    protected float calcFibLevel(float p1, float p2, float p) {
        float ret = 0f;
        ret = Math.abs((p - p2) / (p1 - p2));
        return ret;
    }

    protected PointF findCenterPoint(PointF p1, PointF p2) {
        PointF ret;
        ret = new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
        return ret;
    }

    public void drawSubHandle(Canvas canvas, PointF pt, int color) {
        GraphicUtils.drawCircle(canvas, pane.getRect(), pt, 4, 1, color, Color.WHITE);
    }

    /**
     * One line between two point indices; applyBorder chooses the styled width instead of 1 when
     * drawing.
     */
    protected class Relations implements Serializable {
        private static final long serialVersionUID = 1L;
        public int index1;
        public int index2;
        public boolean applyBorder = false;

        public Relations(int i1, int i2, boolean border) {
            index1 = i1;
            index2 = i2;
            applyBorder = border;
        }
    }
}
