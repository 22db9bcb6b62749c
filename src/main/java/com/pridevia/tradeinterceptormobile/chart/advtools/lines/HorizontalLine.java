/*
 * Draws a chart tool fixed by one anchor point as a horizontal line across the full width of its
 * pane, at the anchor's height. The constructor sets the tool's type, name and single-point flag,
 * then fills default parameters and a style group with colour, size, dash, price label, visibility
 * and lock settings. Hit testing compares only the vertical distance to the anchor, and any hit
 * selects handle 0. Drawing reads the style group, falling back to defaults for anything missing,
 * and exits early if the pane is hidden, the tool is invisible or the anchor lies outside the
 * pane. Otherwise it may draw a price label, then draws the clipped line and a handle.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.lines;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;

import java.util.List;

public class HorizontalLine extends AbstractTool {
	private static final long serialVersionUID = 1L;

	public HorizontalLine( String symbol, int graphId ) {
		super(symbol, graphId);

		type = ToolType.HorizontalLine;
		name = "Horizontal Line";
		setSinglePointTool(true);

		// Defaults are filled after the name is set, because setDefaultStyles passes this.name as
		// the style group's label.
		setDefaultParameters();
		setDefaultStyles();
	}

	@Override public void setDefaultStyles() {
		List< ToolPropertyIndex > list = ToolPropertyHelper.asList(
			ToolPropertyIndex.Color,
			ToolPropertyIndex.Size,
			ToolPropertyIndex.DashStyle,
			ToolPropertyIndex.ShowPriceOnYAxis,
			ToolPropertyIndex.Visible,
			ToolPropertyIndex.Locked
		);

		ToolProperty default_property_style_group = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, this.name, list);
		properties.add(default_property_style_group);
	}

	@Override protected void defineToolSelectionAtPoint( PointF p ) {
		// Any hit on the line selects handle 0, so this tool never enters the Body state. A miss
		// resets the handle index to -1.
		if (hitTest(p)) {
			handleHitIndex = 0;
			toolSelection = ToolSelection.Handles;
		} else {
			handleHitIndex = -1;
			toolSelection = ToolSelection.None;
		}
	}

	@Override public boolean hitTest( PointF point ) {
		try {
			PointF p = getPointByIndex(0, pane);
			// Only y is compared, because the line spans the whole width. For example, with the
			// anchor at y 200 and a range of 10, a touch at any x between y 190 and 210 hits, with
			// both ends included. An exception from the lookup is swallowed and counts as a miss.
			return point.y >= p.y - SELECTION_RANGE && point.y <= p.y + SELECTION_RANGE;
		} catch (Exception e1) {
		}

		return false;
	}

	@Override public void draw( Canvas g, Pane pane ) {
		super.draw(g, pane);

		if (pane.isHidden()) { return; }

		ToolProperty properties = findCommonStyleGroup();
		// These fallbacks apply when there is no style group or a property is absent: opaque grey,
		// width 1, a solid line (null pattern) and no price label.
		int line_color = 0xff888888;
		int line_size = 1;
		float[] line_dash_pattern = null;
		boolean show_price = false;

		if (properties != null) {
			ToolProperty visible_prop = properties.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			// A missing Visible property counts as visible. Only an explicit false stops drawing.
			if (visible_prop != null && !(Boolean)visible_prop.getValue()) { return; }

			ToolProperty color_prop = properties.findStyleProperty(ToolPropertyIndex.Color.getCode());
			if (color_prop != null) { line_color = (Integer)color_prop.getValue(); }

			ToolProperty size_prop = properties.findStyleProperty(ToolPropertyIndex.Size.getCode());
			if (size_prop != null) { line_size = (Integer)size_prop.getValue(); }

			ToolProperty dash_prop = properties.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
			if (dash_prop != null) { line_dash_pattern = AbstractTool.getLineDashPattern((Integer)dash_prop.getValue()); }

			ToolProperty price_prop = properties.findStyleProperty(ToolPropertyIndex.ShowPriceOnYAxis.getCode());
			if (price_prop != null) { show_price = (Boolean)price_prop.getValue(); }
		}

		RectF pane_rect = pane.getRect();

		PointF start_point;
		try {
			start_point = getPointByIndex(0, pane);
		} catch (Exception e1) {
			// A failed lookup is logged, and nothing is drawn this time.
			Logger.write(e1);
			return;
		}

		if (!GraphicUtils.pointIsValid(start_point)) { return; }
		// This check runs before the label, so an anchor on or beyond the pane's top or bottom
		// edge draws neither the label nor the line.
		if (start_point.y <= pane_rect.top || start_point.y >= pane_rect.bottom) { return; }

		if (show_price) {
			// The label text is the stored price at index 0, formatted with the pane's decimal
			// precision, rather than a value read back from screen y.
			String price_text = Localizer.getDecimalFormat(pane.getDecimalPrecision()).format(priceArray.get(0));
			float textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
			GraphicUtils.drawPriceLabel(g, pane, start_point.y, price_text, textSize, GraphicUtils.getComplimentColor(line_color), line_color, 0, 0f);
		}

		try {
			// The restore sits in finally, so the clip to the pane is undone even if drawing
			// throws.
			g.save();
			g.clipRect(pane_rect);

			GraphicUtils.drawLine(g, pane_rect,
				new PointF(pane_rect.left, start_point.y),
				new PointF(pane_rect.right, start_point.y),
				line_size, line_color, line_dash_pattern);
			
			if (shouldDrawHandles()) {
				// The handle goes at the pane's horizontal centre instead of the anchor's x, so it
				// stays inside the clip wherever the anchor lies horizontally.
				PointF center = new PointF(pane.getRect().centerX(), start_point.y);
				drawHandle(g, center);
			}
		} finally {
			g.restore();
		}
	}
}
