/*
 * Draws a seven-point Three Drivers harmonic pattern: six zigzag legs between consecutive points
 * plus two thin retracement lines, 1–3 and 3–5, each labelled with its Fibonacci ratio. draw reads
 * the style properties, walks the Relations list, skips lines whose later point is not yet placed,
 * and registers each drawn line for hit testing. It then draws the labels and the handles. Labels
 * use a lazily built LabelStyle that is restyled on every draw.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.LabelStyle;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

import java.util.ArrayList;
import java.util.List;

public class ThreeDriversPattern extends HarmonicPattern {
	private static final long serialVersionUID = 1L;

	/**
	 * Lines to draw, in order; index1 is the later point in each entry, so a line appears as soon
	 * as that point exists.
	 */
	List<Relations> connections2Darr;
    private boolean shouldDrawFibLevels = true;
    
    /**
     * Transient helpers built lazily, so they are null after deserialisation and recreated on the
     * first draw.
     */
    transient LabelStyle labelStyle;
    protected transient Rect textBounds;
    
    @Override
    public String getPointSymbolAt(int index) {
        // The pattern shows no per-point letters; every index maps to an empty string.
        return "";
    }

    public ThreeDriversPattern(String symbol, int graphId) {
        super(symbol, graphId);
        
        type = ToolType.ThreeDriversPattern;
        name = "Three Drivers Pattern";
        // Seven taps complete the pattern, replacing the base default of five.
        requiredPoints = 7;
        connections2Darr = new ArrayList<>();
        connections2Darr.add(new Relations(1, 0, true));
        connections2Darr.add(new Relations(2, 1, true));
        connections2Darr.add(new Relations(3, 2, true));

        // Non-border relation: drawn at width 1 whatever the Size style says.
        connections2Darr.add(new Relations(3, 1, false));

        connections2Darr.add(new Relations(4, 3, true));
        connections2Darr.add(new Relations(5, 4, true));

        connections2Darr.add(new Relations(5, 3, false));

        connections2Darr.add(new Relations(6, 5, true));
        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    public void setDefaultStyles() {
        ArrayList<ToolPropertyIndex> indices = ToolPropertyHelper.asList(
                ToolPropertyIndex.Color,
                ToolPropertyIndex.ColorText,
                ToolPropertyIndex.FontSize,
                ToolPropertyIndex.Size,
                ToolPropertyIndex.Visible,
                ToolPropertyIndex.Locked);

        ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, indices);
        // Adds a toggle for the Fibonacci labels next to the standard styles, keyed by the name
        // shouldDrawFibLevels.
        ToolProperty prop = new ToolProperty(this, 
        		"Show Fibonacci Levels", "shouldDrawFibLevels", shouldDrawFibLevels, ToolPropertyType.ToggleSwitch);
        styleGroup.addPropety(prop);
        // Replaces the defaults: red for lines and label background, shown as Border Color, and
        // white label text.
        prop = styleGroup.findPropertyAtKey(ToolPropertyIndex.Color.getCode());
        if (prop != null) {
            prop.setValue(Color.RED);
            prop.setDisplayName("Border Color");
        }
        prop = styleGroup.findPropertyAtKey(ToolPropertyIndex.ColorText.getCode());
        if (prop != null) {
            prop.setValue(Color.WHITE);
            prop.setDisplayName("Text Color");
        }

        properties.add(styleGroup);
    }

	@Override
    public void draw(Canvas canvas, Pane pane) {
        super.draw(canvas, pane);

        PointF[] points = getToolPoints();

        if (points.length == 0) {
            return;
        }

        // Fallbacks used when the style group or one of its properties is missing.
        int width = 1, color = Color.GRAY, textColor = Color.WHITE;
        float textSize = 20;

        ToolProperty styleGroup = findCommonStyleGroup();
        if (styleGroup != null) {
            ToolProperty visibleProp = styleGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (visibleProp != null && (boolean) visibleProp.getValue() == false) {
                return;
            }

            ToolProperty prop = styleGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
            if (prop != null) {
                color = (int) prop.getValue();
            }
            prop = styleGroup.findStyleProperty(ToolPropertyIndex.ColorText.getCode());
            if (prop != null) {
                textColor = (int) prop.getValue();
            }
            prop = styleGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
            if (prop != null) {
                width = (int) prop.getValue();
            }
            prop = styleGroup.findStyleProperty(ToolPropertyIndex.FontSize.getCode());
            if (prop != null) {
                // Font size is read as a Float, unlike the int colour and width values.
                textSize = (Float) prop.getValue();
            }

        }

        RectF rect = pane.getRect();
        try {
            canvas.save();
            canvas.clipRect(rect);

            for (int i = 0; i < connections2Darr.size(); i++) {
                Relations rels = connections2Darr.get(i);

                // Only index1 is checked because index2 is the smaller index in every relation
                // built in the constructor; while points are still being placed, later lines are
                // skipped.
                if (rels.index1 >= points.length) {
                    continue;
                }
                PointF p1 = points[rels.index1];
                PointF p2 = points[rels.index2];
                float widthdose = 1f;
                if (rels.applyBorder) {
                    widthdose = width;
                }
                GraphicUtils.drawLine(canvas, rect, p1, p2, widthdose, color, null);
                // Each line joins lastToolPath, which the base hitTest uses, so selection depends
                // on a prior draw.
                addLineInHitPath(p1, p2);
            }

            // Labels are drawn after the lines so they sit on top, and handles are drawn last.
            drawPatternInfo(canvas, points, textSize, color, textColor);

            if (shouldDrawHandles()) {
                for (int i = 0; i < points.length; i++) {
                    drawSubHandle(canvas, points[i], color);
                }
            }
        } finally {
            canvas.restore();
        }
    }

    private void drawPatternInfo(Canvas canvas, PointF[] points, float textSize, int fillColor, int textColor) {
        if (labelStyle == null) {
            labelStyle = new LabelStyle();
        }

        labelStyle.setTextSize(textSize);
        labelStyle.setTextColor(textColor);
        labelStyle.setBackgroundColor(fillColor);
        // No border colour (0) and a corner radius of 4; padding is 2 density-independent pixels
        // on each side.
        labelStyle.setBorderColor(0);
        labelStyle.setCornerRadius(4);
        float padding = MainHost.getDIPSize(2);
        labelStyle.setPaddingLeft(padding);
        labelStyle.setPaddingTop(padding);
        labelStyle.setPaddingRight(padding);
        labelStyle.setPaddingBottom(padding);

        // Only the Fibonacci labels depend on this toggle; the label style above is set either
        // way.
        if (shouldDrawFibLevels) {
            drawFibLevels(canvas, points);
        }
    }

    private void drawFibLevels(Canvas canvas, PointF[] points) {
        if (points.length > 3) {
            String fibMiddle = Localizer.format("%.3f", calcFibLevel(points[1].y, points[2].y, points[3].y));
            PointF fibMiddlePoint = findCenterPoint(points[1], points[3]);
            drawFibLevel(canvas, fibMiddlePoint, fibMiddle);
        }
        // The second ratio does the same for points 3, 4 and 5 once six points exist.
        if (points.length > 5) {
            String fibMiddle = Localizer.format("%.3f", calcFibLevel(points[3].y, points[4].y, points[5].y));
            PointF fibMiddlePoint = findCenterPoint(points[3], points[5]);
            drawFibLevel(canvas, fibMiddlePoint, fibMiddle);
        }
    }

    private void drawFibLevel(Canvas canvas, PointF pt, String fib) {
        if (textBounds == null)
            textBounds = new Rect();

        GraphicUtils.getTextBounds(fib, labelStyle.getTextSize(), textBounds);

        // Shifting left by half the text width centres the label horizontally; vertical centring
        // comes from AlignmentY.CENTER.
        PointF point = new PointF(pt.x - textBounds.width() / 2, pt.y);

        GraphicUtils.drawTextLabel(canvas, point, fib, labelStyle, GraphicUtils.AlignmentY.CENTER);
    }
}
