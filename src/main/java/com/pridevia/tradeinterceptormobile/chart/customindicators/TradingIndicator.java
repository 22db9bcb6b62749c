/*
 * Draws trading overlays on a chart canvas. These are triangle markers at entry and exit points,
 * dashed lines joining the two ends of a closed trade, and labelled horizontal lines for positions
 * and their stop-loss, take-profit and trailing-stop levels, each with a price tag at the right
 * edge. The static drawing methods share one set of static Paint objects and one measuring Rect,
 * so each call sets alpha on the paint it uses before drawing. The single instance also gathers
 * active positions from every online account.
 */
package com.pridevia.tradeinterceptormobile.chart.customindicators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;

import java.util.ArrayList;
import java.util.Collection;

public class TradingIndicator {
	/**
	 * Left inset, in pixels, of a position label's box from the line's left edge.
	 */
	private static final int GAP = 2;
	/**
	 * Reused by every drawPositionX call to measure the caption; created on first use.
	 */
	static private Rect rectTextSize; 

	private static final TradingIndicator instance = new TradingIndicator();
	/**
	 * Fill colours for each marker and label kind. All calls share them, so alpha set by one call
	 * stays until another call sets it.
	 */
	static private Paint buyPaint = new Paint();
	static private Paint sellPaint = new Paint();
	static private Paint slPaint = new Paint();
	static private Paint tpPaint = new Paint();
	static private Paint tsPaint = new Paint();
	/**
	 * Gray outline drawn over every label box and price box.
	 */
	static private Paint strokePaint = new Paint();

	static {
		buyPaint.setAntiAlias(true);
		buyPaint.setColor(Color.rgb(89, 138, 251));
		buyPaint.setStyle(Paint.Style.FILL);
		
		sellPaint.setAntiAlias(true);
		sellPaint.setColor(Color.rgb(243, 142, 69));
		sellPaint.setStyle(Paint.Style.FILL);
		
		slPaint.setAntiAlias(true);
		slPaint.setColor(Color.RED);
		slPaint.setStyle(Paint.Style.FILL);
		
		tpPaint.setAntiAlias(true);
		tpPaint.setColor(Color.rgb(0, 210, 0));
		tpPaint.setStyle(Paint.Style.FILL);
		
		tsPaint.setAntiAlias(true);
		tsPaint.setColor(Color.CYAN);
		tsPaint.setStyle(Paint.Style.FILL);
		
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.GRAY);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	
	public static TradingIndicator getInstance() {
		return instance;
	}
	
	private TradingIndicator() {
		AddListeners();
	}
	
	/**
	 * Returns a new list on each call. Positions of offline accounts are left out, and an empty
	 * account collection gives an empty list.
	 */
	public ArrayList<PositionEntity> getPositions() {
		Collection<AccountImpl> accounts = ServerTradingPlugin.Instance.getAccounts();
		ArrayList<PositionEntity> positions = new ArrayList<PositionEntity>(); 
		for (AccountImpl account : accounts) {
			if (account.isOnline()) {
				positions.addAll(account.getActivePositions());
			}
		}
		return positions;
	}

	/**
	 * Draws nothing for a null point or for one right of rightBoundary.
	 */
	protected static void drawMarker(Canvas grfx, PointF point, float rightBoundary, boolean isBuy, int alpha, boolean right) {
		if (point == null || point.x > rightBoundary) return;
		Paint paint = isBuy ? buyPaint : sellPaint;
		int c = paint.getColor();
		Paint.Style s = paint.getStyle();
		
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(alpha);
		// With right true, len is 6.5 and the triangle runs (x, y-6.5), (x+6.5, y), (x, y+6.5),
		// pointing right. With right false, len is negated and the apex points left.
		float len = 6.5f * (right ? 1 : -1);
		Path locationMarker = new Path();
		locationMarker.setLastPoint(point.x, point.y - len);
		locationMarker.lineTo(point.x + len, point.y);
		locationMarker.lineTo(point.x, point.y + len);
		locationMarker.close();
		grfx.drawPath(locationMarker, paint);

		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		paint.setStyle(Paint.Style.STROKE);
		grfx.drawPath(locationMarker, paint);
		
		// setColor restores the saved ARGB value, so the alpha changes made above are undone along
		// with the white colour.
		paint.setColor(c);
		paint.setStyle(s);
	}

	/**
	 * Draws a dashed line in the complement of the background colour from entry to exit. The start
	 * gets a right-pointing marker and the end a left-pointing one, both fully opaque.
	 */
	public static void drawClosedPosition(Canvas grfx, boolean isBuy, GraphView graphView, RectF rect, PointF coordStart, PointF coordEnd, double pl) {
		GraphViewTheme theme = graphView.getTheme();
		float[] pattern = GraphicUtils.getLineDashPattern(6);
		GraphicUtils.drawLine(grfx, 
				new PointF(coordStart.x, coordStart.y),
				new PointF(coordEnd.x, coordEnd.y), 1, GraphicUtils.getComplimentColor(theme.getCommonProps().getBackgroundColor()), pattern);
		drawMarker(grfx, coordStart, rect.right, isBuy, 255, true);
		drawMarker(grfx, coordEnd, rect.right, isBuy, 255, false);
	}
	
	/**
	 * A regular position uses the buy or sell colour and also gets a marker at coord. The SL, TP
	 * and TS variants below draw only the label, line and price tag.
	 */
	public static void drawPosition(Canvas grfx, GraphView graphView, RectF rect, String action, boolean isBuy, int alpha, String price, PointF coord, String pl) {
		drawPositionX(grfx, graphView, rect, action, isBuy, alpha, DrawingType.REGULAR, price, pl);
		drawMarker(grfx, coord, rect.right, isBuy, alpha, true);
	}

	public static void drawPositionSL(Canvas grfx, GraphView graphView, RectF rect, boolean isBuy, int alpha, String price, String pl) {
		drawPositionX(grfx, graphView, rect, Localizer.getValue("SL","S/L"), isBuy, alpha, DrawingType.SL, price, pl);
	}
	
	public static void drawPositionTP(Canvas grfx, GraphView graphView, RectF rect, boolean isBuy, int alpha, String price, String pl) {
		drawPositionX(grfx, graphView, rect, Localizer.getValue("TP", "T/P"), isBuy, alpha, DrawingType.TP, price, pl);
	}
	
	public static void drawPositionTS(Canvas grfx, GraphView graphView, RectF rect, boolean isBuy, int alpha, String price) {
		drawPositionX(grfx, graphView, rect, Localizer.getValue("TS", "T/S"), isBuy, alpha, DrawingType.TS, price, "");
	}
	
	private enum DrawingType {
		REGULAR, SL, TP, TS
	}

	/**
	 * The caller's rect is changed in place, because its top and bottom are reset around the
	 * caption's height. Callers should pass a rect they don't need afterwards.
	 */
	private static void drawPositionX(Canvas grfx, GraphView graphView, RectF rect, String action, boolean isBuy, int alpha, DrawingType typeOfText, String price, String pl) {
		GraphViewTheme theme = graphView.getTheme();
		
		Paint textpaint = theme.getCommonProps().getTextPaint();
		textpaint.setAlpha(alpha);
		if (rectTextSize == null) {
			rectTextSize = new Rect();
		}
		
		String caption = action;
		// The pl text is joined to the caption with a space only when the plugin calculates
		// profit/loss and pl is non-empty.
		if (ServerTradingPlugin.Instance.isCalcPPL()) {
			if (!TextUtils.isEmpty(pl)) {
				caption = Localizer.format("%s %s", caption, pl);
			}			
		}
			
		textpaint.getTextBounds(caption, 0, caption.length(), rectTextSize);
		
		//adjusting the frame
		rect.top -= (rectTextSize.height()/2f);
		rect.bottom = rect.top + rectTextSize.height() - rectTextSize.bottom;
		
		Paint paint = null;
		
		// A regular label takes the buy or sell colour. Level labels take the fixed red, green or
		// cyan paint whatever the side.
		switch (typeOfText) {
			case REGULAR:
				paint = isBuy ? buyPaint : sellPaint;
				break;
			case SL:
				paint = slPaint;
				break;
			case TP:
				paint = tpPaint;
				break;
			case TS:
				paint = tsPaint;
				break;
		}
		
		paint.setAlpha(alpha);
		strokePaint.setAlpha(alpha);
		
		// The box spans from GAP past the left edge to 10 past the caption width, and reaches 4
		// pixels above and below the text height.
		RectF outerRect = new RectF(rect.left + GAP, rect.top - 4, rect.left + rectTextSize.width() + 10, rect.top + rectTextSize.height() + 4);
		grfx.drawRoundRect(outerRect, 3, 3, paint);
		grfx.drawRoundRect(outerRect, 2, 2, strokePaint);

		grfx.drawText(caption, rect.left + 6, rect.bottom, textpaint);

		float[] pattern = GraphicUtils.getLineDashPattern(6);
		// The dashed line starts 12 pixels past the caption width, just right of the box. It runs
		// to rect.right at the label's vertical centre and is faded by alpha.
		GraphicUtils.drawLine(grfx, 
				new PointF(rect.left + rectTextSize.width() + 12, ((rect.top + rect.bottom) / 2)),
				new PointF(rect.right, ((rect.top + rect.bottom) / 2)), 1,
				GraphicUtils.getTransparentColor(alpha,GraphicUtils.getComplimentColor(theme.getCommonProps().getBackgroundColor())), pattern);

		Rect rectPriceTextSize = new Rect();
		textpaint.getTextBounds(price, 0, price.length(), rectPriceTextSize);
		// The price tag starts 4 pixels left of rect.right and extends past it by the price width
		// plus 10, so the caller needs to leave room to the right of rect.
		RectF outerPriceRect = new RectF(rect.right - 4, rect.top - 4, rect.right + rectPriceTextSize.width() + 10, rect.top + rectPriceTextSize.height() + 4);
		grfx.drawRoundRect(outerPriceRect, 3, 3, paint);
		grfx.drawRoundRect(outerPriceRect, 2, 2, strokePaint);

		grfx.drawText(price,rect.right + 2, rect.bottom, textpaint );


	}

	private void AddListeners() {
	}

}
