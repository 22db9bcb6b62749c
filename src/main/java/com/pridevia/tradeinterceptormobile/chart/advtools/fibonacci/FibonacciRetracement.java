/*
 * A two-point chart tool that draws a trend line between the points and horizontal levels placed
 * at fractions of the vertical distance between them. The constructor sets the point count, then
 * builds default parameters, styles and levels, and setDefaultLevels adds eight ratios plus
 * alignment, extend and background settings. draw reads the common style group and draws the trend
 * line, then calls drawLevels. drawLevels builds one descriptor per visible level and draws, in
 * order, filled bands between neighbouring levels, the level lines, and then their labels.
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

public class FibonacciRetracement extends MultiPointsTool {
	private static final long serialVersionUID = 1L;
	
	private TextVerticalAlignment textVerticalAlignment = TextVerticalAlignment.Middle;
	private TextHorizontalAlignment textHorizontalAlignment = TextHorizontalAlignment.Left;
	private boolean showTrendLine = true;
	private boolean extendLines = false;
	private boolean showPricesForLevels = true;
	private boolean showPercentageForLevels = true;
	/**
	 * Opacity for the bands between levels, combined with each level's color by
	 * getTransparentColor; the matching slider limits it to 0–255 in steps of 1.
	 */
	private int background = 50;
	/**
	 * Scratch bounds for label measuring, reused across levels; being transient it is null after
	 * deserialization, so drawLevels creates it on first use.
	 */
	private transient Rect descSize;
			
	
	public FibonacciRetracement(String symbol, int graphId) {
		super(symbol, graphId);
		
		this.type = ToolType.FibonacciRetracement;
		this.name = "Fibonacci Retracement";
		// draw compares the placed point count with this value to decide whether a second point
		// exists.
		this.requiredPoints = 2;
		
		setDefaultParameters();
		setDefaultStyles();
		// setDefaultLevels extends the last entry of properties, so it runs after setDefaultStyles
		// has added its own group.
		setDefaultLevels();
	}

	@Override
	public void setDefaultStyles() {
		ToolProperty defProps = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, 
				ToolPropertyHelper.asList(ToolPropertyIndex.LineGroupProps, 
				ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));

		//Set default styles for line
		ToolProperty supportStyleProps = defProps.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
		supportStyleProps.setDisplayName("Trend Line");
		ToolProperty lStylePropDash = supportStyleProps.findPropertyAtKey(ToolPropertyIndex.DashStyle.getCode());
			lStylePropDash.setValue(6);
		// Inserted at index 1 of the group and bound to the showTrendLine field by name.
		defProps.addPropety(new ToolProperty(this, "Show Trend Line", "showTrendLine", this.showTrendLine, ToolPropertyType.ToggleSwitch), 1);
			
		properties.add(defProps);
	}
	
	@Override
	public void setDefaultLevels() {
		// Ratios such as 0.236f are float literals widened to double, giving about 0.2360000014;
		// drawLevels prints 100 times the ratio with one decimal, so the label still reads 23.6.
		super.setDefaultLevels();
		
		//setDefault levels for Fibonacci Retracement
		//Add zero level
		this.addLavelGroupProp(0.0, Color.GRAY, 1, 0, null, 
				Color.GRAY, true, 3);
		//Add 23.6 level
		this.addLavelGroupProp(0.236f, Color.RED, 1, 0, null, 
				Color.RED, true, 3);
		//Add 38.2 level
		this.addLavelGroupProp(0.382f, Color.rgb(0, 100, 0), 1, 0, null, 
				Color.rgb(0, 100, 0), true, 3);
		//Add 50 level
		this.addLavelGroupProp(0.5, Color.rgb(0, 255, 0), 1, 0, null, 
				Color.rgb(0, 255, 0), true, 3);
		//Add 61.8 level
		this.addLavelGroupProp(0.618f, Color.rgb(144, 238, 144), 1, 0, null, 
				Color.rgb(144, 238, 144), true, 3);
		//Add 76.4 level
		this.addLavelGroupProp(0.764f, Color.BLUE, 1, 0, null, 
				Color.BLUE, true, 3);
		//Add 100 level
		this.addLavelGroupProp(1.0, Color.rgb(165, 42, 42), 1, 0, null, 
				Color.rgb(165, 42, 42), true, 3);
		//Add 161.8 level
		this.addLavelGroupProp(1.618f, Color.rgb(138, 43, 226), 1, 0, null, 
				Color.rgb(138, 43, 226), true, 3);
	
		//Add alignment, extend and background properties
		ToolProperty levels = this.properties.get(properties.size() - 1);
		ToolProperty props = levels;
		ToolProperty vAlign = ToolPropertyHelper.getTextVerticalAlignmentProperty(this, this.textVerticalAlignment);
		ToolProperty hAlign = ToolPropertyHelper.getTextHorizontalAlignmentProperty(this, this.textHorizontalAlignment);
			
		//Add new property
		props.addPropety(vAlign);
		props.addPropety(hAlign);	
		props.addPropety(new ToolProperty(this, "Extend Lines", "extendLines", this.extendLines, ToolPropertyType.ToggleSwitch));
		// Default is the literal 50, matching the background field's initial value.
		props.addPropety(new ToolProperty(this, "Background", "background", 50, 
				ToolPropertyType.Slider, new ToolProperty.ValueHolder(0, 255, 1)));
	}
	
	@Override
	public boolean hitTest(PointF point) {
		// Selection tests the touch point against lastToolPath, limited to the master pane
		// rectangle.
		return GraphicUtils.isPathSelected(lastToolPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
	}
	
	@Override
	public void draw(Canvas canvas, Pane pane) {			
		super.draw(canvas, pane);
		
		PointF[] p = this.getToolPoints();
		// With no points placed, nothing is drawn, not even handles.
		if (p.length == 0) return;
		
		//Get style property
		ToolProperty styleProps = this.findCommonStyleGroup();
		
		// Fallbacks used when the style group or its line sub-group lacks a property.
		int color = Color.GRAY;
		int width = 1;
		float[] linePattern = null;
		
		if (styleProps != null) {
			ToolProperty visProp = styleProps.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			// A hidden tool returns before any drawing, including handles.
			if (visProp != null && !(Boolean) visProp.getValue()) return;
					
			//Get properties
			ToolProperty props = styleProps.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
			if (props != null) {
				ToolProperty propC = props.findStyleProperty(ToolPropertyIndex.Color.getCode());
				if (propC != null) color = (Integer) propC.getValue();
					
				ToolProperty propW = props.findStyleProperty(ToolPropertyIndex.Size.getCode());
				if (propW != null) width = (Integer) propW.getValue();
					
				ToolProperty propDS = props.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
				if (propDS != null) linePattern = AbstractTool.getLineDashPattern((Integer) propDS.getValue());
			}
		}
			
		PointF p1 = p[0];
		// While only one point is placed, p2 equals p1, so the trend line has zero length and
		// every level collapses to p1.y with zero width.
		PointF p2 = p1;
		if (p.length == this.requiredPoints) p2 = p[1];
			
		RectF rect = pane.getRect();
		
		try {
			// The clip is undone in finally, so a failure while drawing cannot leave later drawing
			// on this canvas clipped to the pane.
			canvas.save();
			canvas.clipRect(rect);
			
			if (this.showTrendLine) {
				GraphicUtils.drawLine(canvas, rect, p1, p2, width, color, linePattern);
				addLineInHitPath(p1, p2);
			}
				
			this.drawLevels(canvas, pane, rect, p1, p2);
			
			if (this.shouldDrawHandles()) {
				this.drawHandle(canvas, p1);
				this.drawHandle(canvas, p2);
			}
		}
		finally {
			canvas.restore();
		}
	}
	
	
	/**
	 * Holds one level's geometry, style and label so fills, lines and texts can be drawn in
	 * separate passes over the same list.
	 */
	private class ToolLevelDescriptor {
		public PointF firstPoint;
		public PointF secondPoint;
		public int color;
		public float width;
		public float[] linePattern;
		public String text;
		public PointF textPoint;
		public float textSize;
		public int textColor;
	}
	
	private void drawLevels(Canvas canvas, Pane pane, RectF rect, PointF p1, PointF p2) {
		int decimalPrecision = pane.getDecimalPrecision();
		ToolProperty lvlProps = this.findLevelsGroupProperty();
			
		// A levels group with no entries draws nothing.
		if (lvlProps.getInnerProperties().size() > 0) {
			GraphicUtils.AlignmentY vAlign = GraphicUtils.AlignmentY.BOTTOM;
			
			//For vertical alignment text
			switch (textVerticalAlignment) {
				case Top:
					vAlign = GraphicUtils.AlignmentY.TOP;
					break;
				case Middle:
					vAlign = GraphicUtils.AlignmentY.CENTER;
					break;
				case Bottom:
					vAlign = GraphicUtils.AlignmentY.BOTTOM;
					break;
			}
			
			List<ToolLevelDescriptor> levels = new ArrayList<ToolLevelDescriptor>();
			
			// Bands are formed between consecutive entries of this list, so its order decides
			// which levels each fill joins.
			List<ToolProperty> sortedLevels = this.getSortedLevels(lvlProps);
			for (ToolProperty prop : sortedLevels) {
				//Get style properties (Visible, Color, TextColor, Width, LineStyle)
				ToolProperty styleProps = prop;
				ToolProperty props;
				ToolProperty tmp;
					
				tmp = styleProps.findStyleProperty(ToolPropertyIndex.Visible.getCode());
				// Hidden levels are skipped, so a band then spans from the previous visible level
				// to the next one.
				if (tmp != null && !(Boolean) tmp.getValue()) continue;
					
				//----- GET LEVELS SUB PROPERTIES ----------
				props = styleProps;
					
				// Level sub-properties by key: 1000 ratio, 1004 width, 1002 line color, 1003 text
				// color, 1005 dash style index.
				tmp = props.findPropertyAtKey(1000);
				double levelValue = (Double) tmp.getValue();
					
				tmp = props.findPropertyAtKey(1004);
				float width = (Integer) tmp.getValue();
					
				tmp = props.findPropertyAtKey(1002);
				int color = (Integer) tmp.getValue();
					
				tmp = props.findPropertyAtKey(1003);
				int textColor = (Integer) tmp.getValue();
					
				tmp = props.findPropertyAtKey(1005);
				float[] linePattern = AbstractTool.getLineDashPattern((Integer) tmp.getValue());
					
					
				//Create descriptor
				String text = Localizer.format("%.1f%%", 100 * levelValue);
				// Level lines start at the leftmost of the two points.
				float x = Math.min(p1.x, p2.x);
				// Ratio 0 lands on p2.y and 1 on p1.y; with p1.y=100 and p2.y=300, 0.382 gives
				// 300−200·0.382=223.6, and 1.618 gives −23.6, beyond p1, which the clip may hide.
				float y = (float) (p2.y + (p1.y - p2.y) * levelValue);
				PointF first = new PointF(x, y);
				PointF second;
				
				if (extendLines) {
					// Extended lines run to the pane's right edge.
					second = new PointF(rect.right, y);
				} else {
					//Default handler
					float lineLength = Math.abs(p1.x - p2.x);
					// Shortens the line so its end does not pass rect.width(); with x=400, length
					// 300 and width 600 the length becomes 200, ending at 600.
					if (x + lineLength > rect.width()) lineLength = rect.width() - x;
					
					second = new PointF(x + lineLength, y);
				}
				
				ToolLevelDescriptor desc = new ToolLevelDescriptor();
				desc.firstPoint = first;
				desc.secondPoint = second;
				desc.color = color;
				desc.width = width;
				desc.linePattern = linePattern;
				desc.textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
				
				// Percentage and price gives the percentage followed by the price in parentheses,
				// price only gives just the parenthesised price, and neither leaves the level
				// without a label; the price is read at the level's y and formatted with the
				// pane's decimal precision.
				if (showPercentageForLevels) {
					if (showPricesForLevels) {
						text = Localizer.format("%s(%s)", text, Localizer.getDecimalFormat(decimalPrecision).format(pane.getPriceAtYPosition(y)));
					}
				} else {
					if (showPricesForLevels) {
						text = Localizer.format("(%s)", Localizer.getDecimalFormat(decimalPrecision).format(pane.getPriceAtYPosition(y)));
					} else {
						text = null;
					}
				}
					
					
				if (text != null && text.length() != 0) {
					if (descSize == null) descSize = new Rect();
					GraphicUtils.getTextBounds(text, desc.textSize, descSize);
						
					float textX = 0;
					// Used as a horizontal gap of 2 DIP between label and line.
					float yPad = MainHost.getDIPSize(2);
					
					switch (this.textHorizontalAlignment) {
						case Left:
							// Left puts the label's right edge 2 DIP before the line start, with
							// no clamp to the pane.
							textX = first.x - ((float) descSize.width()) - yPad;
							break;
						case Center:
							textX = (first.x + second.x) / 2 - descSize.width() / 2;
							break;
						case Right:
							// Right starts after the line end and is pushed back so the label ends
							// at rect.right if it would overflow.
							textX = second.x + yPad;
							if (textX + descSize.width() > rect.right) {
								textX = rect.right - descSize.width();
							}
							break;
					}
						
					desc.textPoint = new PointF(textX, y);
					desc.text = text;
					desc.textColor = textColor;
				}
				// Added even without a label, so it still takes part in fills and lines; its text
				// stays null.
				levels.add(desc);
			}
			
			//Fill rects
			for (int i = 1; i < levels.size(); i++) {
				ToolLevelDescriptor prevLevel = levels.get(i - 1);
				ToolLevelDescriptor desc = levels.get(i);
				// Each band takes the color of its lower-index level, i, not the previous one.
				int fillColor = GraphicUtils.getTransparentColor(background, desc.color);
				
				PointF fill_p1 = prevLevel.firstPoint;
				PointF fill_p2 = prevLevel.secondPoint;
				PointF fill_p3 = desc.secondPoint;
				PointF fill_p4 = desc.firstPoint;
				
				
				// Quadrilateral from the previous level's start and end to the current level's end
				// and start.
				GraphicUtils.drawClipPath(canvas, new PointF[] { fill_p1, fill_p2, fill_p3, fill_p4 }, 
						rect, 0, fillColor, 1);
			}
			
			//1-st pass: draw lines
			for (int i = 0; i < levels.size(); i++) {
				ToolLevelDescriptor desc = levels.get(i);					
			
				// Lines are drawn after all fills so the bands do not cover them, and each is
				// passed to addLineInHitPath.
				GraphicUtils.drawLine(canvas, rect, desc.firstPoint, desc.secondPoint, desc.width, desc.color, desc.linePattern);	
				addLineInHitPath(desc.firstPoint, desc.secondPoint);
			}
			
			//2-nd pass: draw texts
			for (int i = 0; i < levels.size(); i++) {
				ToolLevelDescriptor desc = levels.get(i);
				
				// Labels come last so they sit on top of fills and lines.
				if (desc.text != null) {
					GraphicUtils.drawTextLabel(canvas, desc.textPoint, desc.text, 
							desc.textSize, desc.textColor, vAlign);
				}
			}
		}					
	}
	
}
