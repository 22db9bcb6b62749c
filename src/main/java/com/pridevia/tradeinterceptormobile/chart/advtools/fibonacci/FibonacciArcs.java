/*
 * Fibonacci arcs chart tool: the two user points form a vector, and each visible level scales that
 * vector's length into a radius for an arc or full circle centred on the second point. draw reads
 * the trend-line style, clips to the pane and calls drawLevels. drawLevels builds one
 * ToolLevelDescriptor per drawn level and passes each, with the one before it, to
 * fillLevelDescriptor, which shades the band between them. Level outlines and the trend line are
 * added to lastToolPath, which hitTest checks against the touch point.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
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

public class FibonacciArcs extends MultiPointsTool {

	private static final long serialVersionUID = 1L;

	/**
	 * Picked by the text-alignment property and mapped in drawLevels to the vertical anchor of
	 * each percentage label.
	 */
	private TextVerticalAlignment textVerticalAlignment = TextVerticalAlignment.Bottom;
	private boolean showTrendLine = true;
	/**
	 * When true, levels are full circles and even-odd ring fills; otherwise they are half-circle
	 * arcs.
	 */
	private boolean elipse = false;
	private boolean showPercentageForLevels = true;
	/**
	 * Alpha for level fills, from a slider limited to 0..255; it is applied to each level's own
	 * colour in fillLevelDescriptor.
	 */
	private int background = 50;
	/**
	 * Scratch rectangle for label measurement, created on first use and reused for every label.
	 */
	private transient Rect descSize;

	/**
	 * Two points are needed, and styles and levels are built after the base parameters, in that
	 * order.
	 */
	public FibonacciArcs(String symbol, int graphId) {	
		super(symbol, graphId);
		type = ToolType.FibonacciArcs;
		name = "Fibonacci Arcs";
		requiredPoints = 2;
		setDefaultParameters();
		setDefaultStyles();
		setDefaultLevels();
	}
	
	/**
	 * Renames the line group to Trend Line with dash style 6 and inserts the Show Trend Line
	 * toggle at index 1, right after the line group. The keys "showTrendLine" and "elipse" match
	 * the field names.
	 */
	@Override
	public void setDefaultStyles() {
		ToolProperty style = ToolPropertyHelper.getDefaultPropertyStyleGroup(
				this,
				name,
				ToolPropertyHelper.asList(ToolPropertyIndex.LineGroupProps, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
		ToolProperty toolPropertyTrendLine = style.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
		toolPropertyTrendLine.setDisplayName("Trend Line");
		toolPropertyTrendLine.findPropertyAtKey(ToolPropertyIndex.DashStyle.getCode()).setValue(Integer.valueOf(6));
		style.addPropety(new ToolProperty(this, "Show Trend Line", "showTrendLine", this.showTrendLine, ToolPropertyType.ToggleSwitch), 1);
		style.addPropety(new ToolProperty(this, "Full Circles", "elipse", this.elipse, ToolPropertyType.ToggleSwitch));
		properties.add(style);
	}

	/**
	 * Adds the level controls, then three default levels at 0.382, 0.5 and 0.618, each with one
	 * colour for both line and text.
	 */
	@Override
	public void setDefaultLevels() {
		ToolProperty levelProps = new ToolProperty(this, "Levels", "", "", ToolPropertyType.Group, null);
		levelProps.addPropety(new ToolProperty(this, "Levels", "", null, ToolPropertyType.Levels, ToolPropertyIndex.Levels.getCode(), null));
		levelProps.addPropety(new ToolProperty(this, "Show percentage", "showPercentageForLevels", true, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.LevelPercentage.getCode(), null));
		levelProps.addPropety(ToolPropertyHelper.getTextVerticalAlignmentProperty(this, textVerticalAlignment));
		levelProps.addPropety(new ToolProperty(this, "Background", "background", 50, ToolPropertyType.Slider, new ToolProperty.ValueHolder(0, 255, 1)));
		properties.add(levelProps);
		
		this.addLavelGroupProp(0.382f, 0xFFFFFF00, 1, 0, null, 0xFFFFFF00, true, 3);
		this.addLavelGroupProp(0.5, 0xFF00FF00, 1, 0, null, 0xFF00FF00, true, 3);
		this.addLavelGroupProp(0.618f, 0xFF0000FF, 1, 0, null, 0xFF0000FF, true, 3);
	}

	@Override
	public boolean hitTest(PointF point) {
		return GraphicUtils.isPathSelected(lastToolPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
	}

	/**
	 * With no points nothing is drawn, and a hidden tool returns after the base draw. If there is
	 * no style group, the trend line falls back to a 1 px solid grey line.
	 */
	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);

		PointF[] points = getToolPoints(); 
		if (points.length == 0) return;
		
		int lineWidth = 1;
		int lineColor = 0xFF888888;
		float[] lineDash = null;
		
		ToolProperty style = findCommonStyleGroup();

		if(style != null)
		{
			ToolProperty visible = style.findStyleProperty(ToolPropertyIndex.Visible.getCode());

			if(visible != null && !(boolean)visible.getValue()) return;
			
			ToolProperty propertiesTrendLine = style.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
			
			if(propertiesTrendLine != null)
			{
				ToolProperty tempProp = propertiesTrendLine.findStyleProperty(ToolPropertyIndex.Color.getCode());
				if(tempProp != null) lineColor = (int)tempProp.getValue();

				tempProp = propertiesTrendLine.findStyleProperty(ToolPropertyIndex.Size.getCode());
				if(tempProp != null) lineWidth = (int)tempProp.getValue();

				tempProp = propertiesTrendLine.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
				if(tempProp != null) lineDash = AbstractTool.getLineDashPattern((int)tempProp.getValue());
			}
		}

		PointF point1 = points[0];
		
		// While only one point is placed, both ends are the same point, so every level radius is 0
		// and drawLevels skips all levels.
		PointF point2 = (points.length == requiredPoints) ? 
				points[1] : point1;
				
		// The flag stays true only when neither point is inside the pane and both have x > 0. It
		// is used only to hide the percentage labels.
		boolean isPointsOutOfFrame = true;
		Pane basePane = pane;
		RectF paneRect = basePane.getRect();
		if(paneRect.contains(point1.x, point1.y) || paneRect.contains(point2.x, point2.y))
			isPointsOutOfFrame = false;
		if(isPointsOutOfFrame){
			//points in left
			if(!(point1.x > 0 && point2.x > 0))
				isPointsOutOfFrame = false;
		}
			
		try
		{
			// The clip is undone in finally so that an exception while drawing does not leave
			// later drawing clipped.
			canvas.save();
			canvas.clipRect(paneRect);
			
			drawLevels(canvas, basePane, paneRect, point1, point2, isPointsOutOfFrame);

			if(showTrendLine){
				GraphicUtils.drawLine(canvas, paneRect, point1, point2, lineWidth, lineColor, lineDash);
				this.addLineInHitPath(point1, point2);
			}
				
			if(shouldDrawHandles())
			{
				drawHandle(canvas, point1);
				drawHandle(canvas, point2);
			}	
		}
		finally
		{
			canvas.restore();
		}
	}
	
	/**
	 * Levels open toward point1's side: when point1 is lower on screen (larger y), the hit-path
	 * arcs sweep +180 degrees from 0, which is the lower half. Labels are drawn in a second loop
	 * after all fills and outlines, so they sit on top of them.
	 */
	private void drawLevels(Canvas canvas, Pane pane, RectF rect, PointF point1, PointF point2, boolean isPointsOutOfFrame)
	{
		boolean isCounterclockwise = point1.y > point2.y;
		
		ToolProperty levelsGroup = findLevelsGroupProperty();
		
		ArrayList<ToolLevelDescriptor> levelDescriptors = new ArrayList<ToolLevelDescriptor>();
		
		ToolLevelDescriptor prevLevelDescriptor = null;
		
		if(levelsGroup.getInnerProperties().size() > 0)
		{
			GraphicUtils.AlignmentY textAlignment = GraphicUtils.AlignmentY.BOTTOM;
			switch(textVerticalAlignment)
			{
				case Top:
					textAlignment = GraphicUtils.AlignmentY.TOP;
					break;
				case Middle:
					textAlignment = GraphicUtils.AlignmentY.CENTER;
					break;
				case Bottom:
					textAlignment = GraphicUtils.AlignmentY.BOTTOM;
					break;
				default:
					break;
			}

			double radius;
			int color;
			int textColor;
			float lineSize;
			float[] dashStyle;
			
			List<ToolProperty> levels = getSortedLevels(levelsGroup);
			for(ToolProperty levelProperty : levels)
			{
				ToolProperty isVisible = levelProperty.findStyleProperty(ToolPropertyIndex.Visible.getCode());
				if(isVisible != null && !(boolean)isVisible.getValue()) continue;
				
				String text;
				
				// Level sub-properties by key: 1000 ratio, 1002 line colour, 1003 text colour,
				// 1004 line width, 1005 dash style.
				ToolProperty radiusProperty = levelProperty.findPropertyAtKey(1000);
				ToolProperty colorProperty = levelProperty.findPropertyAtKey(1002);
				ToolProperty textColorProperty = levelProperty.findPropertyAtKey(1003);
				ToolProperty lineSizeProperty = levelProperty.findPropertyAtKey(1004);
				ToolProperty lineStyleProperty = levelProperty.findPropertyAtKey(1005);
				
				radius = (Double)radiusProperty.getValue();
				lineSize = (Integer)lineSizeProperty.getValue();
				color = (int)colorProperty.getValue();
				textColor = (int)textColorProperty.getValue();
				dashStyle = AbstractTool.getLineDashPattern((int)lineStyleProperty.getValue());
				
				// For example, a ratio of 0.382 gives the label "38.2%".
				text = Localizer.format("%.1f%%", radius * 100);

				float pointX1 = point1.x;
				float pointX2;
				
				float pointY1 = point1.y;
				float pointY2;
				
				pointX2 = point2.x;
				pointY2 = point2.y;
				
				float vectorX = pointX2 - pointX1;
				float vectorY = pointY2 - pointY1;

				// The radius is the length of the trend vector times the ratio. For point1 (0,0)
				// and point2 (30,40) the length is 50, so the levels 0.382, 0.5 and 0.618 give
				// 19.1, 25 and 30.9.
				pointX2 = (float)(pointX1 + vectorX * radius);
				pointY2 = (float)(pointY1 + vectorY * radius);

				float distance = (float)GraphicUtils.getDistance(new PointF(pointX2, pointY2), point1);

				// Every level shares the second point as its centre, so all arcs are concentric.
				PointF point = new PointF(point2.x, point2.y);
				
				// A ratio of 0, or coincident points, gives distance 0; that level gets no
				// descriptor, outline, fill or label, and it does not become the previous level
				// for the next one.
				if(distance > 0)
				{	
					ToolLevelDescriptor levelDescriptor = new ToolLevelDescriptor();
					levelDescriptor.point = point;
					levelDescriptor.radius = distance;
					levelDescriptor.color = color;
					levelDescriptor.text = text;
					levelDescriptor.textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
					levelDescriptor.textColor = textColor;
					levelDescriptors.add(levelDescriptor);
					if(elipse == true)
					{
						GraphicUtils.drawCircle(canvas, rect, point, distance, lineSize, color, 0);
						lastToolPath.addCircle(point.x, point.y, distance, Path.Direction.CW);
					}
					else
					{
						GraphicUtils.drawArc(canvas, point, distance, lineSize, dashStyle, color, isCounterclockwise);
						lastToolPath.addArc(new RectF(point.x - distance, point.y - distance, point.x + distance, point.y + distance), 0, 180 * (isCounterclockwise ? 1 : -1));
					}
					
					// The level is passed along with the last drawn level, so the shading covers
					// only the band between consecutive drawn levels.
					fillLevelDescriptor(canvas, levelDescriptor, prevLevelDescriptor, isCounterclockwise);
					prevLevelDescriptor = levelDescriptor;
				}
			}
						
			if(showPercentageForLevels && !isPointsOutOfFrame)
			{
				if(descSize == null)
					descSize = new Rect();
				
				for(ToolLevelDescriptor levelDescriptor : levelDescriptors)
				{
					GraphicUtils.getTextBounds(levelDescriptor.text, levelDescriptor.textSize, descSize);
					// The label is centred horizontally on the common centre and placed at the
					// open end of the arc: below it when counterclockwise, above it otherwise.
					GraphicUtils.drawTextLabel(canvas, new PointF(levelDescriptor.point.x - descSize.width() / 2, levelDescriptor.point.y + levelDescriptor.radius * (isCounterclockwise ? 1 : -1)), levelDescriptor.text, levelDescriptor.textSize, levelDescriptor.textColor, textAlignment);
				}
			}
		}
	}
	
	/**
	 * The first drawn level, with no previous level, fills its whole circle or half-disc.
	 */
	private void fillLevelDescriptor(Canvas canvas, ToolLevelDescriptor levelDesc, ToolLevelDescriptor prevLevelDesc, boolean isCounterclockwise)
	{
		Path region = new Path();
		if(this.elipse == true)
		{
			region.addCircle(levelDesc.point.x, levelDesc.point.y, levelDesc.radius, Path.Direction.CW);
		}
		else
		{
			region.addArc(new RectF(levelDesc.point.x - levelDesc.radius, levelDesc.point.y - levelDesc.radius, levelDesc.point.x + levelDesc.radius, levelDesc.point.y + levelDesc.radius), 
					0, (isCounterclockwise ? 180 : -180));
		}
		if(prevLevelDesc != null)
		{
			if(elipse == true)
			{
				// With the even-odd rule the smaller previous circle becomes a hole, so only the
				// ring between the two radii is filled.
				region.setFillType(Path.FillType.EVEN_ODD);
				region.addCircle(prevLevelDesc.point.x, prevLevelDesc.point.y, prevLevelDesc.radius, Path.Direction.CW);
			}
			else
			{
				// For arcs, a closed band is traced: the current half-arc, then a line to the left
				// end of the previous arc, then the previous arc swept back the opposite way, then
				// closing the path.
				RectF currentContureRect = new RectF(prevLevelDesc.point.x - prevLevelDesc.radius, prevLevelDesc.point.y - prevLevelDesc.radius, prevLevelDesc.point.x + prevLevelDesc.radius, prevLevelDesc.point.y + prevLevelDesc.radius);
			
				if(isCounterclockwise)
				{
					GraphicUtils.addLinesToPath(region, new PointF[] { new PointF(currentContureRect.left, currentContureRect.top + currentContureRect.height() / 2) }, false);
				}
				else
				{
					GraphicUtils.addLinesToPath(region, new PointF[] { new PointF(currentContureRect.left, currentContureRect.top + currentContureRect.height() / 2) }, false);
				}

				region.addArc(currentContureRect, 180, (isCounterclockwise ? -180 : 180));
	            region.close();	
			}
		}
		GraphicUtils.drawPath(canvas, region, 0, GraphicUtils.getTransparentColor(background, levelDesc.color), 1);
	}
	
	/**
	 * Holds the values drawLevels needs for each drawn level, for both the fill and the label
	 * pass.
	 */
	private class ToolLevelDescriptor{
		public PointF point;
		public float radius;
		public int color;
		public String text;
		public float textSize;
		public int textColor;
	}
}
