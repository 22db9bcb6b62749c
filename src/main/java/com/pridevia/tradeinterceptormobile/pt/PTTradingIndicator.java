/*
 * Draws trade markings on a chart canvas: triangle markers for opened and closed positions, a
 * dashed line joining them with a profit/loss label, and captioned dashed level lines with price
 * tags for entry, stop-loss and take-profit levels. Each kind uses one of the static paints set up
 * once at class load and shared by every drawing call. drawMarker saves and restores its paint's
 * colour and style, but drawPositionX sets alpha on the shared paints and the theme text paint
 * without restoring it, so that alpha carries into later draws. The singleton also reads the
 * default account's active and closed positions through TradingManager.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;

import java.util.Collections;
import java.util.List;

public class PTTradingIndicator

{
	/**
	 * Marker half-size in canvas units, and also the offset at which lines and labels start away
	 * from a marker point.
	 */
	private static final float ABS_DISTANCE = 8;
	/**
	 * Small spacing unit used to pad caption and price label boxes and to place their text.
	 */
	private static final int GAP = 2;

	/**
	 * Picks the fill paint in drawPositionX: the buy or sell colour for REGULAR, red for SL and
	 * green for TP.
	 */
	private enum DrawingType {REGULAR, SL, TP};

	private static final PTTradingIndicator instance = new PTTradingIndicator();
	
	/**
	 * Shared by all drawing calls; callers change the alpha of these paints while drawing.
	 */
	private static Paint buyPaint = new Paint();
	private static Paint sellPaint = new Paint();
	private static Paint slPaint = new Paint();
	private static Paint tpPaint = new Paint();
	private static Paint tsPaint = new Paint();
	/**
	 * Gray outline drawn around caption and price label boxes.
	 */
	private static Paint strokePaint = new Paint();

	static
	{
		buyPaint.setAntiAlias(true);
		buyPaint.setColor(Color.rgb(89, 138, 251));
		buyPaint.setStyle(Style.FILL);

		sellPaint.setAntiAlias(true);
		sellPaint.setColor(Color.rgb(243, 142, 69));
		sellPaint.setStyle(Style.FILL);

		slPaint.setAntiAlias(true);
		slPaint.setColor(Color.RED);
		slPaint.setStyle(Style.FILL);

		tpPaint.setAntiAlias(true);
		tpPaint.setColor(Color.GREEN);
		tpPaint.setStyle(Style.FILL);

		tsPaint.setAntiAlias(true);
		tsPaint.setColor(Color.CYAN);
		tsPaint.setStyle(Style.FILL);

		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.GRAY);
		strokePaint.setStyle(Style.STROKE);
	}

	public static PTTradingIndicator getInstance()
	{
		return instance;
	}
	
	private PTTradingIndicator() {
		AddListeners();
	}

	/////////////////////////////////////////////////////////////////////////////////////
	///// POSITION ACCESS
	/////////////////////////////////////////////////////////////////////////////////////

	public List<TradingPosition> getActivePositions()
	{
		TradingAccount account = TradingManager.Instance.getDefaultAccount();
		
		// Without a default account an immutable empty list is returned, so callers can iterate
		// without a null check but must not add to it.
		if (account != null)
		{
			return account.getPositionManager().getActivePostions();
		}
		
		return Collections.<TradingPosition>emptyList();
	}

	public List<TradingPosition> getClosedPositions()
	{
		TradingAccount account = TradingManager.Instance.getDefaultAccount();
		
		if (account != null)
		{
			return account.getPositionManager().getClosedPostions();
		}
		
		return Collections.<TradingPosition>emptyList();
	}

	/////////////////////////////////////////////////////////////////////////////////////
	///// EVENT'S HANDLERS
	/////////////////////////////////////////////////////////////////////////////////////

	private void AddListeners()
	{
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	///// DRAW HELPERS
	/////////////////////////////////////////////////////////////////////////////////////

	protected static void drawMarker(Canvas grfx, PointF location, float rightX, boolean buy, int alpha, boolean rightDir)
	{
		drawMarker(grfx, location, rightX, buy, alpha, rightDir, null);
	}

	protected static void drawMarker(Canvas grfx, PointF location, float rightX, boolean buy, int alpha, boolean rightDir, Paint paint)
	{
		// Null points and points right of the frame's right edge are skipped; points left of the
		// left edge are still drawn and rely on the caller's clip.
		if (location == null || location.x > rightX) return;

		// With no paint given, the side picks buy or sell colour; closed positions pass their own
		// paint so the colour follows P/L instead.
		if (paint == null)
		{
			if (buy) 
			{
				paint = buyPaint;
			}
			else
			{
				paint = sellPaint;
			}
		}
		
		// The full ARGB colour is saved, so restoring it at the end also restores the alpha
		// changed below.
		int savedColor = paint.getColor();
		Style savedStyle = paint.getStyle();
		paint.setStyle(Style.FILL);
		paint.setAlpha(alpha);

		// The sign flips the triangle: for location (100,50) pointing right the vertices are
		// (100,42), (108,50), (100,58); pointing left the tip is at (92,50).
		float delta = ABS_DISTANCE * (rightDir? 1 : -1);
		Path path = new Path();
		path.setLastPoint(location.x, location.y - delta);
		path.lineTo(location.x + delta, location.y);
		path.lineTo(location.x, location.y + delta);
		path.close();

		grfx.drawPath(path, paint);
		// setColor(WHITE) resets alpha to opaque, so alpha is set again before the white outline
		// pass over the same path.
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		paint.setStyle(Style.STROKE);
		grfx.drawPath(path, paint);
		paint.setColor(savedColor);
		paint.setStyle(savedStyle);
	}

	/**
	 * Scratch Rect for measuring the P/L text, created on first use and reused across calls.
	 */
	private static Rect s_bounds;

	public static void drawClosedPosition(Canvas grfx, GraphView chart, boolean buy, RectF frame, PointF openPoint, PointF closePoint, double PL, int alpha, boolean drawProfitLoss)
	{
		// Clipping to the frame keeps the line, markers and label inside the plot; the matching
		// restore at the end removes the clip.
		grfx.save();
		grfx.clipRect(frame);

		GraphViewTheme theme = chart.getTheme();		

		{
			float[] pattern = GraphicUtils.getLineDashPattern(6);
			// The open marker's tip is ABS_DISTANCE right of openPoint and the close marker's tip
			// ABS_DISTANCE left of closePoint, so the dashed line runs tip to tip.
			PointF startPoint = new PointF(openPoint.x + ABS_DISTANCE, openPoint.y);
			PointF endPoint = new PointF(closePoint.x - ABS_DISTANCE, closePoint.y);
			GraphicUtils.drawLine(grfx, startPoint, endPoint, 1f, GraphicUtils.getComplimentColor(theme.getCommonProps().getBackgroundColor()), pattern);
		}

		//// Draw Open position marker
		{

			drawMarker(grfx, openPoint, frame.right, buy, alpha, true);
		}

		//// Draw Closed position marker
		{
			// Zero or positive P/L gives a blue close marker and a loss gives red, whatever the
			// side; because a paint is passed, drawMarker ignores buy.
			Paint paint = (PL >= 0) ? buyPaint: slPaint;
			// Saved before drawing so the alpha changed for the label box can be put back
			// afterwards.
			int savedAlpha = paint.getAlpha();
			drawMarker(grfx, closePoint, frame.right, buy, alpha, false, paint);

			if (s_bounds == null) s_bounds = new Rect();
			Paint textPaint = theme.getCommonProps().getTextPaint();

			//// Draw PL text 
			{
				String PLtext = Localizer.format("%,.2f", PL);
				textPaint.getTextBounds(PLtext, 0, PLtext.length(), s_bounds);

				int savedAlphaText = textPaint.getAlpha();
				if (drawProfitLoss)
				{					
					// Opaque draws get a 0x78 box alpha so the label box is tinted rather than
					// solid; faded draws keep the caller's alpha.
					paint.setAlpha(alpha == 0xFF? 0x78 : alpha);
					// For text 40 wide and 12 high at close point (200,100), the box spans x 208
					// to 264 and y 90 to 110, centred on the close level.
					grfx.drawRect(closePoint.x+ABS_DISTANCE, closePoint.y + s_bounds.height()/2 + 4, closePoint.x + s_bounds.width() + 3*ABS_DISTANCE, closePoint.y - s_bounds.height()/2 - 4, paint);
					textPaint.setAlpha(alpha);	
					// Text starts 16 units right of the close point, inside the box, with its
					// baseline half a text height below the level.
					grfx.drawText(PLtext, closePoint.x+4*GAP+ABS_DISTANCE, closePoint.y + s_bounds.height()/2, textPaint);

					textPaint.setAlpha(savedAlphaText);
					paint.setAlpha(savedAlpha);
				}
			}
		}

		grfx.restore();
	}

	public static void drawPosition(Canvas grfx, GraphView chart, RectF frame, String message, boolean buy, int alpha, String priceText, PointF location)
	{
		// The captioned line goes first so the entry marker is painted on top of it.
		drawPositionX(grfx, chart, frame, message, buy, alpha, DrawingType.REGULAR, priceText);
		drawMarker(grfx, location, frame.right, buy, alpha, true);
	}

	public static void drawPositionSL(Canvas grfx, GraphView chart, RectF frame, boolean buy, int alpha, String priceText)
	{
		String message = Localizer.getValue("SL", "S/L");
		drawPositionX(grfx, chart, frame, message, buy, alpha, DrawingType.SL, priceText);
	}

	public static void drawPositionTP(Canvas grfx, GraphView chart, RectF frame, boolean buy, int alpha, String priceText)
	{
		String message = Localizer.getValue("TP", "T/P");
		drawPositionX(grfx, chart, frame, message, buy, alpha, DrawingType.TP, priceText);
	}

	private static void drawPositionX(Canvas grfx, GraphView chart, RectF frame, String message, boolean buy, int alpha, DrawingType type, String priceText)
	{
		GraphViewTheme theme			= chart.getTheme();
		// Setting alpha on the theme's text paint is not undone here, so later text drawn with
		// that paint keeps it.
		Paint captionTextPaint			= theme.getCommonProps().getTextPaint();
		Paint textPaint			        = theme.getCommonProps().getTextPaint();
		textPaint.setAlpha(alpha);
		Rect messageBounds = new Rect();
		textPaint.getTextBounds(message, 0, message.length(), messageBounds);
		// The caller's frame is changed into a strip one text line high centred on its original
		// top: top 100 with text height 12 gives top 94 and bottom 106.
		frame.top -= messageBounds.height()/2;
		frame.bottom = frame.top + messageBounds.height(); 

		Paint paint;
		switch (type)
		{
		// Any other type falls through to REGULAR.
		default:
		case REGULAR:	paint = buy? buyPaint: sellPaint;		break;
		case SL:		paint = slPaint;						break;
		case TP:		paint = tpPaint;						break;
		}
		paint.setAlpha(alpha);
		strokePaint.setAlpha(alpha);
		//// Draw Caption rect
		{
			// Caption box spans the message width plus 8 units, starting GAP from the left, with 4
			// units padding above and below the text.
			RectF chartRect = new RectF(frame.left + GAP, frame.top - 4, frame.left + 8 + GAP + messageBounds.width(), frame.top + messageBounds.height() + 4);
			// Filled with a radius of 3, then outlined in gray with a radius of 2.
			grfx.drawRoundRect(chartRect, 3, 3, paint);
			grfx.drawRoundRect(chartRect, 2, 2, strokePaint);
		}

		//// Draw Caption message
		{
			// Baseline at the strip bottom places the caption inside its box, 3*GAP from the left
			// edge.
			grfx.drawText(message, frame.left + 3*GAP, frame.bottom, textPaint);
		}

		//// Draw passage line
		{
			float[] pattern = GraphicUtils.getLineDashPattern(6);
			// The dashed level line starts just past the caption box and runs to frame.right along
			// the middle of the strip.
			PointF startPoint = new PointF(frame.left + 12 + messageBounds.width(), (frame.top + frame.bottom)/2);
			PointF endPoint = new PointF(frame.right, (frame.top + frame.bottom)/2);
			GraphicUtils.drawLine(grfx, startPoint, endPoint, 1f, GraphicUtils.getTransparentColor(alpha, GraphicUtils.getComplimentColor(theme.getCommonProps().getBackgroundColor())), pattern);
		}

		//// Draw price label
		{
			Rect bounds = new Rect();
			textPaint.getTextBounds(priceText, 0, priceText.length(), bounds);
			// The price tag starts 2*GAP left of frame.right, covering the line's end, and extends
			// past the right edge by the price width plus padding.
			RectF chartRect = new RectF(frame.right - 2*GAP, frame.top - 4, frame.right + bounds.width() + 6 + 2*GAP, frame.top + bounds.height() + 4);
			grfx.drawRoundRect(chartRect, 3, 3, paint);
			grfx.drawRoundRect(chartRect, 2, 2, strokePaint);
			grfx.drawText(priceText, frame.right + GAP, frame.bottom, textPaint);
		}
	}
}
