/*
 * Measures between two chart points. It shades a blue vertical band between their x positions and
 * a red horizontal band between their y positions, edged with dashed lines. An info box shows the
 * bar count and, when both points share a pane, the pip distance (main pane) or price distance
 * (other panes). Each point keeps its own pane (pane1, pane2), updated when a handle is dragged or
 * the body is translated, so the two points may lie in different panes. getToolPoints maps the
 * stored prices and dates back to the screen through those panes.
 */
package com.pridevia.tradeinterceptormobile.chart.toolsx.special;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.GraphicsPath;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class PipMeasure extends MultiPointsTool {
	private static final long serialVersionUID = 1L;
	/**
	 * pane1 owns point 0 and pane2 owns point 1; draw and getToolPoints both need them set.
	 */
	private transient Pane pane1;
	private transient Pane pane2;
	private transient Paint paint;

	public PipMeasure(String symbol, int graphId)
	{
		super(symbol, graphId);
		type = ToolType.PipMeasure;
		name = "Pip Measure";
		// Exactly two points are used: priceArray and dates are indexed 0 and 1 throughout.
		requiredPoints = 2;
	}

	public Pane getPane1()
	{
		return pane1;
	}

	public void setPane1(Pane pane1)
	{
		this.pane1 = pane1;
	}

	public Pane getPane2()
	{
		return pane2;
	}

	public void setPane2(Pane pane2)
	{
		this.pane2 = pane2;
	}

	@Override
	public void draw(Canvas canvas, Pane pane)
	{
		super.draw(canvas, pane);
		if (paint == null)
		{
			paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(1.0F);
		}
		RectF frame = new RectF(pane.getGraphView().getMasterPaneRectangle());
		frame.left = pane.getRect().left;
		frame.right = (int)pane.getGraphView().getMainPaneRect().right;
		int barsNum1;
		int barsNum2;
		PointF startPoint;
		PointF endPoint;
		try
		{
			startPoint = getPointByIndex(0,pane1);
			endPoint = getPointByIndex(1,pane2);
			// Both bar indexes are found in the drawing pane; their absolute difference is the bar
			// count shown.
			barsNum1 = GraphUtil.findIndex(startPoint, pane);
			barsNum2 = GraphUtil.findIndex(endPoint, pane);
		} catch (Exception ex)
		{
			Logger.write(ex);
			return;
		}
		GraphViewTheme theme = pane.getGraphView().getTheme();
		int labelColor = theme.getCommonProps().getForegroundColor();
		try
		{
			canvas.save();
			canvas.clipRect(frame);
			float f;

			PointF tmpPoint = new PointF(startPoint.x, frame.top + pane.getMargin().getTop());
			List<Pane> panes = pane.getGraphView().getPaneList();
			int sz = panes.size();
				
			// When this pane is not expanded and indicators are shown, the bands reach the bottom
			// of the last pane; otherwise they stop at this pane's bottom.
			if((!pane.isExpanded()) && (pane.getGraphView().getDrawIndicators()))
				f = panes.get(sz - 1).getRect().bottom;	
			else
				f = pane.getRect().bottom;
			
			PointF bottomPoint = new PointF(endPoint.x, f);
			// vertical
			paint.setPathEffect(null);
			// The band is filled at alpha 40 so the chart stays visible; its edges are then drawn
			// as dashed 4-on/4-off lines in the label colour at alpha 155.
			paint.setColor(Color.BLUE);
			paint.setAlpha(40);
			canvas.drawRect(Math.min(tmpPoint.x, bottomPoint.x), Math.min(tmpPoint.y, bottomPoint.y), Math.max(tmpPoint.x, bottomPoint.x), Math.max(tmpPoint.y, bottomPoint.y), paint);
			paint.setColor(labelColor);
			paint.setAlpha(155);
			paint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 1));
			canvas.drawLine(tmpPoint.x, tmpPoint.y, tmpPoint.x, bottomPoint.y, paint);
			canvas.drawLine(bottomPoint.x, tmpPoint.y, bottomPoint.x, bottomPoint.y, paint);

			// horizontal
			PointF pf3 = new PointF(frame.left, startPoint.y);
			// The horizontal band spans the full frame width between the two points' y positions.
			PointF pf4 = new PointF(frame.right, endPoint.y);
			paint.setPathEffect(null);
			paint.setColor(Color.RED);
			paint.setAlpha(40);
			canvas.drawRect(Math.min(pf3.x, pf4.x), Math.min(pf3.y, pf4.y), Math.max(pf3.x, pf4.x), Math.max(pf3.y, pf4.y), paint);
			paint.setColor(labelColor);
			paint.setAlpha(155);
			paint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 1));
			canvas.drawLine(pf3.x, pf3.y, pf4.x, pf3.y, paint);
			canvas.drawLine(pf3.x, pf4.y, pf4.x, pf4.y, paint);
			
			//draw text
			final String infoStr;
			// For example, bars 120 and 135 give "Bars: 15" whichever point is first.
			String barsNumStr = Localizer.format("Bars: %s", String.valueOf(Math.abs(barsNum2 - barsNum1)));
			String dimension = " ";
			int offsetY = 4;
			// A distance is computed only when both points share a pane; otherwise the text is
			// just the bar count.
			if(pane1 == pane2)
			{
				final int pp = pane1.getDecimalPrecision();

				// Prices are rounded to the pane's precision before subtracting, so the distance
				// matches the displayed values.
				double value0 =  round(this.priceArray.get(0).doubleValue(), pp);
				double value1 =  round(this.priceArray.get(1).doubleValue(), pp);
				
				if (pane1.isMainPane())
				{
					offsetY = 0;
					// The absolute price difference is divided by the market's pip size and shown
					// to one decimal; with a pip size of 0.0001, 1.10250 against 1.10000 gives
					// "Pips: 25.0".
					double pipsSize = PositionUtils.calcPipsSize(pane.getGraphView().getCurrentMarketItem());
					double vv = (value0 - value1) / pipsSize;

					double ww = Math.abs(vv);
					dimension = Localizer.format(", Pips: %s", Localizer.getDecimalFormat(1).format(ww));
				}
				else
				{
					double pricedistance = Math.abs(value0 - value1);
					dimension = Localizer.format(", Distance: %s", Localizer.getDecimalFormat(pp).format(pricedistance));
				}				
			}									
			Rect bounds = new Rect();
			Paint textPaint = theme.getCommonProps().getTextPaint();
			infoStr = Localizer.format("%s%s", barsNumStr,dimension);
			textPaint.getTextBounds(infoStr, 0, infoStr.length(), bounds);

			// The info box is centred on the midpoint of the two x positions, 5 px below the frame
			// top plus the realtime panel overlap.
			float f1 = (startPoint.x + endPoint.x) / 2.0f;
			float realtimePanelOverlapDistance = pane.graphView.getChartView().getRealtimePanelOverlapDistance();
			
			RectF infoRectF = new RectF(f1 - bounds.width() / 2 - 5, frame.top + realtimePanelOverlapDistance + 5.0f, f1 + bounds.width() / 2 + 5, realtimePanelOverlapDistance+frame.top + bounds.height() + 10.0f + offsetY);			
			int ci = GraphicUtils.getComplimentColor(textPaint.getColor());
			GraphicUtils.drawRect(canvas, infoRectF, 1.0F, ci, ci);
			
			canvas.drawText(infoStr, f1 - bounds.width() / 2, realtimePanelOverlapDistance + frame.top + bounds.height() + 5f + offsetY, textPaint);

			drawHandle(canvas,startPoint);
			drawHandle(canvas,endPoint);
		}finally
		{
			canvas.restore();
		}
		drawYText(canvas,pane1,frame, priceArray.get(0), startPoint, labelColor,theme.getCommonProps().getTextFontSizeDIP());
		drawYText(canvas,pane2,frame, priceArray.get(1), endPoint, labelColor,theme.getCommonProps().getTextFontSizeDIP());
		
		drawDateTimeLabel(canvas,startPoint,labelColor,0);
		drawDateTimeLabel(canvas,endPoint,labelColor,0);		
	}
	
	/**
	 * Goes through Double.toString so that BigDecimal rounds the shortest decimal form rather than
	 * the exact binary value; HALF_UP gives round(1.23455, 4) = 1.2346. Negative places throw.
	 */
	private static double round(double value, int places) {
		if (places < 0) throw new IllegalArgumentException();
		
		BigDecimal bd = new BigDecimal(Double.toString(value));
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
		}
	
	
	
	/**
	 * Draws the price label on the given pane's axis at the point's y, formatted with that pane's
	 * precision.
	 */
	private void drawYText(Canvas canvas, Pane pane, RectF frame, Double price, PointF point, int color, float txtSize)
	{
		DecimalFormat decimalFormat = Localizer.getDecimalFormat(pane.getDecimalPrecision());
		GraphicUtils.drawPriceLabel(canvas, pane, point.y, decimalFormat.format(price), txtSize, GraphicUtils.getComplimentColor(color), color, 0, 0);
	}
	
	@Override
	public PointF[] getToolPoints()
	{
		// Any failure while mapping, such as a missing pane or entry, is swallowed, and two (0,0)
		// points are returned instead of throwing.
		PointF[] points = new PointF[2];
		try
		{
				points[0] = GraphUtil.findPoint(pane1, priceArray.get(0), dates.get(0));
				points[1] = GraphUtil.findPoint(pane2, priceArray.get(1), dates.get(1));
				return points;

			}catch (Exception ex){
		}
		
			points[0] = new PointF();
			points[1] = new PointF();
		
		return points;
	}

	@Override
	public void touchMove(PointF point)
	{					
		try
		{
			PointF pf = point;
			switch (toolSelection)
			{
				case Handles:
					// When a handle is dragged, the pane under the finger becomes the owner of
					// that point, falling back to the tool's pane. The point is snapped if
					// snapping is on. The stored price and date are then recomputed from that
					// pane's scale.
					Pane targetPane = this.pane.getGraphView().findPaneByPoint(pf);
					if (targetPane == null)
						targetPane = this.pane;
					if (targetPane.getGraphView().isSnapActive())
						pf = targetPane.snapToGraphObject(pf);
					
					long dd = GraphUtil.findDate(targetPane, pf);
					double value = targetPane.getPriceAtYPosition(pf.y);					
					priceArray.set(handleHitIndex, value);
					dates.set(handleHitIndex, dd);
					if(handleHitIndex==0)
						this.pane1 = targetPane;
					else if(handleHitIndex==1)
						this.pane2 = targetPane;							
				break;
			case Body:
			{
				PointF pf2 = this.findDelta();			
				translate(pf2);
				break;
			}
			default:
				break;
			}
			// Records the current location as the old one, so the next move's delta starts from
			// here.
			pane.getGraphView().setOldLocationPoint(pane.getGraphView().getNewLocationPoint());
		} catch (Exception ex){
			Logger.write(ex);
		}
	}

	@Override
	protected void translate(PointF offsetPoint) throws Exception
	{
		// A zero offset leaves the tool unchanged.
		if (GraphicUtils.isEmptyPoint(offsetPoint))
			return;
		
		GraphicsPath toolPath = getToolPath();

		Matrix matrix = new Matrix();		
		matrix.postTranslate(offsetPoint.x, offsetPoint.y);

		List<PointF> pointsList = toolPath.getPoints();
		float[] coords = new float[] {0, 0};
		// Each path point is shifted by the offset. Its pane is then found again, the point is
		// snapped if snapping is on, and its price and date are recomputed from that pane. Indexes
		// 0 and 1 also reassign pane1 and pane2, so dragging the body across panes moves point
		// ownership too.
		for (int i = 0; i < pointsList.size(); i++)
		{
			PointF oPoint = pointsList.get(i);
			coords[0] = oPoint.x;
			coords[1] = oPoint.y;
			matrix.mapPoints(coords);
			oPoint.x = coords[0];
			oPoint.y = coords[1];

			Pane targetPane = pane.getGraphView().findPaneByPoint(oPoint);
			if (targetPane == null)
				targetPane = pane;
			
			if (targetPane.getGraphView().isSnapActive())
			{
				oPoint = targetPane.snapToGraphObject(oPoint);
				pointsList.set(i, oPoint);
			}
			
			if(i==0)
				this.pane1 = targetPane;
			else if(i==1)
				this.pane2 = targetPane;
			
			priceArray.set(i, targetPane.getPriceAtYPosition(oPoint.y));
			dates.set(i, GraphUtil.findDate(targetPane, oPoint));								
		}
	}

	@Override
	public void setDefaultStyles()
	{
	}
}
