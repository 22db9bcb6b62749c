/*
 * Computes the same two bands as the channelled version, but as a standalone object that returns
 * both bands in an array per call. Callers choose the step themselves: initToday advances each of
 * the four exponential averages and adds a new value, while updateToday rewrites the current
 * step's value without advancing. No result history is kept here beyond what the inner averages
 * hold.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.Initializable;

/**
 * Adaptive price zone returning lower and upper band values.
 */
public class AdaptivePriceZoneCell
		implements
		Initializable{

	private ExponentialMovingAverageCell emaCellPr_1;
	private ExponentialMovingAverageCell emaCellPr_2;
	private ExponentialMovingAverageCell emaCellHL_1;
	private ExponentialMovingAverageCell emaCellHL_2;


	private int period;
	private double bandPct;

	private int adaptivePeriod;

	/**
	 * These constants index the arrays returned by initToday and updateToday.
	 */
	public static final int LOWER = 0;
	public static final int UPPER = 1;

	/**
	 * Constructor
	 * @param period 
	 * @param bandPct percentage of band width
	 */
	public AdaptivePriceZoneCell(int period, double bandPct) {
		this.period = period;
		this.bandPct = bandPct;
		// Builds the inner averages at once, so the object is usable right after construction;
		// calling initInstance again replaces them and drops their history.
		initInstance();
	}

	@Override
	public void initInstance() {
		adaptivePeriod = Math.round((float)Math.ceil(Math.sqrt(period)));
		emaCellPr_1 = new ExponentialMovingAverageCell(adaptivePeriod);
		emaCellPr_2 = new ExponentialMovingAverageCell(adaptivePeriod);

		emaCellHL_1 = new ExponentialMovingAverageCell(adaptivePeriod);
		emaCellHL_2 = new ExponentialMovingAverageCell(adaptivePeriod);
	}

	/**
	 * Handles indicator's first value.
	 * @param item 
	 * @return {LOWER,UPPER} array
	 */
	public double[] initToday(Item item) {		
		double emaPr_1= emaCellPr_1.initToday(item.getClose());
		double emaPr_2= emaCellPr_2.initToday(emaPr_1);
		
		double emaHL_1= emaCellHL_1.initToday(item.getHigh()-item.getLow());
		double emaHL_2= emaCellHL_2.initToday(emaHL_1);
		
		// Example: smoothed close 50, smoothed range 2, bandPct 1 gives {48, 52}.
		return new double[] { 
				emaPr_2-bandPct*emaHL_2
				,emaPr_2+bandPct*emaHL_2 
		};
	}


	 /**
	 * Handles all values except of first.
	 * @param item 
	 * @return {LOWER,UPPER} array
	 */
	public double[] updateToday(Item item) {
		// Uses updateToday on every inner average, so repeated calls within one step overwrite the
		// latest value instead of adding new ones.
		double emaPr_1= emaCellPr_1.updateToday(item.getClose());
		double emaPr_2= emaCellPr_2.updateToday(emaPr_1);
		
		double emaHL_1= emaCellHL_1.updateToday(item.getHigh()-item.getLow());
		double emaHL_2= emaCellHL_2.updateToday(emaHL_1);
		
		return new double[] { 
				emaPr_2-bandPct*emaHL_2
				,emaPr_2+bandPct*emaHL_2 
		};
	}



}
