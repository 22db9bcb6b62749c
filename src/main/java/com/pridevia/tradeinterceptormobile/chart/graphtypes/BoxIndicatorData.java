package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import java.util.Date;

/**
 * One box (or line segment) of the price-only chart types (Renko, Kagi, point and figure): the price
 * it opens and closes at, its direction and the date of the last bar it takes in.
 */
public class BoxIndicatorData {

	public enum BoxDataState {
		NONE, UP, DOWN
	}

	private double openPrice;
	private double closePrice;
	private BoxDataState state;
	private Date endDate;

	public BoxIndicatorData(double openPrice, double closePrice, BoxDataState state, Date endDate) {
		this.openPrice = openPrice;
		this.closePrice = closePrice;
		this.state = state;
		this.endDate = endDate;
	}

	public BoxIndicatorData(BoxIndicatorData clone) {
		this(clone.openPrice, clone.closePrice, clone.state, clone.endDate);
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public double getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public BoxDataState getState() {
		return state;
	}

	public void setState(BoxDataState state) {
		this.state = state;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
