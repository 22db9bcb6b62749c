/*
 * Draws a multi-point pattern from two tables the subclass fills in its constructor: connect adds
 * segments between point indices and addRatio adds swing ratios. Both must run before
 * setDefaultStyles, which offers the Fibonacci toggle only when a ratio exists. Each draw reads
 * the common style group and sets up the shared label style. It then paints, clipped to the pane,
 * the segments (also added to the hit path), the ratio labels, the point names and the handles.
 * Entries whose indices go past the points placed so far are skipped, so a pattern still being
 * placed shows only its finished part.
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
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

import java.util.ArrayList;
import java.util.List;

/**
 * The patterns drawn the way the three drivers pattern is: segments between point indices (styled
 * width where applyBorder is set, else 1 px), each point named by getPointSymbolAt, and ratio labels
 * of one swing to another where the subclass adds them with addRatio.
 */
abstract class ConnectedPointsPattern extends HarmonicPattern {
    private static final long serialVersionUID = 1L;

    /**
     * Segments in drawing order; each joins index1 and index2 and is drawn thick when applyBorder
     * is set.
     */
    protected final List<Relations> connections = new ArrayList<>();

    /** index triples (p1, p2, p): the ratio |p - p2| / |p1 - p2|, shown midway between p1 and p. */
    private final List<int[]> ratios = new ArrayList<>();

    /**
     * When false, draw skips every ratio label; the toggle for it appears only if ratios exist.
     */
    private boolean shouldDrawFibLevels = true;

    /**
     * These are transient, so draw creates them on first use and again after deserialization;
     * drawLabel needs both set before it runs.
     */
    transient LabelStyle labelStyle;
    protected transient Rect textBounds;

    ConnectedPointsPattern(String symbol, int graphId) {
        super(symbol, graphId);
    }

    /**
     * Indices are not checked here; draw skips a segment while either end is unplaced.
     */
    protected void connect(int index1, int index2, boolean applyBorder) {
        connections.add(new Relations(index1, index2, applyBorder));
    }

    /**
     * Example: addRatio(0, 1, 2) on A, B, C gives BC/AB, labelled halfway between A and C.
     */
    protected void addRatio(int p1, int p2, int p) {
        ratios.add(new int[] {p1, p2, p});
    }

    public boolean isShouldDrawFibLevels() {
        return shouldDrawFibLevels;
    }

    public void setShouldDrawFibLevels(boolean shouldDrawFibLevels) {
        this.shouldDrawFibLevels = shouldDrawFibLevels;
    }

    @Override
    public void setDefaultStyles() {
        ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name,
                ToolPropertyHelper.asList(ToolPropertyIndex.Color, ToolPropertyIndex.ColorText, ToolPropertyIndex.FontSize,
                        ToolPropertyIndex.Size, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
        // This reads the ratio list, so subclasses call addRatio first; a pattern with no ratios
        // never shows the toggle.
        if (!ratios.isEmpty()) {
            styleGroup.addPropety(new ToolProperty(this, "Show Fibonacci Levels", "shouldDrawFibLevels",
                    shouldDrawFibLevels, ToolPropertyType.ToggleSwitch));
        }
        // Replaces the helper's defaults with a red border and white text, and renames both
        // properties.
        ToolProperty prop = styleGroup.findPropertyAtKey(ToolPropertyIndex.Color.getCode());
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

        int width = 1, color = Color.GRAY, textColor = Color.WHITE;
        float textSize = 20;
        ToolProperty styleGroup = findCommonStyleGroup();
        if (styleGroup != null) {
            ToolProperty prop = styleGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (prop != null && !(boolean) prop.getValue()) {
                return;
            }
            prop = styleGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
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
                textSize = (Float) prop.getValue();
            }
        }
        // Labels take the line colour as background, no border, corner radius 4 and 2 dip padding;
        // drawLabel relies on this being set first.
        if (labelStyle == null) {
            labelStyle = new LabelStyle();
        }
        if (textBounds == null) {
            textBounds = new Rect();
        }
        labelStyle.setTextSize(textSize);
        labelStyle.setTextColor(textColor);
        labelStyle.setBackgroundColor(color);
        labelStyle.setBorderColor(0);
        labelStyle.setCornerRadius(4);
        float padding = MainHost.getDIPSize(2);
        labelStyle.setPaddingLeft(padding);
        labelStyle.setPaddingTop(padding);
        labelStyle.setPaddingRight(padding);
        labelStyle.setPaddingBottom(padding);

        RectF rect = pane.getRect();
        try {
            canvas.save();
            canvas.clipRect(rect);
            for (Relations rels : connections) {
                // While only three points of a four-point pattern are placed, connect(3, 2) is
                // skipped and the earlier segments still draw.
                if (Math.max(rels.index1, rels.index2) >= points.length) {
                    continue;
                }
                PointF p1 = points[rels.index1];
                PointF p2 = points[rels.index2];
                // Swing segments take the styled width; the thin helper lines stay 1 px whatever
                // the size setting.
                GraphicUtils.drawLine(canvas, rect, p1, p2, rels.applyBorder ? width : 1f, color, null);
                addLineInHitPath(p1, p2);
            }
            if (shouldDrawFibLevels) {
                for (int[] r : ratios) {
                    // A ratio waits until its third point is placed; in each triple the shown
                    // subclasses add, that is the highest index.
                    if (r[2] >= points.length) {
                        continue;
                    }
                    // Three decimals are shown, so a level of 0.5 reads as 0.500.
                    String fib = Localizer.format("%.3f", calcFibLevel(points[r[0]].y, points[r[1]].y, points[r[2]].y));
                    drawLabel(canvas, findCenterPoint(points[r[0]], points[r[2]]), fib);
                }
            }
            for (int i = 0; i < points.length; i++) {
                String sign = getPointSymbolAt(i);
                if (sign.length() > 0) {
                    GraphicUtils.getTextBounds(sign, textSize, textBounds);
                    // a point above its neighbour gets its name above it, else below
                    PointF other = points[i == 0 ? Math.min(1, points.length - 1) : i - 1];
                    // Screen y grows downward, so a point at y 100 beside one at y 150 is the
                    // higher one and gets its name 1.5 text heights above. Point 0 is compared
                    // with point 1, and a lone point with itself, which also puts its name above.
                    float dy = points[i].y <= other.y ? -textBounds.height() * 1.5f : textBounds.height() * 1.5f;
                    drawLabel(canvas, new PointF(points[i].x, points[i].y + dy), sign);
                }
            }
            if (shouldDrawHandles()) {
                for (PointF point : points) {
                    drawSubHandle(canvas, point, color);
                }
            }
        } finally {
            canvas.restore();
        }
    }

    /**
     * Centres the text on pt by shifting it left half its width, measured at the label style's
     * size; CENTER alignment handles the vertical.
     */
    private void drawLabel(Canvas canvas, PointF pt, String text) {
        GraphicUtils.getTextBounds(text, labelStyle.getTextSize(), textBounds);
        PointF point = new PointF(pt.x - textBounds.width() / 2, pt.y);
        GraphicUtils.drawTextLabel(canvas, point, text, labelStyle, GraphicUtils.AlignmentY.CENTER);
    }
}
