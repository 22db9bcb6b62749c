/*
 * Collects trade report rows for an account, together with a request id, message counters, a
 * string date range and a list of Info entries. addTrades runs the configurable check, calls
 * finishConfig on each row, and replaces the shared empty list with an ArrayList on first use;
 * getTrades and iterator then read that same list. Info fields use boxed types, so any of them can
 * be null when unset.
 */
package com.pridevia.server.trading.msg.sa;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TradesReport extends DataObject{

	private long account;
    private String requestId;
    private int totNumMsgs;
    private int msgNum;
    private String fromDate;
    private String toDate;
    /**
     * Shared immutable empty list until the first addTrades; getTrades returns it as is, so
     * callers get an empty list rather than null.
     */
    private List<Info> trades = Collections.emptyList();
    
    public TradesReport() {
        super(DataObjectType.TRADES_REPORT);
    }

	public long getAccount() {
		return account;
	}

	public void setAccount(long account) {
		this.account = account;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public int getTotNumMsgs() {
		return totNumMsgs;
	}

	public void setTotNumMsgs(int totNumMsgs) {
		this.totNumMsgs = totNumMsgs;
	}

	public int getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(int msgNum) {
		this.msgNum = msgNum;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	
    public void addTrades(Info info) {
        assertConfigurable();
        // Collections.emptyList cannot be added to, so it is replaced once by an ArrayList; later
        // calls find the list non-empty and just append.
        if (trades.isEmpty()) {
        	trades = new ArrayList<Info>();
        }
        // finishConfig runs before the row is stored; a null info fails here with
        // NullPointerException and leaves the list unchanged.
        info.finishConfig();
        trades.add(info);
    }

    /**
     * Returns the live list, not a copy, so edits made through it bypass assertConfigurable.
     */
    public List<Info> getTrades() {
    	return trades;
    }

    public Iterator<TradesReport.Info> iterator() {
        return trades.iterator();
    }
	
	/**
	 * One trade row with two sides, each having units, price and time; it uses the
	 * RESERVED_EXTERNAL type, not TRADES_REPORT.
	 */
	public static class Info extends DataObject {
		
	    private String orderId;
	    private String clOrdStatus;
	    private String feed;
	    private String code;
	    private String positionSide;
	    private String tradeType;
	    /**
	     * Double and Long are boxed, so a getter returns null when its setter was never called,
	     * and unboxing such a value throws NullPointerException.
	     */
	    private Double side1_units;
	    private Double side2_units;
	    private Double side1_price;
	    private Double side2_price;
	    private Long side1_time;
	    private Long side2_time;
	    private Long expiration;
	    
	    public Info() {
	    	super (DataObjectType.RESERVED_EXTERNAL);
	    }

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getClOrdStatus() {
			return clOrdStatus;
		}

		public void setClOrdStatus(String clOrdStatus) {
			this.clOrdStatus = clOrdStatus;
		}

		public String getFeed() {
			return feed;
		}

		public void setFeed(String feed) {
			this.feed = feed;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getPositionSide() {
			return positionSide;
		}

		public void setPositionSide(String positionSide) {
			this.positionSide = positionSide;
		}

		public String getTradeType() {
			return tradeType;
		}

		public void setTradeType(String tradeType) {
			this.tradeType = tradeType;
		}

		public Double getSide1_units() {
			return side1_units;
		}

		public void setSide1_units(Double side1_units) {
			this.side1_units = side1_units;
		}

		public Double getSide2_units() {
			return side2_units;
		}

		public void setSide2_units(Double side2_units) {
			this.side2_units = side2_units;
		}

		public Double getSide1_price() {
			return side1_price;
		}

		public void setSide1_price(Double side1_price) {
			this.side1_price = side1_price;
		}

		public Double getSide2_price() {
			return side2_price;
		}

		public void setSide2_price(Double side2_price) {
			this.side2_price = side2_price;
		}

		public Long getSide1_time() {
			return side1_time;
		}

		public void setSide1_time(Long side1_time) {
			this.side1_time = side1_time;
		}

		public Long getSide2_time() {
			return side2_time;
		}

		public void setSide2_time(Long side2_time) {
			this.side2_time = side2_time;
		}

		public Long getExpiration() {
			return expiration;
		}

		public void setExpiration(Long expiration) {
			this.expiration = expiration;
		}

	}
}
