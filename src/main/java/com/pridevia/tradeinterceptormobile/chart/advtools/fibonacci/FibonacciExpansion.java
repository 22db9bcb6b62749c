/*
 * A three-point Fibonacci extension chart tool. The first two points define a swing whose vertical
 * height is projected from the third point at each configured ratio. draw reads the common style
 * group for visibility and trend-line look, then draws the two connecting segments. drawLevels
 * then builds one descriptor per visible level, fills the band between each pair of neighbouring
 * levels, draws the level lines and finally the labels on top. Every drawn segment goes to
 * addLineInHitPath, and hitTest checks a touch against lastToolPath.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.TextHorizontalAlignment;
import com.pridevia.tradeinterceptormobile.chart.TextVerticalAlignment;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

import java.util.ArrayList;
import java.util.List;

public class FibonacciExpansion extends MultiPointsTool
{
    private static final long serialVersionUID = 1L;
    /**
     * Mapped in drawLevels to the vertical alignment used for every level label.
     */
    private TextVerticalAlignment textVerticalAlignment = TextVerticalAlignment.Middle;
    /**
     * Chooses where drawLevels places each label: left of the line start, right of the line end,
     * or centred on the line.
     */
    private TextHorizontalAlignment textHorizontalAlignment = TextHorizontalAlignment.Left;
    private boolean extendLines = false;
    private boolean showPricesForLevels = true;
    private boolean showPercentageForLevels = true;
    /**
     * Alpha passed to getTransparentColor for the band fills between levels; the slider property
     * built in setDefaultLevels starts at the same value of 50 and is given bounds 0 and 255.
     */
    private int background = 50;
    /**
     * Scratch bounds reused for measuring every label. Being transient, it is null after
     * deserialization, which is why drawLevels creates it lazily.
     */
    private transient Rect descSize;

    public FibonacciExpansion(String symbol, int graphId)
    {
        super(symbol, graphId);
        super.type = ToolType.FibonacciExtension;
        super.name = "Fibonacci Extension";
        // Three points: the two ends of the swing, then the point the levels are projected from.
        super.requiredPoints = 3;
        // Order matters: setDefaultLevels reads the last element of properties to attach its extra
        // settings, so it runs after the style group has been added.
        setDefaultParameters();
        setDefaultStyles();
        setDefaultLevels();
    }
	
    @Override
    public void setDefaultStyles()
    {
        // Builds the style group holding the line settings plus the visible and locked flags that
        // draw checks.
        ToolProperty defaultStyle = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(ToolPropertyIndex.LineGroupProps, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));

        ToolProperty lineStyle = defaultStyle.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
        lineStyle.setDisplayName("Trend Line");
        // Sets the trend line's dash style code to 6; draw turns this code into a pattern through
        // getLineDashPattern.
        lineStyle.findPropertyAtKey(ToolPropertyIndex.DashStyle.getCode()).setValue(Integer.valueOf(6));

        properties.add(defaultStyle);

    }
	
    @Override
    public void setDefaultLevels()
    {
        super.setDefaultLevels();

        // Nine default levels in ascending ratio order, from 0 up to 2.618, each with matching
        // line and text colour.
        addLavelGroupProp(0d, Color.GRAY, 1, 0, null, Color.GRAY, true, 3);
        addLavelGroupProp(0.236f, Color.RED, 1, 0, null, Color.RED, true, 3);
        addLavelGroupProp(0.382f, Color.rgb(0, 100, 0), 1, 0, null, Color.rgb(0, 100, 0), true, 3);

        addLavelGroupProp(0.5d, Color.rgb(0, 255, 0), 1, 0, null, Color.rgb(0, 255, 0), true, 3);
        addLavelGroupProp(0.618f, Color.rgb(144, 238, 144), 1, 0, null, Color.rgb(144, 238, 144), true, 3);
        addLavelGroupProp(0.764f, Color.BLUE, 1, 0, null, Color.BLUE, true, 3);
        addLavelGroupProp(1d, Color.rgb(165, 42, 42), 1, 0, null, Color.rgb(165, 42, 42), true, 3);

        addLavelGroupProp(1.618f, Color.rgb(138, 43, 226), 1, 0, null, Color.rgb(138, 43, 226), true, 3);
        addLavelGroupProp(2.618f, Color.rgb(255, 215, 0), 1, 0, null, Color.rgb(255, 215, 0), true, 3);

        // Relies on the last level call leaving the levels group at the end of properties; the
        // alignment, extend and background settings are attached to that group.
        ToolProperty levelsProperty = properties.get(properties.size() - 1);
        ToolProperty textHorizontalAlignmentStyle = ToolPropertyHelper.getTextHorizontalAlignmentProperty(this, textHorizontalAlignment);
        levelsProperty.addPropety(ToolPropertyHelper.getTextVerticalAlignmentProperty(this, textVerticalAlignment));
        levelsProperty.addPropety(textHorizontalAlignmentStyle);
        levelsProperty.addPropety(new ToolProperty(this, "Extend Lines", "extendLines", false, ToolPropertyType.ToggleSwitch));
		
        levelsProperty.addPropety(new ToolProperty(this, "Background", "background", 50, ToolPropertyType.Slider, new ToolProperty.ValueHolder(0, 255, 1)));
    }

    @Override
    public boolean hitTest(PointF location)
    {
        // The hit path is filled during draw, so hit testing matches what was last drawn.
        return GraphicUtils.isPathSelected(lastToolPath, location.x, location.y, pane.getGraphView().getMasterPaneRectangle());
    }
	
    @Override
    public void draw(Canvas canvas, Pane pane)
    {
        super.draw(canvas, pane);

        PointF[] graphPoints = getToolPoints();
        // Nothing placed yet.
        if (graphPoints.length == 0)
        {
            return;
        }

        ToolProperty styleProperty = findCommonStyleGroup();

        // Fallbacks used when the style group or any of its entries is absent.
        int lineColor = Color.GRAY;
        int lineSize = 1;
        float[] lineDashValue = null;

        if (styleProperty != null)
        {
            ToolProperty visible = styleProperty.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (visible != null)
            {
                // A hidden tool returns here, before any line or handle is drawn.
                boolean visibleValue = (boolean)visible.getValue();
                if (!visibleValue)
                {
                    return;
                }
            }

            ToolProperty lineGroup = styleProperty.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
            if (lineGroup != null)
            {
                ToolProperty lineStyle = lineGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
                if (lineStyle != null)
                {
                    lineColor = (int)lineStyle.getValue();
                }

                lineStyle = lineGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
                if (lineStyle != null)
                {
                    lineSize = (int)lineStyle.getValue();
                }

                lineStyle = lineGroup.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
                if (lineStyle != null)
                {
                    int lineDashStyle = (int)lineStyle.getValue();
                    lineDashValue = AbstractTool.getLineDashPattern(lineDashStyle);
                }
            }
        }
		
        PointF p1 = graphPoints[0];
        PointF p2;
        // Unless all three points exist, p2 collapses onto p1, so the else branch below draws a
        // zero-length line from p1.
        if (graphPoints.length == requiredPoints)
        {
            p2 = graphPoints[1];
        }
        else
        {
            p2 = p1;
        }
		
        RectF paneRectangle = pane.getRect();
		
        try
        {
            // Clip is saved and restored in finally so it never leaks into later drawing, even if
            // drawing throws.
            canvas.save();
            canvas.clipRect(paneRectangle); //set clip to draw tool in pane boundary
			
            if (graphPoints.length == requiredPoints)
            {
                PointF p3 = graphPoints[2];
				
                GraphicUtils.drawLine(canvas, paneRectangle, p1, p2, lineSize, lineColor, lineDashValue);
                GraphicUtils.drawLine(canvas, paneRectangle, p2, p3, lineSize, lineColor, lineDashValue);
				
                // Both trend segments join the hit path, so touching either one selects the tool.
                addLineInHitPath(p1, p2);
                addLineInHitPath(p2, p3);
				
                // Draw levels with fill and text
                drawLevels(canvas, pane, paneRectangle, p1, p2, p3);
            }
            else
            {
                GraphicUtils.drawLine(canvas, paneRectangle, p1, p2, lineSize, lineColor, lineDashValue);
            }
			
            //draw handles
            if (shouldDrawHandles())
            {
                // One handle per placed point, so handles appear while the tool is still being
                // placed.
                for (int i = 0; i < graphPoints.length; i++)
                {
                    PointF pointF = graphPoints[i];
                    drawHandle(canvas, pointF);
                }
            }
        }
        finally
        {
            canvas.restore();
        }
    }
	
    private void drawLevels(Canvas canvas, Pane pane, RectF paneRectangle, PointF p1, PointF p2, PointF p3)
    {
        // Decimal places used for the price shown in each label.
        int precision = pane.getDecimalPrecision();

        ToolProperty levelsProperty = findLevelsGroupProperty();

        if (levelsProperty.getInnerProperties().size() <= 0)
        {
            return;
        }

        // BOTTOM stays the result for any alignment not matched below.
        GraphicUtils.AlignmentY textAling = GraphicUtils.AlignmentY.BOTTOM;
        switch (textVerticalAlignment)
        {
            case Top:
                textAling = GraphicUtils.AlignmentY.TOP;
                break;
            case Middle:
                textAling = GraphicUtils.AlignmentY.CENTER;
                break;
            case Bottom:
                textAling = GraphicUtils.AlignmentY.BOTTOM;
                break;
        }

        List<ToolLevelDescriptor> levelDescriptors = new ArrayList<>();

        // Levels are processed in sorted order so that each fill band lies between neighbouring
        // ratios.
        List<ToolProperty> sortedLevels = getSortedLevels(levelsProperty);
        for (ToolProperty innerProperty : sortedLevels)
        {
            ToolProperty visible = innerProperty.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            // A level with no visible entry counts as visible.
            if (visible == null || (boolean)visible.getValue())
            {
                // Extract values
                ToolProperty rateProperty = innerProperty.findPropertyAtKey(1000);
                // Each level must carry its rate, line colour, text colour, size and dash entries
                // under these keys, as the values are cast directly.
                ToolProperty colorStyle = innerProperty.findPropertyAtKey(1002);
                ToolProperty colorText = innerProperty.findPropertyAtKey(1003);
                ToolProperty sizeStyle = innerProperty.findPropertyAtKey(1004);
                ToolProperty dashStyle = innerProperty.findPropertyAtKey(1005);

                double rate = (double)rateProperty.getValue();
                float lineSize = (int)sizeStyle.getValue();
                int lineColor = (int)colorStyle.getValue();
                int textColor = (int)colorText.getValue();
                float[] dashStyleArr = AbstractTool.getLineDashPattern((int)dashStyle.getValue());

                // For rate 0.618 this gives "FE 61.8%".
                String levelName = Localizer.format("FE %.1f%%", rate * 100.0);

                // Level lines start at the leftmost of p2 and p3.
                float left = Math.min(p2.x, p3.x);
                float rightHighValue = p1.y - p2.y;
                // Example: p1.y 300, p2.y 100 gives height 200; with p3.y 250 and rate 0.618 the
                // level sits at 250 - 123.6 = 126.4. Rate 0 lies on p3 and rate 1 at 50, one full
                // swing beyond p3 in the p1-to-p2 direction.
                float rightYPoint = (float)(p3.y - rate * rightHighValue);

                PointF levelLeft = new PointF(left, rightYPoint);
                PointF levelRight;
                if (extendLines)
                {
                    // Extended lines run to the pane's right edge.
                    levelRight = new PointF(paneRectangle.right, rightYPoint);
                }
                else
                {
                    float endLength = Math.abs(p2.x - p3.x);
                    // Line length is the horizontal distance between p2 and p3, cut back so the
                    // end stays within the pane width. Example: left 400, length 300, width 600
                    // gives 700 > 600, so length becomes 200 and the line ends at 600.
                    if ((left + endLength) > paneRectangle.width())
                    {
                        endLength = paneRectangle.width() - left;
                    }
                    levelRight = new PointF(left + endLength, rightYPoint);
                }

                ToolLevelDescriptor levelDescriptor = new ToolLevelDescriptor();
                levelDescriptor.firstPoint = levelLeft;
                levelDescriptor.secondPoint = levelRight;
                levelDescriptor.color = lineColor;
                levelDescriptor.width = lineSize;
                levelDescriptor.linePattern = dashStyleArr;
                // Label size comes from the chart theme, the same for every level.
                levelDescriptor.textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();

                String levelRightText = null;
                if (showPercentageForLevels)
                {
                    levelRightText = levelName;
                }

                if (showPricesForLevels)
                {
                    String text = Localizer.getDecimalFormat(precision).format(pane.getPriceAtYPosition(rightYPoint));
                    if (levelRightText == null)
                    {
                        levelRightText = Localizer.format("(%s)", text);
                    }
                    else
                    {
                        // With both options on, for example "FE 61.8%(1.2345)"; with price only,
                        // "(1.2345)".
                        levelRightText = Localizer.format("%s(%s)", levelRightText, text);
                    }
                }

                // A level only gets a label when it has text. With both percentage and price
                // display off, its line, fill and hit path are still drawn.
                if (levelRightText != null && levelRightText.length() != 0)
                {
                    if (descSize == null)
                    {
                        descSize = new Rect();
                    }

                    GraphicUtils.getTextBounds(levelRightText, levelDescriptor.textSize, descSize);

                    // Two DIP gap between a label and its line.
                    float spaceOffset = MainHost.getDIPSize(2f);
                    float textLeft = 0;
                    switch (textHorizontalAlignment)
                    {
                    case Left:
                        // The label ends just before the line starts.
                        textLeft = levelLeft.x - descSize.width() - spaceOffset;
                        break;
                    case Right:
                        textLeft = levelRight.x + spaceOffset;
                        if ((textLeft + descSize.width()) > paneRectangle.right)
                        {
                            // Pulled back so a right-aligned label does not run past the pane's
                            // right edge.
                            textLeft = paneRectangle.right - descSize.width();
                        }
                        break;
                    case Center:
                        textLeft = (levelLeft.x + levelRight.x) / 2 - (descSize.width() / 2);
                        break;
                    }
                    // y is the level's own y; vertical placement around it comes from textAling
                    // when the label is drawn.
                    PointF rightPoint = new PointF(textLeft, rightYPoint);
					

                    levelDescriptor.textPoint = rightPoint;
                    levelDescriptor.text = levelRightText;
                    levelDescriptor.textColor = textColor;
                }
                // Added whether or not it got a label, so unlabelled levels still take part in
                // fills, lines and hit testing.
                levelDescriptors.add(levelDescriptor);
            }
        }

        // n visible levels give n - 1 bands. Each band takes the upper level's line colour at the
        // background alpha, so levels 0, 0.236 and 0.382 give two bands, coloured red and dark
        // green.
        for (int i = 1; i < levelDescriptors.size(); i++)
        {
            ToolLevelDescriptor start = levelDescriptors.get(i - 1);
            ToolLevelDescriptor end = levelDescriptors.get(i);
			
            int backClr = GraphicUtils.getTransparentColor(background, end.color);

            // Corners run along the lower level and back along the upper one, forming a closed
            // quadrilateral.
            GraphicUtils.drawClipPath(canvas, new PointF[]
            {
                start.firstPoint, start.secondPoint, end.secondPoint, end.firstPoint
            }, paneRectangle, 0, backClr, 1f);
        }

        // Draw level lines
        for (int i = 0; i < levelDescriptors.size(); i++)
        {
            ToolLevelDescriptor descr = levelDescriptors.get(i);
			
            GraphicUtils.drawLine(canvas, paneRectangle, descr.firstPoint, descr.secondPoint, descr.width, descr.color, descr.linePattern);
            // Level lines join the hit path, so touching any level also selects the tool.
            addLineInHitPath(descr.firstPoint, descr.secondPoint);
        }
		
        // Draw text labels (to be on top)
        for (int i = 0; i < levelDescriptors.size(); i++)
        {
            ToolLevelDescriptor descr = levelDescriptors.get(i);
            // text stays null for levels that were given no label.
            if (descr.text != null)
            {
                GraphicUtils.drawTextLabel(canvas, descr.textPoint, descr.text, descr.textSize, descr.textColor, textAling);
            }
        }
    }
	
    /**
     * Per-level geometry and style worked out in the first pass of drawLevels, then read by the
     * separate fill, line and label passes. The text fields keep their defaults when a level has
     * no label.
     */
    private class ToolLevelDescriptor
    {
        public PointF firstPoint;
        public PointF secondPoint;
        public int color;
        public float width;
        public float[] linePattern;
        public String text;
        public int textColor;
        public float textSize;
        public PointF textPoint;
    }
}
