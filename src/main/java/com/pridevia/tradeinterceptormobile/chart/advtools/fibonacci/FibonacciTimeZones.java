/*
 * Draws a chart tool made of vertical lines placed at whole-bar offsets from the first point, each
 * offset being a level value times the bar distance between the two placed points. The constructor
 * builds the property groups that draw and drawLevels later read back, and draw turns the style
 * group into the trend line's colour, width and dash. drawLevels gathers one descriptor per kept
 * level, then paints in three passes: translucent bands between neighbouring lines, the lines, and
 * optional labels. Each drawn segment is also added to the hit path that hitTest checks, so
 * selection follows the most recent draw.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.TextHorizontalAlignment;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

import java.util.ArrayList;
import java.util.List;

public class FibonacciTimeZones extends MultiPointsTool {
    private static final long serialVersionUID = 1L;

    /**
     * Drawing data for one level, gathered in a first pass so that the bands, lines and labels can
     * be painted in separate passes and stack in that order.
     */
    private class ToolLevelDescriptor {
        public PointF firstPoint;
        public PointF secondPoint;
        public int color;
        public float width;
        public float[] linePattern;
        public PointF textPoint;
        public String text;
        public float textSize;
        public int textColor;
    }

    /**
     * Read by drawLevels to place each label left of, centred on or right of its line.
     */
    private TextHorizontalAlignment textHorizontalAlignment;
    private boolean showDescriptionForLevels;
    /**
     * Opacity for the bands between neighbouring levels; the matching slider runs from 0 to 255
     * and starts at 50.
     */
    private int background;

    /**
     * Reused text-measuring buffer, created on first use; being transient, it is created again
     * after the tool is deserialised.
     */
    private transient Rect descSize;

    public FibonacciTimeZones(String symbolCode, int graphViewId) {
        super(symbolCode, graphViewId);
        type = ToolType.FibonacciTimeZones;
        name = "Time Zones";
        requiredPoints = 2;
        textHorizontalAlignment = TextHorizontalAlignment.Left;

        showDescriptionForLevels = true;
        background = 50;

        // Each call appends a property group to properties, so this order fixes the order of the
        // groups.
        setDefaultParameters();
        setDefaultStyles();
        setDefaultLevels();
    }

    @Override
    public void setDefaultStyles()
    {
        ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(
            ToolPropertyIndex.Color,
            ToolPropertyIndex.Size,
            ToolPropertyIndex.DashStyle,
            ToolPropertyIndex.Visible,
            ToolPropertyIndex.Locked));

        // Replaces the helper group's default dash style with code 6, which getLineDashPattern in
        // draw turns into the dash for the trend line.
        styleGroup.findPropertyAtKey(ToolPropertyIndex.DashStyle.getCode()).setValue(6);

        properties.add(styleGroup);
    }

    @Override
    protected void setDefaultLevels() {
        // The toggle and the slider below are given the names of the showDescriptionForLevels and
        // background fields, the same fields drawLevels reads.
        ToolProperty levelsGroup = new ToolProperty(this, "Levels", "", "", ToolPropertyType.Group, null);
        levelsGroup.addPropety(new ToolProperty(this, "Levels", "", null, ToolPropertyType.Levels, ToolPropertyIndex.Levels.getCode(), null));
        ToolProperty toggleShowDesc;
        levelsGroup.addPropety(toggleShowDesc = new ToolProperty(this, "Show description for levels", "showDescriptionForLevels", showDescriptionForLevels, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.LevelPercentage.getCode(), null));
        levelsGroup.addPropety(ToolPropertyHelper.getTextHorizontalAlignmentProperty(this, textHorizontalAlignment));
        levelsGroup.addPropety(new ToolProperty(this, "Background", "background", 50, ToolPropertyType.Slider, new ToolProperty.ValueHolder(0, 255, 1)));
        properties.add(levelsGroup);

        // Eleven default levels at the Fibonacci numbers 0 to 89, with one colour for line and
        // text; with a bar distance of 5, level 89 lands 445 bars from the first point.
        int color = Color.rgb(65, 105, 225);
        addLavelGroupProp(0, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(1, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(2, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(3, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(5, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(8, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(13, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(21, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(34, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(55, color, 1, 0, null, color, true, 0);
        addLavelGroupProp(89, color, 1, 0, null, color, true, 0);
    }

    @Override
    public boolean hitTest(PointF point) {
        // Tests against lastToolPath, which draw fills through addLineInHitPath, so only lines
        // drawn in the most recent frame can be hit.
        return GraphicUtils.isPathSelected(lastToolPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        super.draw(canvas, pane);
        PointF[] toolPoints = getToolPoints();
        // No points placed yet, so there is nothing to draw.
        if (toolPoints.length == 0) {
            return;
        }
        ToolProperty commonStyleProperyGroup = findCommonStyleGroup();
        int color = Color.GRAY;
        int lineWidth = 1;
        float[] pattern = null;
        // Without a style group the grey, 1-pixel, solid defaults apply; a hidden tool returns
        // here before any of its lines are drawn.
        if (commonStyleProperyGroup != null) {
            ToolProperty property = commonStyleProperyGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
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
        }
        RectF rect = pane.getRect();
        PointF firstPoint = toolPoints[0];
        // While only one point is placed, the second point mirrors the first, so the bar distance
        // is 0 and every level falls on the first point's bar.
        PointF secondPoint = firstPoint;
        if (toolPoints.length == requiredPoints) {
            secondPoint = toolPoints[1];
        }
        try {
            // The save inside try and the restore in finally keep the clip from reaching later
            // drawing, even if a draw call throws.
            canvas.save();
            canvas.clipRect(rect);

            // Levels go first so that the trend line and the handles are painted over the bands
            // and level lines.
            drawLevels(canvas, pane, rect, firstPoint, secondPoint);
            GraphicUtils.drawLine(canvas, rect, firstPoint, secondPoint, lineWidth, color, pattern);
            // Adds the trend line to the hit path, so touching it selects the tool just as
            // touching a level line does.
            addLineInHitPath(firstPoint, secondPoint);

            if(shouldDrawHandles()) {
                drawHandle(canvas, firstPoint);
                drawHandle(canvas, secondPoint);
            }
        } finally {
            canvas.restore();
        }
    }

    private void drawLevels(Canvas canvas, Pane pane, RectF cRect, PointF firstPoint, PointF secondPoint) {
        ToolProperty levelsProperty = findLevelsGroupProperty();
        // An empty levels list draws nothing.
        if(levelsProperty.getInnerProperties().size() > 0) {
            int firstCandleIndex = GraphUtil.findIndex(firstPoint, pane);
            int secondCandleIndex = GraphUtil.findIndex(secondPoint, pane);
            // Bar distance between the two points, never negative; the direction is applied
            // separately below.
            int candleWidth = Math.abs(firstCandleIndex - secondCandleIndex);
            // Lines run from 2 pixels below the pane top down to its bottom edge.
            float y1 = cRect.top + 2;
            float y2 = cRect.bottom;

            // Levels are laid out towards the second point: rightwards when it lies right of the
            // first, otherwise leftwards, including when both share an x.
            boolean isLeftRightDirection = firstPoint.x < secondPoint.x;
            pane.getDecimalPrecision();
            // Sorted levels keep neighbours next to each other, which the band pass relies on.
            List<ToolProperty> toolProperties = getSortedLevels(levelsProperty);
            List<ToolLevelDescriptor> toolLevels = new ArrayList<ToolLevelDescriptor>();
            for(ToolProperty currentItem : toolProperties) {
                ToolProperty prop = currentItem.findStyleProperty(ToolPropertyIndex.Visible.getCode());
                if(prop != null && !(boolean)prop.getValue()) {
                    continue;
                }
                // Each level's sub-properties are read by fixed keys: 1000 value, 1002 line
                // colour, 1003 text colour, 1004 width, 1005 dash style.
                ToolProperty lineValProp = currentItem.findPropertyAtKey(1000);
                ToolProperty lineColorProp = currentItem.findPropertyAtKey(1002);
                ToolProperty textColorProp = currentItem.findPropertyAtKey(1003);
                ToolProperty lineWidthProp = currentItem.findPropertyAtKey(1004);
                ToolProperty linePatternProp = currentItem.findPropertyAtKey(1005);
                double levelVal = (double)lineValProp.getValue();
                float lineWidth = (int)lineWidthProp.getValue();
                int lineColor = (int)lineColorProp.getValue();
                int textColor = (int)textColorProp.getValue();
                float[] pattern = AbstractTool.getLineDashPattern((int)linePatternProp.getValue());
                // Level values are truncated to whole bars, so 2.9 becomes 2.
                int levelValue = (int)levelVal;
                // Example: first bar 100 and second bar 105 give a distance of 5; level 3 then
                // lands on bar 115, or on bar 85 when the second point lies left of the first.
                int candleIndex = levelValue * candleWidth * (isLeftRightDirection ? 1 : -1) + firstCandleIndex;
                // Levels that would fall before bar 0 are skipped.
                if(candleIndex < 0) {
                    continue;
                }
                PointF linePoint = GraphUtil.findPoint(candleIndex, pane);
                String levelDescription = Localizer.format("%s", levelValue);
                PointF point = new PointF(linePoint.x, y1);
                PointF bottomPoint = new PointF(linePoint.x, y2);

                ToolLevelDescriptor ldsc = new ToolLevelDescriptor();
                ldsc.firstPoint = point;
                ldsc.secondPoint = bottomPoint;
                ldsc.color = lineColor;
                ldsc.width = lineWidth;
                ldsc.linePattern = pattern;
                ldsc.textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
                // A level with no label text is dropped entirely, so it loses its line and band as
                // well as its label.
                if(levelDescription == null || levelDescription.length() == 0) {
                    continue;
                }
                if(descSize == null) {
                    descSize = new Rect();
                }
                GraphicUtils.getTextBounds(levelDescription, ldsc.textSize, descSize);
                // Gap of 2 density-independent pixels between a line and its label.
                float padding = MainHost.getDIPSize(2);
                float x;
                // Left ends the label one padding before the line; Center centres it on the line,
                // since both points share one x; Right starts it one padding after the line and
                // pulls it back so it ends at the pane's right edge.
                switch(textHorizontalAlignment) {
                case Left:
                    x = point.x - descSize.width() - padding;
                    break;
                case Center:
                    x = (point.x + bottomPoint.x)/2 - descSize.width()/2;
                    break;
                case Right:
                    x = bottomPoint.x + padding;
                    if(x + descSize.width() > cRect.right) {
                        x = cRect.right - descSize.width();
                    }
                    break;
                default:
                    x = 0;
                    break;
                }
                // Labels sit at the pane bottom, raised by the measured text height.
                ldsc.textPoint = new PointF(x, y2 - descSize.height());
                ldsc.text = levelDescription;
                ldsc.textColor = textColor;
                toolLevels.add(ldsc);
            }

            // One band per pair of neighbouring kept levels, a quad between their two vertical
            // lines; with fewer than two kept levels there is no band.
            for(int i = 1; i < toolLevels.size(); i++)
            {
                ToolLevelDescriptor previousLevelDesc = toolLevels.get(i - 1);
                ToolLevelDescriptor currentLevelDesc = toolLevels.get(i);
                // This reads the background field, because the local array of that name is
                // declared only on the next line; the band takes the colour of the later level of
                // the pair.
                int color = GraphicUtils.getTransparentColor(background, currentLevelDesc.color);
                PointF[] background = new PointF[] {previousLevelDesc.firstPoint, previousLevelDesc.secondPoint, currentLevelDesc.secondPoint, currentLevelDesc.firstPoint};
                GraphicUtils.drawClipPath(canvas, background, cRect, 0, color, 1);
            }

            // Lines are painted after all the bands so that no fill covers them, and each line
            // joins the hit path.
            for(int i = 0; i < toolLevels.size(); i++) {
                ToolLevelDescriptor currentLevelDesc = toolLevels.get(i);
                GraphicUtils.drawLine(canvas, cRect, currentLevelDesc.firstPoint, currentLevelDesc.secondPoint, currentLevelDesc.width, currentLevelDesc.color, currentLevelDesc.linePattern);
                addLineInHitPath(currentLevelDesc.firstPoint, currentLevelDesc.secondPoint);
            }

            // Labels are painted last, on top of lines and bands.
            if(showDescriptionForLevels) {
                for(int i = 0; i < toolLevels.size(); i++) {
                    ToolLevelDescriptor currentLevelDesc = toolLevels.get(i);
                    GraphicUtils.drawTextLabel(canvas, currentLevelDesc.textPoint, currentLevelDesc.text, currentLevelDesc.textSize, currentLevelDesc.textColor, GraphicUtils.AlignmentY.BOTTOM);
                }
            }
        }
    }
}
