/*
 * Sizes and draws the time axis strip along the bottom of a chart pane. setPane must come first:
 * on its first call it measures the label font and the fixed time and date patterns, and on every
 * call it copies the pane's left and right margins. setRect then sizes the strip from the font
 * height and scale type, and draw picks one of four layouts. Three layouts label the pane's
 * vertical grid lines, look up the tick under each x through the pane's owner and collect those
 * ticks into historyRecords; the compact layout labels only the last visible tick.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.DateFormatter;
import com.pridevia.util.Pair;

import java.util.ArrayList;
import java.util.Date;

public class XScale {

	/**
	 * Sample strings measured once in setPane; their widths, not the real label widths, are used
	 * to centre labels.
	 */
	private static final String timePattern = "00:00";          
	private static final String datePattern = "00/00/0000";

	/**
	 * Pixel gap used in the bottom margin, the strip height, between the two date-time rows and
	 * before the compact label.
	 */
	private static final int GAP = 2;                                 

	/**
	 * Guards the one-time measurement in setPane; a later pane reuses the first pattern sizes.
	 */
	private boolean initialized               =false;      
	private RectF rect;          
	private Pane pane;                                
	private Object Tag;
	private Margin margin;
	private XScaleType scaleType;
	private Rect textSize;         
	private Rect timePatternTextSize;
	private Rect datePatternTextSize;
	/**
	 * Rebuilt on each draw by the three grid-line layouts, holding the tick found at each line
	 * that has one; the compact layout leaves it unchanged.
	 */
	private ArrayList<HistoryTickItem> historyRecords;
	
	public XScale()                                                                                                 
	{
		super();
		
		historyRecords  = new ArrayList<HistoryTickItem>();
		margin          = new Margin();
		// Default margins give the strip only its bottom GAP; left and right come from the pane.
		margin.setTop(0);
		margin.setBottom(GAP);
		
		this.timePatternTextSize      = null;
		this.datePatternTextSize      = null;
		this.scaleType                = XScaleType.DataTime;
	}

	// properties                       

	public XScaleType getScaleType()                                                                                                                  
	{
		return scaleType;
	}
	public void setScaleType(XScaleType scaleType)                                                                                                    
	{
		this.scaleType = scaleType;
	}
	public Pane getPane()                                                                                                                             
	{ 
		return pane; 
	}
	public void setPane(Pane pane)                                                                                                                    
	{
		this.pane = pane;
		if (!initialized)
		{
			textSize = pane.getOwnerTextSizeF();
			timePatternTextSize = pane.getOwnerTextSizeF(timePattern);
			datePatternTextSize = pane.getOwnerTextSizeF(datePattern);
			initialized = true;
		}
		// inherit margins.
		margin.setLeft(pane.getMargin().getLeft());
		// Runs on every call, so it overwrites left and right of a margin given earlier through
		// setMargin.
		margin.setRight(pane.getMargin().getRight());
	}
	public RectF getRect()                                                                                                                             
	{
		return rect;
	}
	
	public void setRect(RectF newRect)                                                                                                                 
	{
		// Requires setPane first, since pane is read without a null check.
		textSize = pane.getOwnerTextSizeF();
		float fontHeight = textSize.height();

		// Calculate the height of the pane to allocate enough room for the labels.
		
		float height = margin.getTop() + margin.getBottom() + GAP;
		// Example with the default margins, GAP 2 and a 12 px font: DataTime gets 0 + 2 + 2 + 24 =
		// 28 px for its two rows, the one-row types get 16 px.
		switch (scaleType)
		{
			case DataTime : height += (2 * fontHeight); break;
			case TimeOnly : height += fontHeight; break;
			case DateOnly : height += fontHeight; break;
			case Compact: height += fontHeight; break;
		}
		
		// The strip sits flush with newRect's bottom and starts at its left, but reaches the
		// pane's right edge.
		rect = new RectF(newRect.left, newRect.bottom - height,  pane.getRect().right, newRect.bottom );
	}
	
	public Margin getMargin()                                                                                                                          
	{ 
		return margin; 
	}
	public void setMargin(Margin margin)                                                                                                               
	{
		this.margin = margin;
	}
	public Object getTag()                                                                                                                             
	{
		return Tag; 
	}
	
	public void setTag(Object tag)                                                                                                                     
	{ 
		Tag = tag;
	}

	public ArrayList<HistoryTickItem> getHistoryRecords()                                                                                                            
	{
		return historyRecords; 
	}
	public void setHistoryRecords(ArrayList<HistoryTickItem> historyRecords)                                                                                         
	{ 
		this.historyRecords = historyRecords;
	}

	// methods                             
	
	/**
	 * Draw time in the first line, and date in the second line of scale.
	 */
	private void drawDateTime(Canvas grfx)
	{
		if (pane != null)
		{
			int numLine = pane.getVerticalNumberLine();
			float step  = pane.getVerticalScaleStep();
			float startValue = pane.getVerticalStartValue();
			
			historyRecords  = new ArrayList<HistoryTickItem>();
			String oldDateString="";
			
			for (int i=0; i<numLine; i++)
			{
				int x = (int)(i * step + startValue);
				
				HistoryTickItem ht = pane.getOwner().getRecordByLocation(new Point(x,0));
				if (ht!=null)
				{
					historyRecords.add(ht);

					// draw 'time' as XX:XX format:

					Pair pair = DateFormatter.dateToString(ht.getTime());
					String timeText = pair.second.toString();

					// Keeps the first five characters, e.g. an eight-character 12:30:45 becomes
					// 12:30; a five-character string is left as is.
					if (timeText.length() > 4)
						timeText = timeText.substring(0, 5);
					
					StyleRepository.AppStyle style = StyleRepository.getCurrentStyle();
					Rect recttxt = new Rect(); 
					style.getTextPaint().getTextBounds(timeText, 0, timeText.length(), recttxt);
					// Centred on x by half the pattern width, then shifted by the left margin; the
					// baseline is one pattern height below the strip's top plus top margin.
					grfx.drawText(timeText, (x - timePatternTextSize.width()/2) + margin.getLeft(), 
						rect.top + margin.getTop() + timePatternTextSize.height(), style.getTextPaint());

					// add the date label on every second line, only when the date has changed:

					if ((i%2) == 0)
					{
						String dateText = pair.first.toString();
						if (!oldDateString.equals(dateText))
						{
							Rect recttxtdate = new Rect(); 
							style.getTextPaint().getTextBounds(dateText, 0, dateText.length(), recttxtdate);
							// Second row: two pattern heights plus GAP below the strip's top plus
							// top margin.
							grfx.drawText(dateText, (x - datePatternTextSize.width()/2) + margin.getLeft(), 
								rect.top + margin.getTop() + (2 * datePatternTextSize.height()) + GAP, style.getTextPaint());
							oldDateString = dateText;
						}
					}
				}
			}
		}
	}

	/**
	 * Draw date only in one line, the same X coordinates for lables as by drawDateTime method but neglect time labels.
	 */
	private void drawDate(Canvas grfx)
	{
		if (pane != null)
		{
			int numLine = pane.getVerticalNumberLine();
			float step  = pane.getVerticalScaleStep();
			float startValue = pane.getVerticalStartValue();
			
			historyRecords  = new ArrayList<HistoryTickItem>();
			String oldDateString="";
			
			for (int i=0; i<numLine; i++)
			{
				int x = (int)(i * step + startValue);
				
				HistoryTickItem ht = pane.getOwner().getRecordByLocation(new Point(x,0));
				if (ht!=null)
				{
					historyRecords.add(ht);

					Pair pair = DateFormatter.dateToString(ht.getTime());
					// Same even-line, changed-date rule as drawDateTime, but drawn on the first
					// row.
					if ((i%2) == 0)
					{
						String dateText = pair.first.toString();
						if (!oldDateString.equals(dateText))
						{
							Rect recttxtdate = new Rect(); 
							StyleRepository.AppStyle style = StyleRepository.getCurrentStyle();
							style.getTextPaint().getTextBounds(dateText, 0, dateText.length(), recttxtdate);
							grfx.drawText(dateText, (x - datePatternTextSize.width()/2) + margin.getLeft(), 
								rect.top + margin.getTop() + datePatternTextSize.height(), style.getTextPaint());
							oldDateString = dateText;
						}
					}
				}
			}
		}
	}

	/**
	 * Draw time only in one line, the same X coordinates for lables as by drawDateTime method but neglect date labels.
	 */
	private void drawTime(Canvas grfx)
	{
		if (pane != null)
		{
			int numLine = pane.getVerticalNumberLine();
			float step  = pane.getVerticalScaleStep();
			float startValue = pane.getVerticalStartValue();
			
			historyRecords  = new ArrayList<HistoryTickItem>();
			
			for (int i=0; i<numLine; i++)
			{
				int x = (int)(i * step + startValue);
				
				HistoryTickItem ht = pane.getOwner().getRecordByLocation(new Point(x,0));
				// Every line with a tick gets a label here, unlike the date layouts, which use
				// only even lines.
				if (ht!=null)
				{
					historyRecords.add(ht);

					// draw 'time' as XX:XX format:

					Date dt = ht.getTime();
					Pair pair = DateFormatter.dateToString(dt);
					String timeText = pair.second.toString();

					if (timeText.length() > 4)
						timeText = timeText.substring(0, 5);
					
					Rect recttxt = new Rect(); 
					StyleRepository.AppStyle style = StyleRepository.getCurrentStyle();
					style.getTextPaint().getTextBounds(timeText, 0, timeText.length(), recttxt);
					grfx.drawText(timeText, (x - timePatternTextSize.width()/2) + margin.getLeft(), 
						rect.top + margin.getTop() + timePatternTextSize.height(), style.getTextPaint());
				}
			}
		}
	}

	private void drawCompact(Canvas grfx)
	{
		// Retrieve last point:
            
		int lastIndex = Math.min(pane.getOwner().calcCurrentPointer() + pane.getOwner().getNumVisibleItems(), pane.getOwner().getHistoryRecordCount()-1);
		HistoryTickItem ht = (HistoryTickItem)pane.getOwner().getHistoryData().get(lastIndex);
		if (ht != null)
		{
			try
			{
				// Only the x of this point is used, to anchor the label.
				Point pnt = pane.getOwner().getPointFrom(0.0, ht.getTime());

				Date dt = ht.getTime();
				Pair pair = DateFormatter.dateToString(dt);
				String timeText = pair.second.toString();

				if (timeText.length() > 4)
					timeText.substring(0, 5);

				// Joins the formatted date and the full time string with a space.
				String dateText = String.format("%s %s", pair.first.toString(), pair.second.toString());
				Rect recttxtdate = new Rect(); 
				StyleRepository.AppStyle style = StyleRepository.getCurrentStyle();
				style.getTextPaint().getTextBounds(dateText, 0, dateText.length(), recttxtdate);
				
				// Right-aligns the text so it ends GAP pixels left of the tick's x.
				float xpnt = pnt.x - recttxtdate.width() - GAP;
				float ypnt = rect.top + margin.getTop() + recttxtdate.height();
				
				grfx.drawText(dateText, xpnt, ypnt, style.getTextPaint());
			}
			catch (Exception e)
			{
				// Any failure while locating or drawing is logged and the label is skipped for
				// this draw.
				if (Logger.isActive())
					Logger.write(Logger.Condition.ERROR, "drawCompact", e.getMessage());
			}
		}
	}

	/**
	 * Draws the scale labels according to the scale type.
	 * 
	 * @param grfx
	 */
	public void draw(Canvas grfx)
	{
		// The constructor sets DataTime, so a layout is drawn unless another type was set later.
		switch (scaleType)
		{
			case DataTime : drawDateTime(grfx); break;
			case DateOnly : drawDate(grfx); break;
			case TimeOnly : drawTime(grfx); break; 
			case Compact: drawCompact(grfx); break;
		}
	}
}
