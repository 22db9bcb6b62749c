/*
 * Draws a chart tool fixed by one anchor point as a horizontal ray that runs from the anchor
 * rightwards to the pane's right edge. The constructor and the default style group match the full
 * horizontal line. Selection tells apart a touch on the handle circle at the anchor, which selects
 * handle 0, from a touch on the ray body. Drawing reads the styles with fallbacks and skips hidden
 * panes, invisible tools and anchors outside the pane's vertical range. It then optionally draws a
 * price label, draws the clipped ray and puts the handle on the anchor itself.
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

public class HorizontalRay extends AbstractTool {
	private static final long serialVersionUID = 1L;

	public HorizontalRay( String symbol, int graphId ) {
		super(symbol, graphId);

		type = ToolType.HorizontalRay;
		name = "Horizontal Ray";
		setSinglePointTool(true);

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
		// The index is reset first, so the Body and None branches never keep a stale handle index.
		handleHitIndex = -1;
		// A touch near the anchor can pass both tests, so the handle is checked first to give it
		// priority over the body.
		if (hitTestOnHandle(p)) {
			handleHitIndex = 0;
			toolSelection = ToolSelection.Handles;
		} else if (hitTest(p)) {
			toolSelection = ToolSelection.Body;
		} else {
			toolSelection = ToolSelection.None;
		}
	}

	@Override public boolean hitTest( PointF point ) {
		try {
			PointF p = getPointByIndex(0, pane);
			// The ray extends only to the right: x may sit at most SELECTION_RANGE left of the
			// anchor with no right limit, and y must be within the range on either side. For
			// example, with the anchor at (100, 200) and a range of 10, (95, 205) and (900, 200)
			// hit, but (85, 200) misses. An exception counts as a miss.
			return point.x >= p.x - SELECTION_RANGE && point.y >= p.y - SELECTION_RANGE && point.y <= p.y + SELECTION_RANGE;
		} catch (Exception e1) {
		}

		return false;
	}

	@Override public boolean hitTestOnHandle( PointF point ) {
		// Returns true at the first tool point whose handle circle contains the touch. An empty
		// point array gives false.
		final PointF[] points = getToolPoints();
		for (int i = 0; i < points.length; i++) {
			if (isPointInCircle(points[i], point)) { return true; }
		}

		return false;
	}

	@Override public void draw( Canvas g, Pane pane ) {
		super.draw(g, pane);

		if (pane.isHidden()) { return; }

		ToolProperty properties = findCommonStyleGroup();
		// These fallbacks apply when there is no style group or a property is absent: opaque grey,
		// width 1, a solid line and no price label.
		int line_color = 0xff888888;
		int line_size = 1;
		float[] line_dash_pattern = null;
		boolean show_price = false;

		if (properties != null) {
			ToolProperty visible_prop = properties.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			// Only an explicit false in Visible hides the tool. A missing property counts as
			// visible.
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
		// Only the vertical position is checked here. An anchor beyond the left or right edge
		// still passes, and the clip trims the drawing instead.
		if (start_point.y <= pane_rect.top || start_point.y >= pane_rect.bottom) { return; }

		if (show_price) {
			// The label shows the stored price at index 0, formatted with the pane's decimal
			// precision.
			String price_text = Localizer.getDecimalFormat(pane.getDecimalPrecision()).format(priceArray.get(0));
			float textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
			GraphicUtils.drawPriceLabel(g, pane, start_point.y, price_text, textSize, GraphicUtils.getComplimentColor(line_color), line_color, 0, 0f);
		}

		try {
			// The restore in finally undoes the pane clip even if drawing throws.
			g.save();
			g.clipRect(pane_rect);

			// The ray starts at the anchor itself rather than the pane's left edge. If the anchor
			// lies left of the pane, the clip cuts the visible part to begin at the edge.
			GraphicUtils.drawLine(g, pane_rect, start_point, new PointF(pane_rect.right, start_point.y), line_size, line_color, line_dash_pattern);
			if (shouldDrawHandles()) {
				// The handle is drawn on the anchor, so it is clipped away when the anchor lies
				// outside the pane horizontally.
				drawHandle(g, start_point);
			}
		} finally {
			g.restore();
		}
	}
}
