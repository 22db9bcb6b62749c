package com.pridevia.tradeinterceptormobile.chart.advtools;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements a tool type that needs several clicks (points) to be completed
 */
public class MultiPointsTool extends AbstractTool {

	protected boolean isFinished = false;
	/**
	 * Subclasses may raise this; a tool counts as finished once priceArray holds this many points.
	 */
	protected int requiredPoints = 2;
		
	private static final long serialVersionUID = 1;

	
	/**
	 * constructor create a new tools that have a symbol and the current graph it is associated with
	 *  
	 * @param symbol Symbol data that this tool is placed on
	 * @param graphId graphic index that this tool is placed on
	 */
	public MultiPointsTool(String symbol, int graphId) {
		super(symbol, graphId);
		this.isSinglePointTool = false;
	}
	
	/**
	 * Returns the number of points required to finish the tool
	 * @return Returns the number of points required to finish the tool
	 */
	public int getRequiredPoints() {
		return requiredPoints;
	}

	@Override
	public void fillValuesForPane(List<PointF> pnts) throws Exception{
		
		// Only the last point is used: prices and dates are replaced by one-element lists. A null
		// pane or an empty list leaves both unchanged, and an exception from getDateByPoint
		// reaches the caller.
		if (pane != null )
		{
			if (pnts.size() > 0)
			{
			
				ArrayList<Double> ps = new ArrayList<Double>(pnts.size());
				ArrayList<Long> ds = new ArrayList<Long>(pnts.size());
				
				PointF lastPoint = pnts.get(pnts.size() - 1);
				long date = getDateByPoint(lastPoint, pane);
	
				ps.add(pane.getPriceAtYPosition(lastPoint.y));
				ds.add(date);
				
				setPriceArray(ps);
				setDates(ds);
								
			}
		}
	}	
	

	/** 
	 * return true if a full structure of the tools is defined and none
	 * other point can be added
	 * @return true if finish is defined 
	 */
	@Override
	public boolean isFinalized() {
		return isFinished;
	}

	@Override
	void setFinalize(boolean finish) {
		isFinished = finish;
	}	
	
	/// Those functions are for selecting the points or moving the structure 

	@Override
	public void touchDown(PointF loc)
	{
		// Until the required count is reached, each touch appends a new point. After that, touches
		// only select parts of the existing tool.
		isFinished = this.getRequiredPoints() <= priceArray.size() ? true:false;
		if (!isFinished)
		{		
						
			// dt stays -1 when no date can be resolved; the exception is swallowed so the price
			// point is still added.
			long dt = -1;
			
			try {
				dt = getDateByPoint(loc, pane);								
			}
			catch(Exception Ex)
			{
				
			}
			double prc = pane.getPriceAtYPosition(loc.y);
									
			priceArray.add(prc);		
			dates.add(dt);		
					
			// The new point becomes the active handle, so dragging before touchUp moves that
			// point.
			handleHitIndex = priceArray.size()-1;
			toolSelection = ToolSelection.Handles;
			
		}		
		else
		{	
			defineToolSelectionAtPoint(loc);						
		}
	}
	
	@Override
	public void touchUp(PointF loc)
	{
		// The selection is reset only after the last required point, so intermediate points stay
		// selected.
		isFinished = this.getRequiredPoints() <= priceArray.size() ? true:false;		
		if (isFinished)
			resetToolSelection();
	}	
}
