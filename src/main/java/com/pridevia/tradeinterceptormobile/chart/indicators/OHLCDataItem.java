package com.pridevia.tradeinterceptormobile.chart.indicators;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;

import java.io.Serializable;
import java.util.Date;

/**
 * One bar as the indicators read it: its date, open, high, low, close and volume. The series hand
 * out a new item for every read, so an item is a copy of the bar as it stood then.
 */
public class OHLCDataItem implements Item, Serializable {

	private static final long serialVersionUID = -1934377591826592305L;

	private final Date date;
	private final double open;
	private final double high;
	private final double low;
	private final double close;
	private final long volume;

	public OHLCDataItem(Date date, double open, double high, double low, double close, long volume) {
		this.date = date;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.volume = volume;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public Date getTime() {
		return date;
	}

	@Override
	public double getOpen() {
		return open;
	}

	@Override
	public double getHigh() {
		return high;
	}

	@Override
	public double getLow() {
		return low;
	}

	@Override
	public double getClose() {
		return close;
	}

	@Override
	public long getVolume() {
		return volume;
	}

	@Override
	public double getSource(CalculationSource source) {
		return source.get(this);
	}

	/**
	 * An item is a copy taken from the series, so it no longer changes.
	 */
	@Override
	public boolean isFullyClosed() {
		return true;
	}
}
