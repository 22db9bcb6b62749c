/*
 * Holds one trend/risk scanner row, built from raw string fields: numeric text is parsed into
 * doubles, a millisecond timestamp into a Date, and a direction flag into an enum. The display
 * name is resolved once at construction through DataRepository.
 */
package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.DataRepository;

import java.util.Date;

public class TrendRiskScannerItem {
	
	public static enum Direction {
		SAME,
		UP,
		DOWN
	}

	private String feedId;
	private String feedName;
	private String symbol;
	private String displayName;
	private String timescale;
	private double riskReward;
	private double close;
	private double tip;
	private double target;
	private Date date;
	private Direction direction;

	/**
	 * The incl argument fills tip and the stop argument fills target.
	 */
	public TrendRiskScannerItem(String feedId, String feedName, String symbol, String timescale, 
			String riskReward, String close, String incl, String stop, String time, String direction) {
		this.feedId = feedId;
		this.feedName = feedName;
		this.symbol = symbol;
		this.timescale = timescale;

		// Null or empty text gives 0.0. Unparsable text is logged and also leaves the field at
		// Java's default 0.0, so callers cannot tell bad input from zero.
		if (riskReward != null && riskReward.length() != 0) {
			try {
				this.riskReward = new Double(riskReward);
			} catch(Throwable t) {
				Logger.write(Logger.Condition.ERROR, "TRScanner", "Unable to convert risk reward value");
			}
		} else {
			this.riskReward = 0.0;
		}

		if (close != null && close.length() != 0) {
			try {
				this.close = new Double(close);
			} catch(Throwable t) {
				Logger.write(Logger.Condition.ERROR, "TRScanner", "Unable to convert close value");
			}
		} else {
			this.close = 0.0;
		}

		if (incl != null && incl.length() != 0) {
			try {
				tip = new Double(incl);
			} catch(Throwable t) {
				Logger.write(Logger.Condition.ERROR, "TRScanner", "Unable to convert tip value");
			}
		} else {
			tip = 0.0;
		}

		if (stop != null && stop.length() != 0) {
			try {
				target = new Double(stop);
			} catch(Throwable t) {
				Logger.write(Logger.Condition.ERROR, "TRScanner", "Unable to convert target value");
			}
		} else {
			target = 0.0;
		}

		// Empty text gives the epoch, Date(0). Unparsable text is logged and leaves date null,
		// unlike the numeric fields, which stay usable.
		if (time != null && time.length() != 0) {
			try {
				date = new Date(Long.parseLong(time));
			} catch(Throwable t) {
				Logger.write(Logger.Condition.ERROR, "TRScanner", "Unable to convert time value");
			}
		} else {
			date = new Date(0);
		}

		// "1" means UP and "0" means DOWN. Anything else, null included, stays SAME.
		Direction eDir = Direction.SAME;
		if ("1".equals(direction)) {
			eDir = Direction.UP;
		} else if ("0".equals(direction)) {
			eDir = Direction.DOWN;
		}
		this.direction = eDir;

		// If no market item is found for the feed and symbol, the raw symbol is shown. setSymbol
		// later does not refresh this name.
		MarketItem marketItem = DataRepository.findMarketItem(feedId, symbol);
		if (marketItem != null) {
			displayName = marketItem.getDisplayName();
		} else {
			displayName = symbol;
		}
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getFeedName() {
		return feedName;
	}

	public void setFeedName(String feedName) {
		this.feedName = feedName;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getTimescale() {
		return timescale;
	}

	public void setTimescale(String timescale) {
		this.timescale = timescale;
	}

	public double getRiskReward() {
		return riskReward;
	}

	public void setRiskReward(double riskReward) {
		this.riskReward = riskReward;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public double getTip() {
		return tip;
	}

	public void setTip(double tip) {
		this.tip = tip;
	}

	public double getTarget() {
		return target;
	}

	public void setTarget(double target) {
		this.target = target;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Replaces the date that the constructor parsed.
	 */
	public void setDime(Date date) {
		this.date = date;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}
}
