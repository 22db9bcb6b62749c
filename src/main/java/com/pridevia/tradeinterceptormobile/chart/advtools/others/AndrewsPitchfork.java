/*
 * Draws a three-point pitchfork chart tool on an Android canvas in one of three styles, with
 * parallel level lines and translucent bands between them. The constructor fixes three required
 * points and builds the style, level and background properties. draw reads line color, width and
 * dash from those properties and clips to the pane. Once all three points exist, it derives each
 * style's anchor points and adds segments to the hit path through addLineInHitPath, then calls
 * drawLevels before drawing the median and handle lines. hitTest checks a touch against the
 * inherited lastToolPath.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.others;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsUtils;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsUtils.IntersectPointWrapper;

import java.util.ArrayList;
import java.util.List;

public class AndrewsPitchfork extends MultiPointsTool {

    private static final long serialVersionUID = 1L;

    private AndrewsPitchforkStyle andrewsPitchforkStyle;
    /**
     * Alpha used for the band fills in drawLevels; the Background slider below offers 0 to 255
     * with the same default of 50.
     */
    private int background = 50;

    /**
     * Bounds reused on every drawLevels call; being transient it is not serialized, so drawLevels
     * recreates it lazily whenever it is null.
     */
    transient RectF toolRect;

    /**
     * Picks which anchor points draw derives from the three placed points; the Style property
     * below lists the same three values.
     */
    public enum AndrewsPitchforkStyle {
        Ordinal, Schiff, Inside;
    }

    public AndrewsPitchfork(String symbol, int graphId) {
        super(symbol, graphId);

        type = ToolType.AndrewsPitchfork;
        name = "Andrews Pitchfork";

        // p1 is the pivot and p2 and p3 span the handle; draw only builds the full pitchfork when
        // exactly this many points are placed.
        requiredPoints = 3;

        andrewsPitchforkStyle = AndrewsPitchforkStyle.Ordinal;

        setDefaultParameters();
        setDefaultStyles();
        setDefaultLevels();
    }

    @Override
    public void setDefaultStyles() {
        // Groups the median line's line properties with the Visible and Locked flags, which draw
        // looks up by the same index codes.
        ToolProperty propertyStyleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(ToolPropertyIndex.LineGroupProps, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
        ToolProperty linePropertyGroup = propertyStyleGroup.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
        linePropertyGroup.setDisplayName("Median Line");

        ToolProperty andrewsPitchforkStyleProperty = new ToolProperty(this, "Style", "andrewsPitchforkStyle", AndrewsPitchforkStyle.Ordinal, ToolPropertyType.MultiValue);
        andrewsPitchforkStyleProperty.addPropety(new ToolProperty(this, "Ordinal", "", AndrewsPitchforkStyle.Ordinal, ToolPropertyType.TitleValue));
        andrewsPitchforkStyleProperty.addPropety(new ToolProperty(this, "Schiff", "", AndrewsPitchforkStyle.Schiff, ToolPropertyType.TitleValue));
        andrewsPitchforkStyleProperty.addPropety(new ToolProperty(this, "Inside", "", AndrewsPitchforkStyle.Inside, ToolPropertyType.TitleValue));

        propertyStyleGroup.addPropety(andrewsPitchforkStyleProperty);

        properties.add(propertyStyleGroup);
    }

    @Override
    public void setDefaultLevels() {
        ToolProperty propertyGroup = new ToolProperty(this, "Levels", "", "", ToolPropertyType.Group);

        ToolProperty levelProp = new ToolProperty(this, "Levels", "", null, ToolPropertyType.Levels, ToolPropertyIndex.Levels.getCode(), null);
        propertyGroup.addPropety(levelProp);

        // Slider from 0 to 255 in steps of 1.
        ToolProperty backgroundProp = new ToolProperty(this, "Background", "background", 50, ToolPropertyType.Slider, new ToolProperty.ValueHolder<>(0, 255, 1));
        propertyGroup.addPropety(backgroundProp);

        properties.add(propertyGroup);

        // Each level value becomes a multiplier in drawLevels. For example, in the Ordinal style,
        // 0 lies on the median and 1 passes through p3 on one side and its mirror image on the
        // other.
        addLavelGroupProp(0, Color.YELLOW, 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, true, 3);
        addLavelGroupProp(0.236f, Color.RED, 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, true, 3);
        addLavelGroupProp(0.382f, Color.rgb(0, 100, 0), 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, true, 3);
        addLavelGroupProp(0.5, Color.rgb(0, 255, 0), 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, true, 3);
        addLavelGroupProp(0.618f, Color.rgb(144, 238, 144), 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, true, 3);
        addLavelGroupProp(0.764f, Color.BLUE, 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, true, 3);
        addLavelGroupProp(1, Color.rgb(165, 42, 42), 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, true, 3);
        addLavelGroupProp(1.5, Color.rgb(138, 43, 226), 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, false, 3);
        addLavelGroupProp(1.618f, Color.rgb(138, 43, 226), 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, false, 3);
        addLavelGroupProp(2, Color.rgb(138, 43, 226), 1, 0, new ToolProperty.ValueHolder<>(0.0, 10.0, 0.001), 0, false, 3);
    }

    @Override
    public void fillValuesForPane(List<PointF> points) throws Exception {
        // Only replaces priceArray and dates with empty lists of capacity requiredPoints; with no
        // pane or no points the existing lists are kept.
        if (pane != null && points.size() > 0) {
            priceArray = new ArrayList<>(requiredPoints);
            dates = new ArrayList<>(requiredPoints);
        }
    }

    @Override
    public boolean hitTest(PointF point) {
        // Relies on the segments the last draw call added to the hit path, so a tool not yet drawn
        // has nothing to hit.
        return GraphicUtils.isPathSelected(lastToolPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        super.draw(canvas, pane);

        PointF[] points = getToolPoints();
        // With no placed points there is nothing to draw.
        if (points.length == 0) {
            return;
        }

        ToolProperty styleProperty = findCommonStyleGroup();
        float lineWidth = 1;
        int lineColor = Color.GRAY;
        float[] linePattern = null;
        // Falls back to a gray, 1-wide solid line when the style group or any of its entries is
        // missing.
        if (styleProperty != null) {
            ToolProperty propVisible = styleProperty.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            // A hidden tool returns before the canvas is saved, so there is no restore to balance.
            if (propVisible != null && !(boolean) propVisible.getValue()) {
                return;
            }

            ToolProperty lineProperty = styleProperty.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
            if (lineProperty != null) {
                ToolProperty colorProp = lineProperty.findStyleProperty(ToolPropertyIndex.Color.getCode());
                lineColor = colorProp != null ? (int) colorProp.getValue() : Color.GRAY;

                ToolProperty sizeProp = lineProperty.findStyleProperty(ToolPropertyIndex.Size.getCode());
                lineWidth = sizeProp != null ? (int) sizeProp.getValue() : 1;

                ToolProperty styleProp = lineProperty.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
                linePattern = styleProp != null ? AbstractTool.getLineDashPattern((int) styleProp.getValue()) : null;
            }
        }

        RectF rect = pane.getRect();

        // restore sits in finally so the clip to the pane rectangle never leaks into later
        // drawing, even if a call below throws.
        try {
            canvas.save();
            canvas.clipRect(rect);

            if (points.length == requiredPoints) {
                PointF p1 = points[0];
                PointF p2 = points[1];
                PointF p3 = points[2];

                // For example, in Ordinal with p1=(0,0), p2=(100,-50) and p3=(100,50), startPoint
                // is (100,0). The median runs from p1 through (100,0) and is then extended to the
                // pane edge.
                switch (andrewsPitchforkStyle) {
                    case Ordinal:
                        PointF startPoint = GraphicUtils.getCenterPoint(p2, p3);
                        addLineInHitPath(p1, startPoint);
                        addLineInHitPath(startPoint, p2);
                        addLineInHitPath(startPoint, p3);

                        PointF newP1 = p1;
                        PointF newP2 = p2;
                        PointF newP3 = p3;

                        // Levels are drawn before the median and handle lines so those stay on
                        // top; the offsets are multiples of p3 minus startPoint, here (0,50) per
                        // unit.
                        drawLevels(canvas, pane, rect, newP1, newP2, newP3, startPoint, p1);

                        GraphicUtils.drawLine(canvas, rect, newP1, startPoint, lineWidth, lineColor, linePattern);
                        GraphicUtils.drawLine(canvas, rect, newP2, newP3, lineWidth, lineColor, linePattern);

                        // Extends the p1-to-startPoint direction past startPoint to the rectangle
                        // border; an empty point means no crossing was found, and then the
                        // extension is skipped.
                        IntersectPointWrapper wrapper = ToolsUtils.findIntersect(newP1, startPoint, rect);
                        if (!GraphicUtils.isEmptyPoint(wrapper.point)) {
                            addLineInHitPath(startPoint, wrapper.point);
                            GraphicUtils.drawLine(canvas, rect, startPoint, wrapper.point, lineWidth, lineColor, linePattern);
                        }
                        break;
                    // Schiff starts the median at the midpoint of p1 and p2 and aims it at the
                    // midpoint of p2 and p3. Its level offsets are multiples of p3 minus s2.
                    case Schiff:
                        PointF s1 = GraphicUtils.getCenterPoint(p1, p2);
                        PointF s2 = GraphicUtils.getCenterPoint(p2, p3);

                        PointF newSP1 = p1;
                        PointF newSP2 = p2;
                        PointF newSP3 = p3;

                        addLineInHitPath(newSP1, newSP2);
                        addLineInHitPath(newSP2, newSP3);
                        addLineInHitPath(s1, s2);

                        drawLevels(canvas, pane, rect, newSP1, newSP2, newSP3, s2, s1);

                        GraphicUtils.drawLine(canvas, rect, newSP1, newSP2, lineWidth, lineColor, linePattern);
                        GraphicUtils.drawLine(canvas, rect, newSP2, newSP3, lineWidth, lineColor, linePattern);

                        IntersectPointWrapper wrapperSchiff = ToolsUtils.findIntersect(s1, s2, rect);
                        if (!GraphicUtils.isEmptyPoint(wrapperSchiff.point)) {
                            GraphicUtils.drawLine(canvas, rect, s1, wrapperSchiff.point, lineWidth, lineColor, linePattern);
                        }
                        break;
                    // startPoint is the variable declared in the Ordinal case, since all cases
                    // share one switch scope. Here the median runs from the midpoint of p1 and p2
                    // through p3, and the levels grow from the p2-p3 midpoint.
                    case Inside:
                        startPoint = GraphicUtils.getCenterPoint(p1, p2);
                        PointF endPoint = GraphicUtils.getCenterPoint(p2, p3);
                        PointF levelStartPoint = GraphicUtils.getCenterPoint(startPoint, p2);

                        PointF newIP1 = p1;
                        PointF newIP2 = p2;
                        PointF newIP3 = p3;

                        addLineInHitPath(newIP1, newIP2);
                        addLineInHitPath(newIP2, newIP3);
                        addLineInHitPath(newIP3, startPoint);

                        drawLevels(canvas, pane, rect, newIP1, newIP2, newIP3, endPoint, levelStartPoint);

                        GraphicUtils.drawLine(canvas, rect, newIP1, newIP2, lineWidth, lineColor, linePattern);
                        GraphicUtils.drawLine(canvas, rect, newIP2, newIP3, lineWidth, lineColor, linePattern);

                        IntersectPointWrapper wrapperInside = ToolsUtils.findIntersect(startPoint, newIP3, rect);
                        if (!GraphicUtils.isEmptyPoint(wrapperInside.point)) {
                            GraphicUtils.drawLine(canvas, rect, startPoint, wrapperInside.point, lineWidth, lineColor, linePattern);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Preview while points are still being placed; with a single point this is a
                // zero-length line from the point to itself.
                PointF startPoint = points[0];
                PointF endPoint = points.length > 1 ? points[1] : startPoint;
                GraphicUtils.drawLine(canvas, rect, startPoint, endPoint, lineWidth, lineColor, linePattern);
            }

            // Handles are drawn for every placed point, including during the preview.
            if (shouldDrawHandles()) {
                for (int i = 0; i < points.length; i++) {
                    drawHandle(canvas, points[i]);
                }
            }
        } finally {
            canvas.restore();
        }
    }

    // Draws the level lines parallel to the median line and fills the bands between them.
    private void drawLevels(Canvas canvas, Pane pane, RectF rect, PointF p1, PointF p2, PointF p3, PointF startPoint, PointF endPoint) {
        ToolProperty levelsGroupProp = findLevelsGroupProperty();
        // Without any level properties, neither the bands nor the level lines are drawn.
        if (levelsGroupProp == null || levelsGroupProp.getInnerProperties().size() <= 0) {
            return;
        }

        Path trianglePath = new Path();
        GraphicUtils.addLinesToPath(trianglePath, new PointF[] { p1, p2, p3 });

        if (toolRect == null) {
            toolRect = new RectF();
        }
        // computeBounds overwrites toolRect with the triangle's bounds, which the next steps then
        // widen.
        trianglePath.computeBounds(toolRect, true);

        // left and top are set to -10 outright, while right and bottom grow by 10. For example,
        // bounds (40,30,200,180) with a pane of (0,0,300,200) give (-10,-10,210,190), and the
        // union then gives (-10,-10,300,200). Intersections thus land at or beyond the visible
        // edges.
        toolRect.left = -10;
        toolRect.right += 10;
        toolRect.top = -10;
        toolRect.bottom += 10;
        toolRect.union(rect);

        // The baseline ray from endPoint through startPoint, extended to toolRect; it closes the
        // band only when exactly one level is visible.
        IntersectPointWrapper x1 = ToolsUtils.findIntersect(endPoint, startPoint, toolRect);

        List<LevelDescriptor> linesList = new ArrayList<>();

        // The order matters because each band is bounded by two neighbouring entries of this list.
        List<ToolProperty> levels = getSortedLevels(levelsGroupProp);

        for (ToolProperty level : levels) {

            ToolProperty propVisible = level.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (propVisible != null && !(boolean) propVisible.getValue()) {
                continue;
            }

            // The four properties are used without null checks, so every level must carry all of
            // them or the cast and getValue calls below throw.
            ToolProperty valueProp = level.findPropertyAtKey(1000);
            ToolProperty colorProp = level.findPropertyAtKey(1002);
            ToolProperty widthProp = level.findPropertyAtKey(1004);
            ToolProperty lineStyleProp = level.findPropertyAtKey(1005);

            double value = (double) valueProp.getValue();
            int width = (int) widthProp.getValue();
            int color = (int) colorProp.getValue();
            float linePattern[] = AbstractTool.getLineDashPattern((int) lineStyleProp.getValue());

            // For example, value 0.5 with p3-startPoint=(0,50) gives an offset of (0,25).
            float offsetX = (float) ((p3.x - startPoint.x) * value);
            float offsetY = (float) ((p3.y - startPoint.y) * value);
            // newP1 and newP2 only give the direction for findIntersect. newP3 and newP4 are where
            // the two mirrored copies of the level start, on opposite sides of the baseline.
            PointF newP1 = new PointF(endPoint.x + offsetX, endPoint.y + offsetY);
            PointF newP2 = new PointF(endPoint.x - offsetX, endPoint.y - offsetY);
            PointF newP3 = new PointF(startPoint.x + offsetX, startPoint.y + offsetY);
            PointF newP4 = new PointF(startPoint.x - offsetX, startPoint.y - offsetY);
            IntersectPointWrapper x2 = ToolsUtils.findIntersect(newP1, newP3, toolRect);
            IntersectPointWrapper x3 = ToolsUtils.findIntersect(newP2, newP4, toolRect);

            LevelDescriptor line = new LevelDescriptor();
            line.firstPoint = newP3;
            line._firstPoint = x2;
            line.secondPoint = newP4;
            line._secondPoint = x3;
            line.color = color;
            line.width = width;
            line.linePattern = linePattern;
            linesList.add(line);
        }

        // A single visible level fills only the band between its positive copy and the baseline
        // ray x1.
        if (linesList.size() == 1) {
            LevelDescriptor line = linesList.get(0);

            int bgColor = GraphicUtils.getTransparentColor(background, line.color);
            // When findMidPoint returns a point, the polygon passes through it between the two
            // edge points; otherwise it joins them directly.
            PointF midPoint = GraphicUtils.findMidPoint(line._firstPoint, x1, rect);
            PointF[] path;
            if (midPoint != null) {
                path = new PointF[] { line.firstPoint, line._firstPoint.point, midPoint, x1.point, startPoint, line.firstPoint };
            } else {
                path = new PointF[] { line.firstPoint, line._firstPoint.point, x1.point, startPoint, line.firstPoint };
            }
            GraphicUtils.drawClipPath(canvas, path, rect, 0, bgColor, 1.0f);
        } else {
            // Each adjacent pair of levels fills two bands, one on each side of the baseline,
            // tinted with the earlier level's color at the background alpha. An empty list makes
            // this loop run zero times.
            for (int l = 1; l < linesList.size(); l++) {
                PointF midPoint;
                PointF[] path;

                LevelDescriptor line1 = linesList.get(l - 1);
                LevelDescriptor line2 = linesList.get(l);

                int color1 = line1.color;
                int bgColor = Color.argb(background, Color.red(color1), Color.green(color1), Color.blue(color1));
                midPoint = GraphicUtils.findMidPoint(line1._firstPoint, line2._firstPoint, rect);
                if (midPoint != null) {
                    path = new PointF[] { line1.firstPoint, line1._firstPoint.point, midPoint, line2._firstPoint.point, line2.firstPoint, line1.firstPoint };
                } else {
                    path = new PointF[] { line1.firstPoint, line1._firstPoint.point, line2._firstPoint.point, line2.firstPoint, line1.firstPoint };
                }
                GraphicUtils.drawClipPath(canvas, path, rect, 0, bgColor, 1.0f);

                midPoint = GraphicUtils.findMidPoint(line1._secondPoint, line2._secondPoint, rect);
                if (midPoint != null) {
                    path = new PointF[] { line1.secondPoint, line1._secondPoint.point, midPoint, line2._secondPoint.point, line2.secondPoint, line1.secondPoint };
                } else {
                    path = new PointF[] { line1.secondPoint, line1._secondPoint.point, line2._secondPoint.point, line2.secondPoint, line1.secondPoint };
                }
                GraphicUtils.drawClipPath(canvas, path, rect, 0, bgColor, 1.0f);
            }
        }

        // Level lines are drawn after all fills so the translucent bands never cover them. Each
        // line runs from its start point to its intersection with toolRect.
        for (int l = 0; l < linesList.size(); l++) {
            LevelDescriptor line = linesList.get(l);

            GraphicUtils.drawLine(canvas, rect, line.firstPoint, line._firstPoint.point, line.width, line.color, line.linePattern);
            GraphicUtils.drawLine(canvas, rect, line.secondPoint, line._secondPoint.point, line.width, line.color, line.linePattern);
        }
    }

    /**
     * Holds one visible level. firstPoint and secondPoint are where its positive and negative
     * copies start, and the underscored fields hold where each copy meets toolRect.
     */
    private static class LevelDescriptor {

        public PointF firstPoint;
        public PointF secondPoint;
        public IntersectPointWrapper _firstPoint;
        public IntersectPointWrapper _secondPoint;
        public int color;
        public float width;
        public float[] linePattern;
    };
}
