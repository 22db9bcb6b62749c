/*
 * Draws a Fibonacci targets tool: a trend line between two anchor points, plus horizontal level
 * lines projected past the second point, with translucent bands between neighbouring levels and
 * optional percentage and price labels. The constructor builds the property tree: first the style
 * group, then the level groups with their text and fill options. draw reads that tree on every
 * frame. It clips to the pane, draws the trend line, and then drawLevels turns each visible level
 * into a descriptor before painting fills, lines and labels in three passes. Each drawn segment is
 * added to lastToolPath, which hitTest checks, so selection follows what draw produced.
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

/**
 * Creates Fibonacci targets based on two points.
 */
public class FibonacciTargets extends MultiPointsTool {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is not serialized; drawLevels recreates it lazily when it is null and
	 * reuses the same Rect to measure every label.
	 */
	private transient Rect descSize;
	private TextVerticalAlignment textVerticalAlignment = TextVerticalAlignment.Middle;
	private TextHorizontalAlignment textHorizontalAlignment = TextHorizontalAlignment.Left;
	private boolean extendLines = false;
	private boolean showPricesForLevels = true;
	private boolean showPercentageForLevels = true;
	/**
	 * The amount passed to getTransparentColor for the bands between levels; it matches the
	 * Background slider default, whose range is 0 to 255.
	 */
	private int background = 50;

	public FibonacciTargets(String symbol, int graphId) {
		super(symbol, graphId);
		this.type = ToolType.FibonacciTargets;
		this.name = "Fibonacci Targets";
		this.requiredPoints = 2;
		// Order matters: setDefaultStyles appends the style group first, then setDefaultLevels
		// appends the levels and attaches the text and fill options to whatever property is then
		// last in the list.
		setDefaultParameters();
		setDefaultStyles();
		setDefaultLevels();
	}

	@Override
	public void setDefaultStyles() {
		// The style group holds only line settings, visibility and lock; draw reads the trend
		// line's color, size and dash style from it.
		ToolProperty group = ToolPropertyHelper.getDefaultPropertyStyleGroup(
				this, name, ToolPropertyHelper.asList(
						ToolPropertyIndex.LineGroupProps, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
		ToolProperty lineGroupProp = group.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
		lineGroupProp.setDisplayName("Trend Line");
		ToolProperty dashStyle = lineGroupProp.findPropertyAtKey(ToolPropertyIndex.DashStyle.getCode());
		// Overrides the line group's default dash style; the value is boxed as an Integer because
		// draw unboxes it with an int cast.
		dashStyle.setValue(Integer.valueOf(6));
		properties.add(group);
	}
	
	@Override
	public void setDefaultLevels() {
		super.setDefaultLevels();
		// Eight levels from 0 to 1.618, each using the same color for its line and its label text;
		// drawLevels draws them in the order getSortedLevels returns, not this insertion order.
		addLavelGroupProp(0.0f, Color.GRAY, 1, 0, null, Color.GRAY, true, 3);
		addLavelGroupProp(0.236f, Color.RED, 1, 0, null, Color.RED, true, 3);
		addLavelGroupProp(0.382f, Color.rgb(0,100,0), 1, 0, null, Color.rgb(0,100,0), true, 3);
		addLavelGroupProp(0.5f, Color.rgb(0,255,0), 1, 0, null, Color.rgb(0,255,0), true, 3);
		addLavelGroupProp(0.618f, Color.rgb(144,238,144), 1, 0, null, Color.rgb(144,238,144), true, 3);
		addLavelGroupProp(0.764f, Color.BLUE, 1, 0, null, Color.BLUE, true, 3);
		addLavelGroupProp(1.0f, Color.rgb(165,42,42), 1, 0, null, Color.rgb(165,42,42), true, 3);
		addLavelGroupProp(1.618f, Color.rgb(138, 43, 226), 1, 0, null, Color.rgb(138, 43, 226), true, 3);		
		
		// Runs after every addLavelGroupProp call, so the last entry in properties is the one that
		// receives the alignment, Extend Lines and Background options.
		ToolProperty firstLevel = properties.get(properties.size() - 1);
		ToolProperty textHorizontalAlignmentProperty = ToolPropertyHelper.getTextHorizontalAlignmentProperty(this, textHorizontalAlignment);		
		firstLevel.addPropety(ToolPropertyHelper.getTextVerticalAlignmentProperty(this, textVerticalAlignment));
		firstLevel.addPropety(textHorizontalAlignmentProperty);
		firstLevel.addPropety(new ToolProperty(this, "Extend Lines", "extendLines", false, ToolPropertyType.ToggleSwitch));
		firstLevel.addPropety(new ToolProperty(this, "Background", "background", 50, ToolPropertyType.Slider,			
			new ToolProperty.ValueHolder(0, 255, 1)
		));
	}

	@Override
	public boolean hitTest(PointF pt) {
		// Checks lastToolPath, which draw extends with the trend line and each level line, so
		// selection follows the segments from drawing; it uses the pane field rather than a
		// parameter.
		return GraphicUtils.isPathSelected(lastToolPath, pt.x, pt.y, pane.getGraphView().getMasterPaneRectangle());
	}

	@Override
	public void draw(Canvas canvas, Pane pane) {
		// super.draw runs before any check, so it happens even when the tool has no points or is
		// hidden.
		super.draw(canvas, pane);
		PointF[] points = getToolPoints();
		if (points.length == 0) {
			return;
		}

		int lineColor = Color.GRAY;
		float lineWidth = 1.0f;
		float[] lineStyle = null;

		ToolProperty styleGroup = findCommonStyleGroup();
		if (styleGroup != null) {
			ToolProperty visibleProp = styleGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			// A hidden style group stops drawing before any line or level is drawn or added to the
			// hit path.
			if (visibleProp != null && !(boolean) visibleProp.getValue()) {
				return;
			}
			ToolProperty commonStyle = styleGroup.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
			if (commonStyle != null) {
				ToolProperty color = commonStyle.findStyleProperty(ToolPropertyIndex.Color.getCode());
				lineColor = color != null ? (int) color.getValue() : Color.GRAY;
				ToolProperty width = commonStyle.findStyleProperty(ToolPropertyIndex.Size.getCode());
				// Size is unboxed as an int and then widened to float, so this property cannot
				// yield a fractional width.
				lineWidth = width != null ? (int) width.getValue() : 1.0f;
				ToolProperty dash = commonStyle.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
				lineStyle = dash != null ? AbstractTool.getLineDashPattern((int) dash.getValue()) : null;
			}
		}

		PointF firstPt = points[0];
		// While only one point exists, both ends collapse onto it: the trend line has zero length
		// and every level sits on that point's y with zero span.
		PointF secondPt= points.length == requiredPoints ? points[1] : firstPt;
		RectF paneRect = pane.getRect();
		// The finally block restores the canvas, which removes the clip even if a drawing call
		// throws, so later drawing is not left clipped to this pane.
		try {
			canvas.save();
			canvas.clipRect(paneRect);
			GraphicUtils.drawLine(canvas, paneRect, firstPt, secondPt, lineWidth, lineColor, lineStyle);
			addLineInHitPath(firstPt, secondPt);

			//draw levels			
			drawLevels(canvas, pane, paneRect, firstPt, secondPt);

			// Handles are drawn after the levels so they sit on top of them.
			if (shouldDrawHandles()) {
			    drawHandle(canvas, firstPt);
                drawHandle(canvas, secondPt);
			}
		} 
		finally {
			canvas.restore();
		}
	}

	/**
	 * Draw of levels lines
	 * @param canvas - canvas to draw 
	 * @param pane - actual pane
	 * @param paneRect - area of pane to draw in
	 * @param firstPt - coordinates of first point
	 * @param secondPt - coordinates of second draw point
	 */
	private void drawLevels(Canvas canvas, Pane pane, RectF paneRect, PointF firstPt, PointF secondPt) {
		int precision = pane.getDecimalPrecision();
		ToolProperty levelProperty = findLevelsGroupProperty();
		// With no level entries, no level is drawn and no level segment enters the hit path.
		if (levelProperty.getInnerProperties().size() > 0) {
			//convert text vertical alignment
			GraphicUtils.AlignmentY verticalAlignment = GraphicUtils.AlignmentY.BOTTOM;
			// Maps the tool's alignment enum to the GraphicUtils enum; BOTTOM remains the result
			// for any value not listed.
			switch (textVerticalAlignment) {
			case Top:
				verticalAlignment = GraphicUtils.AlignmentY.TOP;
				break;
			case Middle:
				verticalAlignment = GraphicUtils.AlignmentY.CENTER;
				break;
			case Bottom:
				verticalAlignment = GraphicUtils.AlignmentY.BOTTOM;
				break;
			}
			
			List<ToolLevelDescriptor> descriptors = new ArrayList<ToolLevelDescriptor>();
			List<ToolProperty> levels = getSortedLevels(levelProperty);
			for (ToolProperty level : levels) {
				ToolProperty visibleProp = level.findStyleProperty(ToolPropertyIndex.Visible.getCode());
				if (visibleProp != null && !(boolean) visibleProp.getValue()) {
					continue;
				}
				
				ToolLevelDescriptor descr;
				
				//find properties of level: formula, line color, text color, line width, dash style
				ToolProperty formulaProp = level.findPropertyAtKey(1000);
				ToolProperty colorProp = level.findPropertyAtKey(1002);
				ToolProperty textColorProp = level.findPropertyAtKey(1003);
				ToolProperty lineWidthProp = level.findPropertyAtKey(1004);
				ToolProperty dashProp = level.findPropertyAtKey(1005);
				
				// These casts unbox directly, so the formula must be stored as a Double and the
				// width, colors and dash as Integers.
				double formulaVal = (double) formulaProp.getValue();
				float lineWidth = (int) lineWidthProp.getValue();
				int color = (int) colorProp.getValue();
				int textColor = (int) textColorProp.getValue();
				float[] dashStyle = AbstractTool.getLineDashPattern((Integer) dashProp.getValue());
				// The percentage text uses one decimal place: 0.618 becomes 61.8%.
				String leveTextPrompt = Localizer.format("%.1f%%",formulaVal*100);
				float x0 = Math.min(firstPt.x, secondPt.x);
				// Each level is projected past the second point by its fraction of the
				// point-to-point height. With first y 200 and second y 100, level 0 lands on 100,
				// level 0.618 on 200 - 100 × 1.618 = 38.2, and level 1.0 on 0.
				float y0 = (float) (firstPt.y + (secondPt.y - firstPt.y) * (formulaVal + 1));				
				PointF startPt = new PointF(x0, y0);
				PointF endPt;
				
				if (extendLines) {
					// Extended levels run from the leftmost point to the pane's right edge.
					endPt = new PointF(paneRect.right, y0);
				}
				else {
					// Without extension, a level spans the points' horizontal distance, trimmed at
					// paneRect.width(): with x0 300, span 150 and pane width 400, the span becomes
					// 100.
					float width = Math.abs(firstPt.x - secondPt.x);					
					if (x0 + width > paneRect.width()) {
						width = paneRect.width() - x0;
					}
					endPt = new PointF(x0 + width, y0);
				}
				
				//create descriptor
				descr = new ToolLevelDescriptor();
				descr.firstPoint = startPt;
				descr.secondPoint = endPt;
				descr.color = color;
				descr.width = lineWidth;
				descr.linePattern = dashStyle;				
				// Every label uses the theme's common text size.
				descr.textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
				
				//place text label
				if (showPercentageForLevels) {
					// Both flags give text such as 61.8%(price), price only gives (price), and
					// neither gives no text. The price is the pane's price at the level's y,
					// formatted to the pane's decimal precision.
					if (showPricesForLevels) {
						leveTextPrompt = Localizer.format("%s(%s)",leveTextPrompt,
								Localizer.getDecimalFormat(precision).format(pane.getPriceAtYPosition(y0)));	
					}	
				}
				else {
					if (showPricesForLevels) {
						leveTextPrompt = Localizer.format("(%s)",
								Localizer.getDecimalFormat(precision).format(pane.getPriceAtYPosition(y0)));	
					}
					else {
						leveTextPrompt = null;
					}					
				}
								
				// Only a level that has label text gets a label. With both show flags off, its
				// line and fill are still drawn.
				if (leveTextPrompt != null && leveTextPrompt.length() != 0) {
					if (descSize == null) {
						descSize = new Rect();
					}
					// Measures the label into descSize so the alignment cases can offset it by its
					// width.
					GraphicUtils.getTextBounds(leveTextPrompt, descr.textSize, descSize);
	
					float x = 0;
					float y = startPt.y;

					float padding = MainHost.getDIPSize(2.0f);
					//determine text position
					switch (textHorizontalAlignment) {
						case Left:
							// Left places the label's right edge 2 dip before the line start, so
							// the label can reach past the pane's left side, where the clip cuts
							// it.
							x = startPt.x - descSize.width();
							x -= padding;
							break;
						case Center:
							// Center puts the label at mid-line: start 100, end 300 and text width
							// 40 give x 180. The half width uses integer division, so a width of
							// 41 also subtracts 20.
							x = (startPt.x + endPt.x) / 2.0f - descSize.width() / 2;
							break;
						case Right:
							x = endPt.x + padding;
							// Right is the only case that is clamped, keeping the label's right
							// edge inside the pane.
							if (x + descSize.width() > paneRect.right) {
								x = paneRect.right - descSize.width();
							}
							break;
					}
					descr.textPoint = new PointF(x, y);
					descr.text = leveTextPrompt;
					descr.textColor = textColor;
				}
				// A descriptor without a label keeps text and textPoint null, and the label pass
				// skips it.
				descriptors.add(descr);
			}

			// Bands fill the quadrilateral between each pair of neighbouring visible levels,
			// tinted with the later level's color at the background amount; with fewer than two
			// visible levels there is no band.
			for(int i = 1; i < descriptors.size(); i++) {
				ToolLevelDescriptor desc1 = descriptors.get(i - 1);
				ToolLevelDescriptor desc2 = descriptors.get(i);
				int fillColor = GraphicUtils.getTransparentColor(background, desc2.color);				
				GraphicUtils.drawClipPath(canvas, new PointF[] { desc1.firstPoint, desc1.secondPoint, desc2.secondPoint, desc2.firstPoint }, paneRect, 0, fillColor, 1.0f);
			}
			
			// Lines are drawn after the fills so the bands do not cover them, and each line is
			// added to the hit path so tapping a level selects the tool.
			for(int i = 0; i < descriptors.size(); i++) {
				ToolLevelDescriptor desc = descriptors.get(i);
				GraphicUtils.drawLine(canvas, paneRect, desc.firstPoint, desc.secondPoint, desc.width, desc.color, desc.linePattern);
				addLineInHitPath(desc.firstPoint, desc.secondPoint);
			}

			// Labels come last so they draw over both the fills and the lines.
			for(int i = 0; i < descriptors.size(); i++) {
				ToolLevelDescriptor desc = descriptors.get(i);
				if (desc.text != null) {
					GraphicUtils.drawTextLabel(canvas, desc.textPoint, desc.text, desc.textSize, desc.textColor, verticalAlignment);
				}
			}
		}
	}

	/**
	 * Descriptor for level
	 */
	private class ToolLevelDescriptor {
		/**
		 * Start point for level line
		 */
		public PointF firstPoint;
		/**
		 * End point for level line
		 */
		public PointF secondPoint;
		/**
		 * With of line of level
		 */
		public float width;
		/**
		 * Color of line of level
		 */
		public int color;
		/**
		 * Dash pattern of line of level
		 */
		public float[] linePattern;
		/**
		 * Font size of text label
		 */
		public float textSize;
		/**
		 * String to be showed as level caption
		 */
		public String text;
		/**
		 * Position of text label
		 */
		public PointF textPoint;
		/**
		 * Color of level text
		 */
		public int textColor;
	}
}
