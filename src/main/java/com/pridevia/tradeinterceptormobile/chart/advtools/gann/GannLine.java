/*
 * Draws a two-point Gann line on a chart pane and keeps two editable parameters in step with its
 * points: slope, the price change from the first point to the second, and run, the bar count
 * between them. Each draw recomputes slope and run from the on-screen points and writes them into
 * the Parameters group. Setting either parameter moves only the second point, through priceArray
 * or dates, so the next draw shows the change. The line is clipped to the pane, with optional
 * dashed extensions and handles.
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

import java.util.ArrayList;

public class GannLine extends MultiPointsTool {
	private static final long serialVersionUID = 1L;

	/**
	 * Price difference p1 - p0 between the two points; draw overwrites it from the pixel positions
	 * every time.
	 */
	private double slope;
	/**
	 * Bar-index distance from the first point to the second; also refreshed on every draw.
	 */
	private int run;

	/**
	 * Property keys: 400 identifies the Parameters group and 401 and 402 its slope and run fields,
	 * which draw looks up again by these keys.
	 */
	private static final int kGannLineParametersKey = 400;
	private static final int kGannLineParametersSlopeKey = 401;
	private static final int kGannLineParametersRunKey = 402;
	/**
	 * Fixed dash pattern for the extensions, independent of the user's dash style.
	 */
	private static final float[] kDefaultPatternExt = new float[] { 4, 6 };

	public GannLine(String symbol, int grapId) {
		super(symbol, grapId);
		type = ToolType.GannLine;
		name = "Gann Line";
		requiredPoints = 2;

		setDefaultParameters();
		setDefaultStyles();
	}

	public double getSlope() {
		return slope;
	}

	/**
	 * Only acts once the tool is attached to a pane and both points exist; the second price
	 * becomes the first price plus slope (1.2000 with slope 0.0050 gives 1.2050), and the first
	 * point stays put.
	 */
	public void setSlope(double slope) {
		if (pane != null) {
			if (priceArray.size() == 2 && dates.size() == 2) {
				double price0 = priceArray.get(0);
				double price1 = price0 + slope;
				priceArray.set(1, price1);
				this.slope = slope;
			}
		}
	}

	public int getRun() {
		return run;
	}

	/**
	 * Moves the second point to the bar that lies run bars after the first one, keeping its price;
	 * a first point at bar 100 with run 5 takes the date of bar 105.
	 */
	public void setRun(int run) {
		if (pane != null) {
			if (priceArray.size() == 2 && dates.size() == 2) {
				try {
					long date0 = dates.get(0);
					int index0 = GraphUtil.findIndex(pane, date0);
					long date1 = dates.get(1);
					int index1 = GraphUtil.findIndex(pane, date1);

					// an unknown point leaves the run unchanged
					if (index0 < 0 || index1 < 0) {
						return;
					}
					int ind = index0 + run;
					// The target bar must fall inside the loaded history, otherwise the date stays
					// as it was, while the run field below is still assigned.
					if (ind >= 0 && ind < pane.getGraphView().getHistoryRecordCount()) {
						long rDate = GraphUtil.findDate(pane, ind);
						dates.set(1, rDate);
					}
				} catch (Exception e) {
				}

				this.run = run;
			}
		}
	}

	@Override
	protected void setDefaultParameters() {
		ToolProperty parameters = new ToolProperty(this, "Parameters", "", "", ToolPropertyType.Group, kGannLineParametersKey);
		
		// Slope accepts 0 up to Double.MAX_VALUE in steps of 0.001 and shows five decimals; run
		// accepts any int in steps of 1.
		ToolProperty percentageProperty = new ToolProperty(this, "Slope", "slope", slope, ToolPropertyType.DoubleField, 
				kGannLineParametersSlopeKey, new ToolProperty.ValueHolder(0d, Double.MAX_VALUE, 0.001d));
		ToolProperty runProperty = new ToolProperty(this, "Run", "run", run, ToolPropertyType.IntField, 
				kGannLineParametersRunKey, 
				new ToolProperty.ValueHolder(Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
		
		percentageProperty.setDecimalPrecision(5);
		parameters.addPropety(percentageProperty);
		parameters.addPropety(runProperty);
		
		properties.add(parameters);
	}

	@Override
	public void setDefaultStyles() {
		// These styles include the extensions toggle and the dash style that draw reads.
		ArrayList<ToolPropertyIndex> indices = ToolPropertyHelper.asList(
				ToolPropertyIndex.Color, ToolPropertyIndex.Size, 
				ToolPropertyIndex.DashStyle, ToolPropertyIndex.Visible, 
				ToolPropertyIndex.Locked, ToolPropertyIndex.DrawExtensions);
		ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, indices);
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
		int width = 1, color = Color.GRAY;
		float[] dashes = null;
		boolean showExtensions = true;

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
            
			prop = styleGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
			if (prop != null) {
				width = (int) prop.getValue();
			}
            
			prop = styleGroup.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
			if (prop != null) {
				dashes = AbstractTool.getLineDashPattern((int) prop.getValue());
			}
                        
            prop = styleGroup.findStyleProperty(ToolPropertyIndex.DrawExtensions.getCode());
            if (prop != null) {
            	showExtensions = (boolean) prop.getValue();
            }
		}

		RectF rect = pane.getRect();
		PointF pt1 = points[0];
		// With only one point placed, the second end equals the first, so slope and run both come
		// out as 0.
		PointF pt2 = pt1;
		if (points.length == requiredPoints) {
			pt2 = points[1];
		}

		int index0 = GraphUtil.findIndex(pt1, pane);
		int index1 = GraphUtil.findIndex(pt2, pane);
		double p0 = pane.getPriceAtYPosition(pt1.y);
		double p1 = pane.getPriceAtYPosition(pt2.y);
		// Slope and run come from screen positions, so they follow drags of either handle.
		slope = p1 - p0;
		run = index1 - index0;

		// Keeps the Parameters fields showing the values just derived from the points.
		ToolProperty parameters = findPropertyByKey(kGannLineParametersKey);
		if (parameters != null) {
			ToolProperty prop = parameters.findPropertyAtKey(kGannLineParametersSlopeKey);
			if (prop != null) {
				prop.setValue(slope, false);
			}
			
			prop = parameters.findPropertyAtKey(kGannLineParametersRunKey);
			if (prop != null) {
				prop.setValue(run, false);
			}
		}

		// Pairing save and clipRect with restore in finally keeps drawing inside the pane and
		// restores the canvas state even if a draw call throws.
		try {
			canvas.save();
			canvas.clipRect(rect);
			
			if (showExtensions) {
				// Extensions are drawn first, so the main line is painted over them.
				super.drawExtensions(canvas, pt1, pt2, rect, width, color, kDefaultPatternExt);
			}
			
			GraphicUtils.drawLine(canvas, rect, pt1, pt2, width, color, dashes);
			
			if (shouldDrawHandles()) {
				drawHandle(canvas, pt1);
				drawHandle(canvas, pt2);
			}
		} finally {
			canvas.restore();
		}
	}
}
