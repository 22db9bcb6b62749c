/*
 * Holds one part of a multi-part trade report for an account, covering open positions, pending
 * orders and closed or canceled trades, tagged with the request id and msgNum of totNumMsgs.
 * Callers set the header, configure each Info fully, then pass it to addInfo, which calls
 * finishConfig on it and appends it. getInfos hands out a read-only view. The list begins as the
 * shared empty list and is swapped for an ArrayList on the first add.
 */
package com.pridevia.server.trading.msg.tt;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Trades of a VT account: open positions, pending orders and closed or canceled trades, one
 * report part of a request (msgNum of totNumMsgs).
 */
public class TTTrades extends DataObject {
	private static final long serialVersionUID = 1L;

	/**
	 * account is a boxed Long and stays null until setAccount runs, so unboxing it while unset
	 * throws NullPointerException.
	 */
	private Long account;
	private String requestId;
	private int totNumMsgs;
	private int msgNum;
	/**
	 * Never null: the immutable empty list stands in until addInfo replaces it, and nothing may be
	 * added to it directly.
	 */
	private List<Info> infos = Collections.emptyList();

	public TTTrades() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public Long getAccount() {
		return account;
	}

	public void setAccount(Long account) {
		assertConfigurable();
		this.account = account;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		assertConfigurable();
		this.requestId = requestId;
	}

	public int getTotNumMsgs() {
		return totNumMsgs;
	}

	public void setTotNumMsgs(int totNumMsgs) {
		assertConfigurable();
		this.totNumMsgs = totNumMsgs;
	}

	public int getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(int msgNum) {
		assertConfigurable();
		this.msgNum = msgNum;
	}

	public void addInfo(Info info) {
		assertConfigurable();
		// Only the first add sees an empty list, since each add leaves at least one entry. That
		// add installs an ArrayList with capacity 8, and a ninth entry makes it grow.
		if (infos.isEmpty()) {
			infos = new ArrayList<Info>(8);
		}
		// finishConfig is called on the entry before it is stored, while its setters check
		// assertConfigurable, so set every entry field before this call. A null entry throws
		// NullPointerException here.
		info.finishConfig();
		infos.add(info);
	}

	/**
	 * A read-only view. The object is not Iterable itself, so the data receiver hands it on whole
	 * instead of one entry at a time.
	 */
	public List<Info> getInfos() {
		// The view follows later adds only once the ArrayList exists, so a view taken before the
		// first addInfo wraps the empty list and stays empty. Any mutating call on the view throws
		// UnsupportedOperationException.
		return Collections.unmodifiableList(infos);
	}

	/**
	 * One trade or order.
	 */
	public static class Info extends DataObject implements Serializable {
		private static final long serialVersionUID = 1L;

		private String orderId;
		private PositionType positionType;
		private PositionState positionState;
		private PositionSide positionSide;
		private String feed;
		private String code;
		/**
		 * time, closeTime and expiration start at 0 when never set.
		 */
		private long time;
		/**
		 * price, takeProfit and stopLoss start as NaN to mark a missing value. units, pl,
		 * commission, interest and dividend start at 0, so a missing amount there reads as 0.
		 */
		private double price = Double.NaN;
		private double units;
		private double takeProfit = Double.NaN;
		private double stopLoss = Double.NaN;
		private double pl;
		private double commission;
		private double interest;
		private double dividend;
		private long closeTime;
		/**
		 * closePrice defaults to 0 while the close bid and ask default to NaN. So for an entry
		 * with no close data, closePrice reads 0 but the bid and ask read NaN.
		 */
		private double closePrice;
		private long expiration;
		private double trailingStopOffset = Double.NaN;
		private double openBidPrice = Double.NaN;
		private double openAskPrice = Double.NaN;
		private double closeBidPrice = Double.NaN;
		private double closeAskPrice = Double.NaN;
		/**
		 * Null until setComment runs, and stored as given.
		 */
		private String comment;

		public Info() {
			super(DataObjectType.RESERVED_EXTERNAL);
		}

		public String getOrderId() {
			return orderId;
		}

		/**
		 * Every Info setter checks assertConfigurable first, so entries are meant to be filled in
		 * before addInfo calls finishConfig on them.
		 */
		public void setOrderId(String orderId) {
			assertConfigurable();
			this.orderId = orderId;
		}

		public PositionType getPositionType() {
			return positionType;
		}

		public void setPositionType(PositionType positionType) {
			assertConfigurable();
			this.positionType = positionType;
		}

		public PositionState getPositionState() {
			return positionState;
		}

		public void setPositionState(PositionState positionState) {
			assertConfigurable();
			this.positionState = positionState;
		}

		public PositionSide getPositionSide() {
			return positionSide;
		}

		public void setPositionSide(PositionSide positionSide) {
			assertConfigurable();
			this.positionSide = positionSide;
		}

		public String getFeed() {
			return feed;
		}

		public void setFeed(String feed) {
			assertConfigurable();
			this.feed = feed;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			assertConfigurable();
			this.code = code;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			assertConfigurable();
			this.time = time;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			assertConfigurable();
			this.price = price;
		}

		public double getUnits() {
			return units;
		}

		public void setUnits(double units) {
			assertConfigurable();
			this.units = units;
		}

		public double getTakeProfit() {
			return takeProfit;
		}

		public void setTakeProfit(double takeProfit) {
			assertConfigurable();
			this.takeProfit = takeProfit;
		}

		public double getStopLoss() {
			return stopLoss;
		}

		public void setStopLoss(double stopLoss) {
			assertConfigurable();
			this.stopLoss = stopLoss;
		}

		public double getPl() {
			return pl;
		}

		public void setPl(double pl) {
			assertConfigurable();
			this.pl = pl;
		}

		public double getCommission() {
			return commission;
		}

		public void setCommission(double commission) {
			assertConfigurable();
			this.commission = commission;
		}

		public double getInterest() {
			return interest;
		}

		public void setInterest(double interest) {
			assertConfigurable();
			this.interest = interest;
		}

		public double getDividend() {
			return dividend;
		}

		public void setDividend(double dividend) {
			assertConfigurable();
			this.dividend = dividend;
		}

		public long getCloseTime() {
			return closeTime;
		}

		public void setCloseTime(long closeTime) {
			assertConfigurable();
			this.closeTime = closeTime;
		}

		public double getClosePrice() {
			return closePrice;
		}

		public void setClosePrice(double closePrice) {
			assertConfigurable();
			this.closePrice = closePrice;
		}

		public long getExpiration() {
			return expiration;
		}

		public void setExpiration(long expiration) {
			assertConfigurable();
			this.expiration = expiration;
		}

		public double getTrailingStopOffset() {
			return trailingStopOffset;
		}

		public void setTrailingStopOffset(double trailingStopOffset) {
			assertConfigurable();
			this.trailingStopOffset = trailingStopOffset;
		}

		public double getOpenBidPrice() {
			return openBidPrice;
		}

		public void setOpenBidPrice(double openBidPrice) {
			assertConfigurable();
			this.openBidPrice = openBidPrice;
		}

		public double getOpenAskPrice() {
			return openAskPrice;
		}

		public void setOpenAskPrice(double openAskPrice) {
			assertConfigurable();
			this.openAskPrice = openAskPrice;
		}

		public double getCloseBidPrice() {
			return closeBidPrice;
		}

		public void setCloseBidPrice(double closeBidPrice) {
			assertConfigurable();
			this.closeBidPrice = closeBidPrice;
		}

		public double getCloseAskPrice() {
			return closeAskPrice;
		}

		public void setCloseAskPrice(double closeAskPrice) {
			assertConfigurable();
			this.closeAskPrice = closeAskPrice;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			assertConfigurable();
			this.comment = comment;
		}
	}
}
