/*
 * Collects the trade and order entries for one part of a multi-part answer on an account, tagged
 * with the request id and the part number msgNum out of totNumMsgs. The header fields are set
 * first. Each entry is then built and handed to addInfo, which calls finishConfig on it and
 * appends it. Readers get the entries only through iterator, which is read-only. The list starts
 * as the shared empty list and is replaced by a real ArrayList on the first add.
 */
package com.pridevia.server.trading.msg.fc;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Trades and orders of an FC account as reported for one request part (msgNum of totNumMsgs), with the
 * order's status and how much of it is filled.
 */
public class FCTrades extends DataObject {
	private static final long serialVersionUID = 1L;

	private Long account;
	private String requestId;
	private int totNumMsgs;
	private int msgNum;
	/**
	 * Collections.emptyList() is immutable and shared, so nothing may be added to it directly, and
	 * addInfo swaps in its own list first.
	 */
	private List<Info> infos = Collections.emptyList();

	public FCTrades() {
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
		// True only while the initial empty list is in place, since every add leaves the list
		// non-empty, so the swap to a capacity-8 ArrayList happens once.
		if (infos.isEmpty()) {
			infos = new ArrayList<Info>(8);
		}
		// The entry's own setters go through assertConfigurable, so fill in every field of the
		// entry before passing it here. A null entry throws NullPointerException at this call,
		// after the list swap but before anything is added.
		info.finishConfig();
		infos.add(info);
	}

	/**
	 * Read-only. The object is not Iterable itself, so the data receiver hands it on whole instead
	 * of one entry at a time.
	 */
	public Iterator<Info> iterator() {
		// The view wraps whichever list is current. An iterator taken before the first addInfo
		// walks the old empty list and never sees later entries. One taken over the ArrayList
		// throws ConcurrentModificationException on next if addInfo ran in between. remove always
		// throws UnsupportedOperationException.
		return Collections.unmodifiableList(infos).iterator();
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
		 * time, closeTime, expiration and expirationTime all start at 0 when never set.
		 */
		private long time;
		/**
		 * price, takeProfit, stopLoss and orderPrice start as NaN, so a reader can tell an unset
		 * value (test with Double.isNaN) from a real 0. The other doubles start at 0.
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
		 * closePrice starts at 0 rather than NaN, so an entry whose close price was never set
		 * reads the same as a close at price 0.
		 */
		private double closePrice;
		private long expiration;
		private long expirationTime;
		private double orderPrice = Double.NaN;
		private OrderStatus orderStatus;
		private double unitsFilled;
		private double unitsTotal;

		public Info() {
			super(DataObjectType.RESERVED_EXTERNAL);
		}

		public String getOrderId() {
			return orderId;
		}

		/**
		 * Every Info setter checks assertConfigurable, and addInfo calls finishConfig on the
		 * entry, so these setters belong before the entry is added.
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

		public long getExpirationTime() {
			return expirationTime;
		}

		public void setExpirationTime(long expirationTime) {
			assertConfigurable();
			this.expirationTime = expirationTime;
		}

		public double getOrderPrice() {
			return orderPrice;
		}

		public void setOrderPrice(double orderPrice) {
			assertConfigurable();
			this.orderPrice = orderPrice;
		}

		public OrderStatus getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(OrderStatus orderStatus) {
			assertConfigurable();
			this.orderStatus = orderStatus;
		}

		public double getUnitsFilled() {
			return unitsFilled;
		}

		public void setUnitsFilled(double unitsFilled) {
			assertConfigurable();
			this.unitsFilled = unitsFilled;
		}

		public double getUnitsTotal() {
			return unitsTotal;
		}

		public void setUnitsTotal(double unitsTotal) {
			assertConfigurable();
			this.unitsTotal = unitsTotal;
		}
	}
}
