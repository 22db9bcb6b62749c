/*
 * Describes one tradable instrument, namely its code, leverage, lot limits, contract multiplier
 * and stop-loss and take-profit offsets. It implements TradingInstrumentInfo, and getQuoteCode
 * simply returns the code. TradingInstrumentsObj keys its map by getCode. Equality compares every
 * field, while the hash mixes only the code and minLot.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.trading.api.TradingInstrumentInfo;
import com.pridevia.util.Equals;

import java.io.Serializable;

public class TradingInstrumentObjInfo extends DataObject implements
		TradingInstrumentInfo, Serializable {

	// ----------
	// CONSTANTS
	// ----------
	private static final long serialVersionUID = 1L;

	// ------------
	// ATTRIBUTES
	// ------------
	private String code;
	/**
	 * NaN until set; because equals compares doubleToLongBits, two instances both left at NaN
	 * still count as equal.
	 */
	private double leverage = Double.NaN;
	/**
	 * Defaults give a lot range of 1 to 100000000 until the setters change it.
	 */
	private long minLot = 1;
	private long maxLot = 100000000;
	private int contractMultiplier = 1;
	private double stopLossOffset;
	private double takeProfitOffset;

	// ---------------
	// LIFE CYCLE
	// ---------------

	public TradingInstrumentObjInfo() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	// ---------------
	// PUBLIC METHODS
	// ---------------

	@Override
	public String getQuoteCode() {
		return getCode();
	}

	/**
	 * Returns the key under which TradingInstrumentsObj stores this info.
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Unlike the other setters, this one makes no assertConfigurable call.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public double getLeverage() {
		return leverage;
	}

	public void setLeverage(double leverage) {
		assertConfigurable();
		this.leverage = leverage;
	}

	@Override
	public long getMinLot() {
		return minLot;
	}

	public void setMinLot(long minLot) {
		assertConfigurable();
		this.minLot = minLot;
	}

	@Override
	public long getMaxLot() {
		return maxLot;
	}

	public void setMaxLot(long maxLot) {
		assertConfigurable();
		this.maxLot = maxLot;
	}

	@Override
	public double getContractMultiplier() {
		return contractMultiplier;
	}

	public void setContractMultiplier(int contractMultiplier) {
		assertConfigurable();
		this.contractMultiplier = contractMultiplier;
	}

	@Override
	public double getStopLossOffset() {
		return stopLossOffset;
	}

	public void setStopLossOffset(double stopLossOffset) {
		assertConfigurable();
		this.stopLossOffset = stopLossOffset;
	}

	@Override
	public double getTakeProfitOffset() {
		return takeProfitOffset;
	}

	public void setTakeProfitOffset(double takeProfitOffset) {
		assertConfigurable();
		this.takeProfitOffset = takeProfitOffset;
	}

	@Override
	public int hashCode() {
		// The code must be set before hashing, since code.hashCode() is called directly.
		int result = code.hashCode();
		// The shift and XOR run in long and are then cast to int. With minLot 1 this is the code's
		// hash XOR 128, so changing minLot changes the hash.
		result = (int) (result ^ (minLot << 7));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares, in order, the code, contract multiplier, leverage, max lot, min lot, stop-loss
		// offset and take-profit offset, and returns false at the first difference. Doubles are
		// compared by doubleToLongBits, so NaN matches NaN but 0.0 and -0.0 differ.
		return this == obj ? true : !(obj instanceof TradingInstrumentObjInfo) ? false
				: this == obj ? true : !Equals.equals(getCode(),
						((TradingInstrumentObjInfo) obj).getCode()) ? false
						: this == obj ? true : getContractMultiplier() != ((TradingInstrumentObjInfo) obj)
								.getContractMultiplier() ? false
								: Double.doubleToLongBits(getLeverage()) != Double
										.doubleToLongBits(((TradingInstrumentObjInfo) obj)
												.getLeverage()) ? false
										: getMaxLot() != ((TradingInstrumentObjInfo) obj)
												.getMaxLot() ? false
												: getMinLot() != ((TradingInstrumentObjInfo) obj)
														.getMinLot() ? false
														: Double.doubleToLongBits(stopLossOffset) != Double
																.doubleToLongBits(((TradingInstrumentObjInfo) obj).stopLossOffset) ? false
																: Double.doubleToLongBits(takeProfitOffset) == Double
																		.doubleToLongBits(((TradingInstrumentObjInfo) obj).takeProfitOffset);
	}

}
