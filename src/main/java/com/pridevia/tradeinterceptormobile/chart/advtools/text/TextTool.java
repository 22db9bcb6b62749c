/*
 * Draws a single text label at the pixel position that getPointByIndex returns for the tool's
 * first point. Draw reads the style group for colour, font size, text and visibility, maps point 0
 * into the pane and draws the label clipped to the pane. The label's bounds are kept in textRect,
 * which both hit tests read, so hit testing reflects the last drawn frame.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.LabelStyle;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;

public class TextTool extends AbstractTool {
	private static final long serialVersionUID = 1L;
	/**
	 * Set by each draw; null until the first one.
	 */
	private transient RectF textRect;
	private transient LabelStyle labelStyle;

	public TextTool(String symbol, int graphId) {
		super(symbol, graphId);
		type = ToolType.TextTool;
		name = "Text";
		setSinglePointTool(true);
		setDefaultParameters();
		setDefaultStyles();		
	}

	@Override
	public void setDefaultStyles() {
		// Builds the tool's one style group. Text colour defaults to gray and is given the display
		// name "Text Color" when the helper includes that property.
		ToolProperty p = ToolPropertyHelper.getDefaultPropertyStyleGroup(this,
				name, ToolPropertyHelper.asList(
						ToolPropertyIndex.ColorText,
						ToolPropertyIndex.ColorBorder,
						ToolPropertyIndex.ColorBackground,
						ToolPropertyIndex.FontSize,
						ToolPropertyIndex.Text,
						ToolPropertyIndex.Visible,
						ToolPropertyIndex.Locked));
		ToolProperty tp = p.findPropertyAtKey(ToolPropertyIndex.ColorText
				.getCode());
		if (tp != null) {
			tp.setValue(Color.GRAY);
			tp.setDisplayName("Text Color");
		}

		properties.add(p);
	}

	@Override
	public boolean hitTest(PointF point) {
		return this.textRect.contains(point.x, point.y);		
	}

	@Override
	public boolean hitTestOnHandle(PointF point) {
		return this.textRect.contains(point.x, point.y);
	}

	@Override
	public void draw(Canvas gfx, Pane pane) {
		super.draw(gfx, pane);
		
		boolean interactive = pane.isHidden();
		// A hidden pane gets no drawing.
		if (interactive) return ;

		ToolProperty g = this.findCommonStyleGroup();
		int textColor = Color.GRAY;
		int backgroundColor = 0;
		int borderColor = 0;
		float fontSize = 20;
		String text = "";

		// Any value not found here keeps the defaults above: gray text, zero background and border
		// colours, size 20 and empty text.
		if (g != null) {
			ToolProperty propVisible = g
					.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			if (propVisible != null && !(Boolean) propVisible.getValue()){
				return;
			}
			ToolProperty prop = g
					.findStyleProperty(ToolPropertyIndex.ColorText.getCode());
			if (prop != null) {
				textColor = (Integer) prop.getValue();
			}
			prop = g.findStyleProperty(ToolPropertyIndex.ColorBackground
					.getCode());
			if (prop != null) {
				backgroundColor = (Integer) prop.getValue();
			}
			prop = g.findStyleProperty(ToolPropertyIndex.ColorBorder.getCode());
			if (prop != null) {
				borderColor = (Integer) prop.getValue();
			}
			prop = g.findStyleProperty(ToolPropertyIndex.FontSize.getCode());
			if (prop != null) {
				fontSize = (Float) prop.getValue();
			}
			prop = g.findStyleProperty(ToolPropertyIndex.Text.getCode());
			if (prop != null) {
				text = (String) prop.getValue();
			}
		}

		RectF rect = pane.getRect();

		PointF coord = null;

		try {
			// If the first point can't be mapped to the pane, the error is logged and nothing is
			// drawn, so textRect keeps its previous value.
			coord = getPointByIndex(0, pane);
		} catch (Exception e) {
			Logger.write(e);
			return;
		}

		if (labelStyle == null) {
			labelStyle = new LabelStyle();
		}		
		
		try {
			// Restore in the finally block undoes the clip even when drawing throws.
			gfx.save();
			gfx.clipRect(rect);
			labelStyle.setTextSize(fontSize);
			labelStyle.setTextColor(textColor);
			labelStyle.setBorderColor(borderColor);
			labelStyle.setBackgroundColor(backgroundColor);
			labelStyle.setCornerRadius(0);
			// The returned label bounds become the new hit-test area.
			textRect = GraphicUtils.drawTextLabel(gfx, coord, text, labelStyle,
							Paint.Align.CENTER);

		} finally {
			gfx.restore();
		}
	}

}
