/*
 * Accumulates a trade volume index. Volume is added while the source value rises by more than
 * minTickValue from the previous item and subtracted while it falls by more; smaller moves repeat
 * the last direction. initToday starts a new item by moving today's state into yesterday's.
 * updateToday recomputes the current item from that saved state, so repeated updates don't
 * compound. The first item returns NaN and sets the index to 0.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.indicators.IndicatorItemCell;
import com.pridevia.indicators.Initializable;

public class TradeVolumeIndexCell implements IndicatorItemCell, Initializable {
	
	private double todayIndiValue;
	private double todaySourceValue;
	private double yesterdayIndiValue;
	private double yesterdaySourceValue;
	private int direction;
	private int lastDirection;
	private int yesterdayDirection;
	private int pos;
	private CalculationSource source;
	private double minTickValue;

	public TradeVolumeIndexCell(CalculationSource source,
			double minTickValue) {
		super();
		this.source = source;
		this.minTickValue = minTickValue;
		// Sets pos to -1, so the first initToday call lands on 0 and takes the first-item branch.
		initInstance();
	}

	public void initInstance() {
		pos = -1;
	}

	
	public double initToday(Item item) {
		++pos;
		if (pos == 0) {
			todaySourceValue = item.getSource(source);
			lastDirection = 0;
			todayIndiValue = 0;
			return Double.NaN;
		}
		else {
			yesterdaySourceValue = todaySourceValue;
			todaySourceValue = item.getSource(source);				
			
			yesterdayIndiValue = todayIndiValue;
			yesterdayDirection = lastDirection;
			double diff = todaySourceValue - yesterdaySourceValue;
			if (diff > minTickValue) {
				direction = 1;
			}
			else if (diff < -minTickValue) {
				direction = -1;
			}
			// Example with minTickValue 0.01: 10.00 to 10.05 adds the volume, 10.00 to 9.90
			// subtracts it, and 10.00 to 10.005 repeats the previous direction. Before any
			// direction is set, that last case leaves the index unchanged.
			if (diff <= minTickValue && diff >= -minTickValue) {
				direction = lastDirection;
			}
			lastDirection = direction;
			if (direction == 1) {
				todayIndiValue = yesterdayIndiValue + item.getVolume();
			}
			else if (direction == -1) {
				todayIndiValue = yesterdayIndiValue - item.getVolume();
			}
			
			return todayIndiValue;
		}
	}

	public double updateToday(Item item) {
		if (pos == 0) {
			todaySourceValue = item.getSource(source);
			lastDirection = 0;
			todayIndiValue = 0;
			return Double.NaN;
		}
		else {					
			todaySourceValue = item.getSource(source);				
			
			double diff = todaySourceValue - yesterdaySourceValue;
			if (diff > minTickValue) {
				direction = 1;
			}
			else if (diff < -minTickValue) {
				direction = -1;
			}
			if (diff <= minTickValue && diff >= -minTickValue) {
				// Uses yesterdayDirection rather than lastDirection, because lastDirection may
				// already hold this item's own direction from initToday or an earlier update.
				direction = yesterdayDirection;
			}
			lastDirection = direction;
			if (direction == 1) {
				todayIndiValue = yesterdayIndiValue + item.getVolume();
			}
			else if (direction == -1) {
				todayIndiValue = yesterdayIndiValue - item.getVolume();
			}
			else {
				todayIndiValue = yesterdayIndiValue;
			}
			
			return todayIndiValue;
			
		}
		
	}
	
}
