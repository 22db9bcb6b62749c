/*
 * Draws a single text label whose position is held as a fraction of the pane's rectangle rather
 * than as a chart date and price, so the label keeps its relative place in the pane when the pane
 * moves or resizes. Touch handling turns the touched or dragged point into those two fractions,
 * and draw turns them back into pixels each frame. Draw also records the label's bounds in
 * textRect, which both hit tests read, so hit testing follows the last drawn frame. The style
 * values come from the one property group built at construction.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.LabelStyle;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;

public class AnchoredTextTool extends AbstractTool {
	private static final long serialVersionUID = 1L;
	/**
	 * Horizontal position as a fraction of pane width, measured from the pane's left edge. It is
	 * not transient, so it survives serialization, while the transient fields below are rebuilt by
	 * touch and draw.
	 */
	private float xLoactionInPercent;
	private float yLoactionInPercent;
	/**
	 * Last anchor point in pixels; it stays null until the first touchDown, which uses that null
	 * to tell the first touch from later ones.
	 */
	private transient PointF lastLocationPoint;
	/**
	 * Bounds returned by the last drawTextLabel call; null until draw has run.
	 */
	private transient RectF textRect;
	private transient LabelStyle labelStyle;

	public AnchoredTextTool(String symbol, int graphId) {
		super(symbol, graphId);
		type = ToolType.AnchoredTextTool;
		name = "Anchored Text";
		setSinglePointTool(true);
		setDefaultParameters();
		setDefaultStyles();
	}

	@Override
	public void setDefaultStyles() {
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
	
	/**
	 * Example: with pane left 100 and width 400, a point at x 200 gives 0.25. If the pane later
	 * spans left 0 with width 800, draw places the label at x 200. A pane with zero width or
	 * height gives an infinite or NaN fraction.
	 */
	private void calcLoactionInPercentage(PointF point) {
		xLoactionInPercent = (point.x - pane.getRect().left) / pane.getRect().width();
		yLoactionInPercent = (point.y - pane.getRect().top) / pane.getRect().height();
	}

	@Override
	public void touchDown(PointF point) {
		// On the first touch, the label is anchored at the touched point. On later touches, it is
		// anchored at the point the last drawn label was placed at, or at (0,0) if none was drawn.
		try {
			if (lastLocationPoint == null){
				lastLocationPoint = point;				
			} else {
				// Rebuilds the pixel anchor from the stored fractions against the pane's current
				// rectangle, so a moved or resized pane is accounted for.
				lastLocationPoint = (textRect != null) ? new PointF(pane.getRect().left + xLoactionInPercent * pane.getRect().width(),
						pane.getRect().top + yLoactionInPercent * pane.getRect().height()) : new PointF();
			}

			// Also stores the matching date and price as the tool's first point, so the base class
			// has a chart coordinate for it. Any failure here is logged and super.touchDown is
			// then skipped.
			long date = GraphUtil.findDate(pane, lastLocationPoint);
			double price = pane.getPriceAtYPosition(lastLocationPoint.y);
			priceArray.set(0, price);
			dates.set(0, date);
			
			calcLoactionInPercentage(lastLocationPoint);

			super.touchDown(point);

		} catch (Exception e) {
			Logger.write(e);
		}
	}

	@Override
	public void touchMove(PointF p) {
		super.touchMove(p);

		PointF[] points = this.getToolPoints();

		// The base class has already moved the tool point, so its first point becomes the new
		// anchor and the fractions are updated from it.
		if (points.length > 0) {
			PointF first = points[0];
			lastLocationPoint = first;

			calcLoactionInPercentage(lastLocationPoint);
		}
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
		
		// Nothing is drawn when the pane reports itself hidden.
		boolean interactive = pane.isHidden();
		if (interactive) return ;

		ToolProperty g = this.findCommonStyleGroup();
		int textColor = Color.GRAY;
		int backgroundColor = 0;
		int borderColor = 0;
		float fontSize = 20;
		String text = "";

		if (g != null) {
			ToolProperty propVisible = g
					.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			// A Visible property set to false skips drawing. The casts below assume each property
			// holds the boxed type that matches its role.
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

		// Converts the stored fractions back to pixels using the rectangle of the pane passed to
		// draw.
		PointF pp = new PointF(pane.getRect().left + xLoactionInPercent * pane.getRect().width(), 
				pane.getRect().top + yLoactionInPercent * pane.getRect().height());
		
		RectF rect = pane.getRect();

		if (labelStyle == null) {
			labelStyle = new LabelStyle();
		}
		
		// Clipping to the pane keeps the label inside it, and restore in the finally block undoes
		// the clip even if drawing throws.
		try {
			gfx.save();
			gfx.clipRect(rect);
			labelStyle.setTextSize(fontSize);
			labelStyle.setTextColor(textColor);
			labelStyle.setBorderColor(borderColor);
			labelStyle.setBackgroundColor(backgroundColor);
			labelStyle.setCornerRadius(0);
			// The returned bounds replace textRect and serve as the hit-test area until the next
			// draw.
			textRect = GraphicUtils.drawTextLabel(gfx, pp, text, labelStyle,
							Paint.Align.CENTER);

		} finally {
			gfx.restore();
		}
	}

}
