/*
 * Draws a crosshair tool anchored at one stored price/date point. It draws a vertical line with
 * triangular end markers, a horizontal line across the frame, a handle, date and price labels, and
 * an info box with the bar's OHLC values (or box open/close for KAGI, RENKO and point-and-figure
 * charts) plus each indicator's value at that bar. The point is resolved through valuesPane, so
 * setValuesPane must be called before draw. The bar index found from that point drives both the
 * OHLC lookup and drawValues. Nothing is drawn unless exactly one price and one date are stored.
 */
package com.pridevia.tradeinterceptormobile.chart.toolsx.special;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.BoxIndicatorData;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.MainIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.Alligator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.Ichimoku;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;

import java.text.DecimalFormat;
import java.util.List;

public class CrossHair extends AbstractTool {
	private static final long serialVersionUID = 1L;
	/**
	 * Marked transient, so it is null after deserialization; draw creates it lazily on first use
	 * and then reuses it.
	 */
	private transient Paint paint;
	/**
	 * Pane used to turn the stored price into a screen point; its decimal precision also formats
	 * the price label.
	 */
	private transient Pane valuesPane;
	
	public CrossHair(String symbol, int graphId)
	{
		super(symbol, graphId);
		type = ToolType.CrossHair;
		name = "Cross Hair";
	}
	public void setValuesPane(Pane pane)
	{
		valuesPane = pane;
	}
	@Override
	public void draw(Canvas canvas, Pane pane)
	{
		super.draw(canvas, pane);
		
		// The crosshair needs exactly one price and one date; any other state (for example, no
		// point placed yet) draws nothing beyond the base tool.
		if ((priceArray == null) || (priceArray.size() != 1) || (this.dates == null) || (this.dates.size() != 1))
		{
			return;
		}		
		if (paint == null)
		{
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
		}
		GraphViewTheme theme = pane.getGraphView().getTheme();
		// cross line
		int color = theme.getCommonProps().getForegroundColor(); // label color
		paint.setColor(color);
		
		// Vertically the frame is the master pane rectangle; horizontally it runs from this pane's
		// left edge to the main pane's right edge, and both lines are clipped to it.
		RectF frame = new RectF(pane.getGraphView().getMasterPaneRectangle());
		frame.left = pane.getRect().left;
		frame.right = (int)pane.getGraphView().getMainPaneRect().right;
		float paneTop = pane.getMargin().getTop();
		int barIndex = 0;
		PointF startPoint;
		// Resolving the point or its bar index can throw; the exception is logged and the
		// crosshair is skipped for this frame.
		try{
			startPoint = getPointByIndex(0,valuesPane);
			barIndex = GraphUtil.findIndex(startPoint, pane);
		}catch(Exception ex){
			Logger.write(ex);
			return;
		}
		// If the point has scrolled outside the frame horizontally, everything is skipped,
		// including the labels and the info box.
		if ((frame.left > startPoint.x) || (frame.right < startPoint.x))
		{
			return;
		}
		float layerHeight = paneTop;
		try
		{
			// save/clipRect is paired with restore in finally, so a failure while drawing cannot
			// leave the clip active for later drawing on this canvas.
			canvas.save();
			canvas.clipRect(frame);
			
			// draw vertical		
			PointF tmpPoint = new PointF(startPoint.x, frame.top + layerHeight);
			List<Pane> panes = pane.getGraphView().getPaneList();
			int sz = panes.size();
			float layerBottom;
			// When this pane is not expanded and indicators are shown, the vertical line runs down
			// to the bottom of the last pane in the list, crossing every indicator pane; otherwise
			// it stops at this pane's bottom.
			if((!pane.isExpanded()) && (pane.getGraphView().getDrawIndicators()))
				layerBottom = panes.get(sz - 1).getRect().bottom;	
			else
				layerBottom = pane.getRect().bottom;
			
	
			PointF endPoint = new PointF(startPoint.x, layerBottom);
	
			canvas.drawLine(tmpPoint.x, tmpPoint.y, endPoint.x, endPoint.y, paint);
	
			// Small triangles point inward from both ends of the vertical line. For example, with
			// x=100 the top triangle has corners (94, top), (100, top+5) and (106, top); the
			// bottom one mirrors this upward from layerBottom.
			Path path = new Path();
			path.setLastPoint(startPoint.x - 6, frame.top + layerHeight);
			path.lineTo(startPoint.x, frame.top + 5 + layerHeight);
			path.lineTo(startPoint.x + 6, frame.top + layerHeight);
			path.lineTo(startPoint.x - 6, frame.top + layerHeight);
			Path path2 = new Path();
			path2.setLastPoint(startPoint.x - 6, layerBottom);
			path2.lineTo(startPoint.x, layerBottom - 5);
			path2.lineTo(startPoint.x + 6, layerBottom);
			path2.lineTo(startPoint.x - 6, layerBottom);
			canvas.drawPath(path, paint);
			canvas.drawPath(path2, paint);
			tmpPoint = new PointF(frame.left, startPoint.y);
			endPoint = new PointF(frame.right, startPoint.y);
			canvas.drawLine(tmpPoint.x, tmpPoint.y, endPoint.x, endPoint.y, paint);
			// The side markers point inward: the left triangle tips 5 px to the right and the
			// right triangle tips 6 px to the left, each 12 px tall around startPoint.y.
			path = new Path();
			path.setLastPoint(frame.left, startPoint.y - 6);
			path.lineTo(frame.left + 5, startPoint.y);
			path.lineTo(frame.left, startPoint.y + 6);
			path.lineTo(frame.left, startPoint.y - 6);
			path2 = new Path();
			path2.setLastPoint(frame.right, startPoint.y - 6);
			path2.lineTo(frame.right - 6, startPoint.y);
			path2.lineTo(frame.right, startPoint.y + 6);
			path2.lineTo(frame.right, startPoint.y - 6);
			canvas.drawPath(path, paint);
			canvas.drawPath(path2, paint);

			drawHandle(canvas, startPoint);
		}
		finally
		{
			canvas.restore();
		}	
		// The date and price labels are drawn after the clip is restored, so they can sit outside
		// the frame, on the axes.
		drawDateTimeLabel(canvas,startPoint,color,0);
		
		final int decPlaces = valuesPane.getDecimalPrecision();
		DecimalFormat decimalFormat = Localizer.getDecimalFormat(decPlaces);
		String str = decimalFormat.format(priceArray.get(0));
				
		float textFontSize = theme.getCommonProps().getTextFontSizeDIP();
		GraphicUtils.drawPriceLabel(canvas, pane, startPoint.y, str, textFontSize, GraphicUtils.getComplimentColor(color),color, 0, 0);	
		
		// OHLC info label
		String oStr;
		// The info text depends on the chart type. Box charts read open/close from the indicator's
		// data source at barIndex. All other types read the OHLC history record at barIndex.
		final ChartType indType = pane.getGraphView().getGraphIndicator().getIndicatorType();
		final MarketItem marketItem = pane.getGraphView().getCurrentMarketItem();
		decimalFormat = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());		
		switch (indType)
		{
			case KAGI:
	      case RENKO:
	      	List<Object> kgDataSource =pane.getGraphView().getGraphIndicator().getDataSource();
	      	// If the bar index is beyond the data source or the source is empty, only the
	      	// indicator name is shown.
	      	if((kgDataSource != null) && (kgDataSource.size()>0) && (barIndex<kgDataSource.size()))
	      	{
		      	BoxIndicatorData bData = (BoxIndicatorData)kgDataSource.get(barIndex);
		      	oStr = Localizer.format("%s (O: %s, C: %s)", pane.getGraphView().getGraphIndicator().getName(),decimalFormat.format(bData.getOpenPrice()),decimalFormat.format(bData.getClosePrice()));      			      		
	      	}
	      	else
	      		oStr = pane.getGraphView().getGraphIndicator().getName();      		
	         break;
	      case POINT_AND_FIGURE:
	      	List<Object> pnfDataSource =pane.getGraphView().getGraphIndicator().getDataSource();
	      	if((pnfDataSource != null) && (pnfDataSource.size()>0) && (barIndex<pnfDataSource.size()))
	      	{	      		
	      		// For point-and-figure, each data-source entry is a column, a list of boxes; the
	      		// last box in the column supplies open and close.
	      		List<BoxIndicatorData> bList = (List<BoxIndicatorData>)pnfDataSource.get(barIndex);
	      		if((bList != null) && (bList.size()>0))
	      		{
	      			BoxIndicatorData bData = bList.get(bList.size()-1);
	      			oStr = Localizer.format("%s (O: %s, C: %s)", pane.getGraphView().getGraphIndicator().getName(),decimalFormat.format(bData.getOpenPrice()),decimalFormat.format(bData.getClosePrice()));    
	      		}
	      		else
	      			oStr = pane.getGraphView().getGraphIndicator().getName();      		
	      	}else
	      		oStr = pane.getGraphView().getGraphIndicator().getName();      		
	         break;
	      default:	      	
				HistoryTickItem oRec = pane.getGraphView().getRecordByIndex(barIndex);
				decimalFormat = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
				// With no record, the positional %2$s repeats the single "N/A" argument into all
				// four OHLC fields.
				if(oRec== null)
					oStr = Localizer.format("%s (O: %2$s, H: %2$s, L: %2$s, C: %2$s)", marketItem.getDisplayName(),"N/A");
				else
				{								
					oStr = Localizer.format("%s (O: %s, H: %s, L: %s, C: %s)", marketItem.getDisplayName(),decimalFormat.format(oRec.getOpen()),decimalFormat.format(oRec.getHigh()),
							decimalFormat.format(oRec.getLow()),decimalFormat.format(oRec.getClose()));	
				}
		}							
		Paint textPaint = theme.getCommonProps().getTextPaint();
		Rect textBounds = pane.getGraphView().getTextSize(textPaint, oStr);
		int textHeight = textBounds.height();
		int textWidth = textBounds.width();
		// The label box copies the frame, is inset 5 px from the top and 3 px from the left, and
		// is sized to the text plus 10 px of width and 3 px of height.
		RectF labelRect = new RectF(frame);
		labelRect.top += 5.0F;
		labelRect.left += 3.0F;
		labelRect.bottom = (labelRect.top + textHeight + 3.0F);
		labelRect.right = (labelRect.left + textWidth + 10.0F);
		
		int ci = GraphicUtils.getComplimentColor(textPaint.getColor());
		// When one pane is expanded, only that pane draws info. The main pane draws the OHLC box
		// with its indicator values below it. Any other expanded pane draws only its own indicator
		// values at its top. Non-expanded panes draw nothing here.
		if(pane.getGraphView().isSinglePaneExpanded())
		{
			if(pane.isExpanded())
			{
				float f = pane.graphView.getChartView().getRealtimePanelOverlapDistance();
				// The box is pushed down by the realtime panel overlap distance.
				labelRect.offset(0, f);
				if(pane.isMainPane())
				{
					GraphicUtils.drawRect(canvas, labelRect, 1.0F, ci, ci);
					canvas.drawText(oStr,labelRect.left+5.0F, labelRect.top + textHeight - textBounds.bottom, textPaint);
					if(pane.getGraphView().getDrawIndicators())
						drawValues(canvas,pane.getGraphView().getMainPane(),labelRect.left,labelRect.bottom+3F,barIndex,textPaint);					
				}
				else
				{
					if(pane.getGraphView().getDrawIndicators())
						drawValues(canvas,pane,labelRect.left,f+pane.getRect().top + 3F,barIndex,textPaint);
				}
			}
		}
		else{
			// In the normal layout, the OHLC box comes first, then the main pane's indicator
			// values beneath it, then the values of each other pane (list index 1 onward) starting
			// at that pane's top.
			float f = pane.graphView.getChartView().getRealtimePanelOverlapDistance();
			labelRect.offset(0, f);
			
			GraphicUtils.drawRect(canvas, labelRect, 1.0F, ci, ci);
			canvas.drawText(oStr,labelRect.left+5.0F, labelRect.top + textHeight - textBounds.bottom, textPaint);
			
			if(pane.getGraphView().getDrawIndicators())
			{
				drawValues(canvas,pane.getGraphView().getMainPane(),labelRect.left,labelRect.bottom+3F,barIndex,textPaint);

				List<Pane> paneList = pane.getGraphView().getPaneList();
				for(int index = 1; index<paneList.size(); index++)
				{
					Pane aPane = paneList.get(index);				
					drawValues(canvas,aPane,labelRect.left,aPane.getRect().top +3F,barIndex,textPaint);
				}			
			}
		}	
	}
	
	/**
	 * Stacks one boxed text line per indicator downward from y. MainIndicator entries and
	 * indicators with a null result are skipped. Each line is the pure name, then the parameter
	 * string, then one "(value)" for each non-empty result series at the given bar.
	 */
	private static void drawValues(Canvas context, Pane aPane, float x, float y, int itemIndex,Paint paint)
	{
		List<AbstractIndicator> indsList = aPane.getAllIndicators(false);
		for(AbstractIndicator ind: indsList)
		{
			if(ind instanceof MainIndicator)
				continue;

			DoubleList[] valuesArr= ind.getResult();
			StringBuilder oStr = new StringBuilder(ind.getPureName());

			if(valuesArr == null)
				continue;
			
			oStr.append(ind.getParamString());
			oStr.append(" ");
			for(int i=0;i<valuesArr.length;i++)
			{
				DoubleList dlist = valuesArr[i];												
				final int displacement;
				// Ichimoku and Alligator shift each series by its own displacement; other
				// indicators use a single one. The value is read at itemIndex - displacement, so a
				// shifted series lines up with the bar under the crosshair; for example, bar 50
				// with displacement 26 reads element 24.
				if(ind instanceof Ichimoku)
					displacement = ((Ichimoku)ind).getDisplacement(i);
				else if(ind instanceof Alligator)
					displacement = ((Alligator)ind).getDisplacement(i);
				else
	      		displacement = ind.getDisplacement();
				if(!dlist.isEmpty())
				{
					try
					{
						// An index outside the list throws, and the catch turns that into "(N/A)",
						// so the value lists never abort drawing.
						double result = dlist.get(itemIndex-displacement);
						String numStr;
			      	if (Double.isNaN(result))
			      		numStr = "N/A";
			      	else
			      		numStr = Localizer.getDecimalFormat(ind.getDecimalPrecision()).format(result);
			      	
			      	oStr.append(" (").append(numStr).append(")");	      		              
					}catch(Exception ex) {
						oStr.append(" (N/A)");
					}									
				}					
			}
			String str = oStr.toString();
			Rect textBounds = aPane.getGraphView().getTextSize(paint, str);
			int hh = textBounds.height();
			int ww = textBounds.width();
			RectF valueRect = new RectF(x,y,x + ww + 10.0F,y + hh + 3.0F);
			int ci = GraphicUtils.getComplimentColor(paint.getColor());
			GraphicUtils.drawRect(context, valueRect, 1.0F, ci, ci);

			context.drawText(str,5.0F+x, y + hh - textBounds.bottom, paint);
			// The next indicator's box starts 3 px below this one.
			y = valueRect.bottom + 3.0F;
		}
	}

	@Override
	public void setDefaultStyles()
	{
	}
}
