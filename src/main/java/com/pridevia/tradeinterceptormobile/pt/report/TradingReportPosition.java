/*
 * Serializable row for one position in a trading report. Open time, close time and side are fixed
 * at construction. The numeric values and their display strings are held side by side and set
 * separately; no setter derives one from the other, so a caller that changes a number must also
 * set the matching formatted string itself. Rows compare by close time, which makes sorting a
 * collection of them put the earliest close first.
 */
package com.pridevia.tradeinterceptormobile.pt.report;

import com.pridevia.trading.api.PositionSide;

import java.io.Serializable;
import java.util.Date;

public class TradingReportPosition implements Serializable, Comparable<TradingReportPosition> {
	private static final long serialVersionUID = 1L;

	private final Date closeTime;
	private final Date openTime;
	private final PositionSide side;

	private long quantity;
	private double openPrice;
	private double closePrice;
	private double commission;
	private double carry;
	private double grossProfit;
	private double netProfit;
    private double netProfitPips;

	private String positionId;
	/**
	 * Formatted counterparts of the numeric fields. Each is null until its setter is called, and
	 * nothing ties it to the number it shows.
	 */
	private String sideFmt;
	private String symbol;
	private String quantityFmt;
	private String openTimeFmt;
	private String openPriceFmt;
	private String closePriceFmt;
	private String closeTimeFmt;
	private String commissionFmt;
	private String carryFmt;
	private String grossProfitFmt;
	private String netProfitFmt;

	/**
	 * Both times are required: throw null raises a NullPointerException when either is missing.
	 * Side is not checked and may be null. Because closeTime is never null afterwards, compareTo
	 * can call it without a guard.
	 */
	public TradingReportPosition(final Date openTime, final Date closeTime, final PositionSide side) {
	    if (openTime == null || closeTime == null) {
	        throw null;
	    }
	    
	    this.closeTime = closeTime;
        this.openTime = openTime;
	    this.side = side;
    }
	
	public PositionSide getSide() {
	    return side;
	}
	
	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(final long quantity) {
		this.quantity = quantity;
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

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getCarry() {
		return carry;
	}

	public void setCarry(double carry) {
		this.carry = carry;
	}

	public double getGrossProfit() {
		return grossProfit;
	}

	public void setGrossProfit(double grossProfit) {
		this.grossProfit = grossProfit;
	}

	public double getNetProfit() {
		return netProfit;
	}

	public void setNetProfit(double netProfit) {
		this.netProfit = netProfit;
	}

	public Date getOpenTime() {
		return openTime;
	}

	public Date getCloseTime() {
		return closeTime;
	}

	/**
	 * Orders rows by close time only. Two rows closed at the same instant compare as equal even
	 * when their ids differ, and a null argument throws NullPointerException.
	 */
	public int compareTo(TradingReportPosition position) {
		return closeTime.compareTo((position.closeTime));
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setSideFmt(String side) {
        sideFmt = side;
	}
	
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

	public void setQuantityFmt(String quantity) {
        quantityFmt = quantity;
	}

	public void setOpenPriceFmt(String openPrice) {
        openPriceFmt = openPrice;
	}

	public void setClosePriceFmt(String closePrice) {
        closePriceFmt = closePrice;
	}

	public void setCommissionFmt(String commission) {
        commissionFmt = commission;
	}

	public void setCarryFmt(String carry) {
        carryFmt = carry;
	}

	public void setGrossProfitFmt(String grossProfit) {
        grossProfitFmt = grossProfit;
	}

	public void setNetProfitFmt(String netProfit) {
        netProfitFmt = netProfit;
	}

    public String getCloseTimeFmt() {
        return closeTimeFmt;
    }

    public void setCloseTimeFmt(String closeTimeFmt) {
        this.closeTimeFmt = closeTimeFmt;
    }

    public void setOpenTimeFmt(String openTimeFmt) {
        this.openTimeFmt = openTimeFmt;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSideFmt() {
        return sideFmt;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getQuantityFmt() {
        return quantityFmt;
    }

    public String getOpenTimeFmt() {
        return openTimeFmt;
    }

    public String getOpenPriceFmt() {
        return openPriceFmt;
    }

    public String getClosePriceFmt() {
        return closePriceFmt;
    }

    public String getCommissionFmt() {
        return commissionFmt;
    }

    public String getCarryFmt() {
        return carryFmt;
    }

    public String getGrossProfitFmt() {
        return grossProfitFmt;
    }

    public String getNetProfitFmt() {
        return netProfitFmt;
    }

    /**
     * Profit in pips has no formatted counterpart; it stays 0.0 until set.
     */
    public double getNetProfitPips() {
        return netProfitPips;
    }

    public void setNetProfitPips(double netProfitPips) {
        this.netProfitPips = netProfitPips;
    }
}
