/*
 * Draws a fan of lines from the first placed point, plus the line through both points; each fan
 * line ends at the second point's x, with the vertical rise scaled by a fixed percentage. Slope (a
 * price rise) and run (a bar count) are editable parameters: setSlope and setRun move the second
 * point's price or date, while each draw recomputes both from the on-screen points and writes them
 * back into the parameter properties. Eight toggle fields, named like the Visible Lines
 * properties, let isLineAvailable suppress single fan lines. Extensions use a fixed dash for the
 * main line and the style dash for fan lines.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.gann;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

public class GannFan extends MultiPointsTool {
    private static final long serialVersionUID = 1L;
    /**
     * Rise percentages of the fan lines relative to the rise between the two points; index 4 (100)
     * repeats the main line and has no toggle.
     */
    private static final double[] GANN_ANGLES = new double[] { 12.5d, 25d, 33d, 50d, 100d, 200d, 300d, 400d, 800d };
    /**
     * Dash used only for the extension of the line through both points.
     */
    private static final float[] kDefaultPatternExt = new float[] {4F, 6F};
    /**
     * Property keys: draw finds the Parameters group by 400, and that group's slope and run
     * children by 401 and 402.
     */
    private static final int kGannLineParametersKey = 400;
    private static final int kGannLineParametersRunKey = 402;
    private static final int kGannLineParametersSlopeKey = 401;

    /**
     * Price difference from the first point to the second, recomputed on every draw.
     */
    private double slope;
    /**
     * Bar count from the first point to the second, negative when the second point lies left of
     * the first; recomputed on every draw.
     */
    private int run;

    /**
     * Toggle fields with the same names as the properties in setDefaultLines; all start true.
     */
    private boolean line8x1;
    private boolean line4x1;
    private boolean line3x1;
    private boolean line2x1;
    private boolean line1x8;
    private boolean line1x4;
    private boolean line1x3;
    private boolean line1x2;


    public GannFan(String symbolCode, int graphViewId) {
        super(symbolCode, graphViewId);

        line8x1 = true;
        line4x1 = true;
        line3x1 = true;
        line2x1 = true;
        line1x8 = true;
        line1x4 = true;
        line1x3 = true;
        line1x2 = true;

        type = ToolType.GannFan;
        name = "Gann Fan";
        requiredPoints = 2;

        setDefaultParameters();
        setDefaultStyles();
        setDefaultLines();
    }

    public double getSlope() {
        return slope;
    }

    /**
     * Takes effect only with a pane and exactly two prices and dates; otherwise neither the point
     * nor the field changes. Example: a first price of 1.2000 and a slope of 0.0050 move the
     * second price to 1.2050.
     */
    public void setSlope(double slope) {
        if(pane != null && priceArray.size() == 2 && dates.size() == 2) {
            double price = priceArray.get(0);
            double secondPrice = price + slope;
            priceArray.set(1, secondPrice);
            this.slope = slope;
        }
    }

    public int getRun() {
        return run;
    }

    /**
     * Needs the same two-point state as setSlope, and moves the second date to the bar that lies
     * run bars after the first point's bar.
     */
    public void setRun(int run) {
        if(pane != null && priceArray.size() == 2 && dates.size() == 2) {
            try {
                long timeFrom = dates.get(0);
                int fromIndex = GraphUtil.findIndex(pane, timeFrom);
                long timeTo = dates.get(1);
                int endIndex = GraphUtil.findIndex(pane, timeTo);
                // If either date is not found on the chart, both the point and the run field stay
                // unchanged.
                if(fromIndex < 0 || endIndex < 0) {
                    return;
                }
                int newToIndex = fromIndex + run;
                // Example: first bar 40 and run -10 target bar 30; a target below 0, or at or past
                // the history count, leaves the second date as it was.
                if(newToIndex >= 0 && newToIndex < pane.getGraphView().getHistoryRecordCount()) {
                    long newTime = GraphUtil.findDate(pane, newToIndex);
                    dates.set(1, newTime);
                }
            } catch(Exception e) {
                //Do nothing
            }
            // Stored even when no target bar existed or an exception was caught, but not after the
            // early return above.
            this.run = run;
        }
    }

    @Override
    protected void setDefaultParameters() {
        // Slope and run start from the current fields, which are zero at construction, and draw
        // overwrites them on every frame.
        ToolProperty propertyGroup = new ToolProperty(this, "Parameters", "", "", ToolPropertyType.Group, kGannLineParametersKey);
        ToolProperty slopeProp = new ToolProperty(this, "Slope", "slope", this.slope, ToolPropertyType.DoubleField, kGannLineParametersSlopeKey,
            new ToolProperty.ValueHolder(0d, Double.MAX_VALUE, 0.001));
        ToolProperty indexRunProp = new ToolProperty(this, "Run", "run", run, ToolPropertyType.IntField, kGannLineParametersRunKey,
            new ToolProperty.ValueHolder(Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
        // The slope editor shows five decimal places.
        slopeProp.setDecimalPrecision(5);

        propertyGroup.addPropety(slopeProp);
        propertyGroup.addPropety(indexRunProp);

        properties.add(propertyGroup);
    }

    @Override
    public void setDefaultStyles()
    {
        ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(
            ToolPropertyIndex.Color,
            ToolPropertyIndex.Size,
            ToolPropertyIndex.DashStyle,
            ToolPropertyIndex.Visible,
            ToolPropertyIndex.Locked,
            ToolPropertyIndex.DrawExtensions));
        properties.add(styleGroup);
    }

    /**
     * Each toggle gets the name of one line field, the same fields that isLineAvailable reads.
     */
    private void setDefaultLines() {
        ToolProperty group = new ToolProperty(this, "Visible Lines", "", "", ToolPropertyType.Group);
        ToolProperty prop = new ToolProperty(this, "Line 8x1", "line8x1", true, ToolPropertyType.ToggleSwitch);
        group.addPropety(prop);
        prop = new ToolProperty(this, "Line 4x1", "line4x1", true, ToolPropertyType.ToggleSwitch);
        group.addPropety(prop);
        prop = new ToolProperty(this, "Line 3x1", "line3x1", true, ToolPropertyType.ToggleSwitch);
        group.addPropety(prop);
        prop = new ToolProperty(this, "Line 2x1", "line2x1", true, ToolPropertyType.ToggleSwitch);
        group.addPropety(prop);
        prop = new ToolProperty(this, "Line 1x8", "line1x8", true, ToolPropertyType.ToggleSwitch);
        group.addPropety(prop);
        prop = new ToolProperty(this, "Line 1x4", "line1x4", true, ToolPropertyType.ToggleSwitch);
        group.addPropety(prop);
        prop = new ToolProperty(this, "Line 1x3", "line1x3", true, ToolPropertyType.ToggleSwitch);
        group.addPropety(prop);
        prop = new ToolProperty(this, "Line 1x2", "line1x2", true, ToolPropertyType.ToggleSwitch);
        group.addPropety(prop);

        properties.add(group);
    }

    /**
     * Maps a GANN_ANGLES index to its toggle: 0 to 3 are the 1xN lines (12.5 to 50 percent), 5 to
     * 8 the Nx1 lines (200 to 800 percent); index 4 and any other index are always drawn.
     */
    private boolean isLineAvailable(int index) {
        switch(index) {
        case 0:
            return line1x8;
        case 1:
            return line1x4;
        case 2:
            return line1x3;
        case 3:
            return line1x2;
        case 5:
            return line2x1;
        case 6:
            return line3x1;
        case 7:
            return line4x1;
        case 8:
            return line8x1;
        default:
            return true;
        }
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        super.draw(canvas, pane);
        PointF[] toolPoints = getToolPoints();
        if (toolPoints.length == 0) {
            return;
        }
        ToolProperty commonStyleProperyGroup = findCommonStyleGroup();
        int color = Color.GRAY;
        int lineWidth = 1;
        float[] pattern = null;
        // Extensions are on unless the style group turns them off.
        boolean drawExtensions = true;
        if (commonStyleProperyGroup != null) {
            ToolProperty property = commonStyleProperyGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            // A hidden tool returns before drawing and before slope and run are refreshed.
            if (property != null && !((Boolean)property.getValue())) {
                return;
            }
            property = commonStyleProperyGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
            if (property != null) {
                color = (Integer)property.getValue();
            }
            property = commonStyleProperyGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
            if (property != null) {
                lineWidth = (Integer)property.getValue();
            }
            property = commonStyleProperyGroup.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
            if (property != null) {
                pattern = AbstractTool.getLineDashPattern((Integer)property.getValue());
            }
            property = commonStyleProperyGroup.findStyleProperty(ToolPropertyIndex.DrawExtensions.getCode());
            if (property != null) {
                drawExtensions = (Boolean)property.getValue();
            }
        }
        RectF rect = pane.getRect();
        PointF firstPoint = toolPoints[0];
        PointF secondPoint = firstPoint;
        // With only one point placed, the second mirrors the first, so slope and run come out as 0
        // and every fan line collapses onto the point.
        if (toolPoints.length == requiredPoints) {
            secondPoint = toolPoints[1];
        }
        int firstIndex = GraphUtil.findIndex(firstPoint, pane);
        int secondIndex = GraphUtil.findIndex(secondPoint, pane);
        // Slope is a price difference read from the two y positions, and run is a bar difference
        // read from the two x positions.
        double firstPointPrice = pane.getPriceAtYPosition(firstPoint.y);
        double secondPointPrice = pane.getPriceAtYPosition(secondPoint.y);
        slope = secondPointPrice - firstPointPrice;
        run = secondIndex - firstIndex;

        // Copies the fresh slope and run into the Parameters group so the editor shows the drawn
        // geometry; a missing group or child is skipped.
        ToolProperty parameters = findPropertyByKey(kGannLineParametersKey);
        if(parameters != null) {
            ToolProperty property = parameters.findPropertyAtKey(kGannLineParametersSlopeKey);
            if(property != null) {
                property.setValue(slope, false);
            }
            property = parameters.findPropertyAtKey(kGannLineParametersRunKey);
            if(property != null) {
                property.setValue(run, false);
            }
        }

        try {
            canvas.save();
            canvas.clipRect(rect);
            // The main line's extension uses the fixed kDefaultPatternExt dash, not the style
            // dash.
            if (drawExtensions) {
                drawExtensions(canvas, firstPoint, secondPoint, rect, lineWidth, color, GannFan.kDefaultPatternExt);
            }
            GraphicUtils.drawLine(canvas, rect, firstPoint, secondPoint, lineWidth, color, pattern);
            // Fan lines are drawn after the main line, in GANN_ANGLES order.
            for (int i = 0; i < GANN_ANGLES.length; i++) {
                if(!isLineAvailable(i)) {
                    continue;
                }
                double ratio = GANN_ANGLES[i]/100d;
                // The rise is scaled and truncated to whole pixels; a 40-pixel rise gives 5 at
                // 12.5 percent and 320 at 800 percent, and the end point keeps the second point's
                // x.
                int nY = (int)((secondPoint.y - firstPoint.y) * ratio);
                PointF anglePoint = new PointF(secondPoint.x, firstPoint.y + nY);
                if (drawExtensions) {
                    // Fan-line extensions use the style dash.
                    drawExtensions(canvas, firstPoint, anglePoint, rect, lineWidth, color, pattern);
                }
                GraphicUtils.drawLine(canvas, rect, firstPoint, anglePoint, lineWidth, color, pattern);
            }
            // Handles mark only the two placed points, not the ends of the fan lines.
            if(shouldDrawHandles()) {
                drawHandle(canvas, firstPoint);
                drawHandle(canvas, secondPoint);
            }
        } finally {
            canvas.restore();
        }
    }
}
