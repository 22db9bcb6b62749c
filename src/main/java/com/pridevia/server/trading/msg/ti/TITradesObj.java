/*
 * Gathers trade position records for one account into a map keyed by each record's mt4OrderId,
 * along with a request id and message counters. addTrades runs the configurable check, calls
 * finishConfig on the record, and on first use replaces the shared empty map with a LinkedHashMap,
 * so iteration follows first-insertion order. Records are read back by id, through an iterator, or
 * as a count. Info equality and hashing use only mt4OrderId, which matches the map key.
 */
package com.pridevia.server.trading.msg.ti;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TITradesObj extends DataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so the account is null until setAccount is called.
     */
    private Long account;
	private String requestId;
	private int totNumMsgs;
	private int msgNum;
    /**
     * Shared immutable empty map until the first addTrades; lookups and counts work on it without
     * allocating.
     */
    private Map<String, Info> infoMap = Collections.emptyMap();

    public TITradesObj() {
        super(DataObjectType.RESERVED_EXTERNAL);
    }
    
    public void setAccount(Long account){
      this.account = account;
    }
    
    public Long getAccount() {
        return account;
    }

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

    /**
     * Delegates to addTrades, so it adds one record rather than replacing the whole set.
     */
    public void seTrades(TITradesObj.Info tradesInfo) {
        addTrades(tradesInfo);
    }

	/**
	 * A record whose mt4OrderId is already present overwrites the earlier one but keeps that
	 * entry's original place in iteration order; LinkedHashMap also accepts a null mt4OrderId as a
	 * key.
	 */
	public void addTrades(TITradesObj.Info tradesInfo) {
		assertConfigurable();
		if (infoMap.isEmpty()) {
			// Initial capacity 32 with the default 0.75 load factor holds 24 entries before the
			// first resize.
			infoMap = new LinkedHashMap<String, Info>(32);
		}
		tradesInfo.finishConfig();
		// The key is read after finishConfig; later changes to the record's mt4OrderId do not move
		// it to a new key.
		infoMap.put(tradesInfo.mt4OrderId, tradesInfo);
	}
	
    /**
     * Looks the argument up as an mt4OrderId key and returns null when no record has that id.
     */
    public TITradesObj.Info getTradeInfo(String positionID) {
        return infoMap.get(positionID);
    }

    public Iterator<TITradesObj.Info> iterator() {
        return infoMap.values().iterator();
    }
    
    /**
     * Counts distinct ids, so two adds with the same mt4OrderId count once.
     */
    public int getTradesCount() {
        return infoMap.size();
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
    
	/**
	 * One position record. price, slippage, takeProfit, stopLoss and trailingStopOffset start as
	 * NaN, while pl, commission, interest, closePrice and marginRate start at 0.
	 */
	public static class Info extends DataObject implements Serializable {
	    private static final long serialVersionUID = 1L;
	    
	private String mt4OrderId;
		private PositionType positionType;
		private PositionState positionState;
		private PositionSide positionSide;
		private String feed;
		private String code;
		private long time;
        /**
         * NaN compares unequal to everything, itself included, so test these fields with
         * Double.isNaN, not with ==.
         */
        private double price = Double.NaN;
		private double slippage = Double.NaN;
		private long units;
		private double takeProfit = Double.NaN;
		private double stopLoss = Double.NaN;
		private double trailingStopOffset = Double.NaN;
		private double pl;
		private double commission;
		private double interest;
		private long closeTime;
		private double closePrice;
		private long expiration;
		private double marginRate;
 
		public Info() {
			super(DataObjectType.RESERVED_EXTERNAL);
		}
		
		public String getMt4OrderId() {
			return mt4OrderId;
		}

		public void setMt4OrderId(String mt4OrderId) {
			this.mt4OrderId = mt4OrderId;
		}

		public PositionType getPositionType() {
			return positionType;
		}

		public void setPositionType(PositionType positionType) {
			this.positionType = positionType;
		}

		public PositionState getPositionState() {
			return positionState;
		}

		public void setPositionState(PositionState positionState) {
			this.positionState = positionState;
		}

		public PositionSide getPositionSide() {
			return positionSide;
		}

		public void setPositionSide(PositionSide positionSide) {
			this.positionSide = positionSide;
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

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public double getSlippage() {
			return slippage;
		}

		public void setSlippage(double slippage) {
			this.slippage = slippage;
		}

		public long getUnits() {
			return units;
		}

		public void setUnits(long units) {
			this.units = units;
		}

		public double getTakeProfit() {
			return takeProfit;
		}

		public void setTakeProfit(double takeProfit) {
			this.takeProfit = takeProfit;
		}

		public double getStopLoss() {
			return stopLoss;
		}

		public void setStopLoss(double stopLoss) {
			this.stopLoss = stopLoss;
		}

		public double getTrailingStopOffset() {
			return trailingStopOffset;
		}

		public void setTrailingStopOffset(double trailingStopOffset) {
			this.trailingStopOffset = trailingStopOffset;
		}

		public double getPl() {
			return pl;
		}

		public void setPl(double pl) {
			this.pl = pl;
		}

		public double getCommission() {
			return commission;
		}

		public void setCommission(double commission) {
			this.commission = commission;
		}

		public double getInterest() {
			return interest;
		}

		public void setInterest(double interest) {
			this.interest = interest;
		}

		public long getCloseTime() {
			return closeTime;
		}

		public void setCloseTime(long closeTime) {
			this.closeTime = closeTime;
		}

		public double getClosePrice() {
			return closePrice;
		}

		public void setClosePrice(double closePrice) {
			this.closePrice = closePrice;
		}

		public long getExpiration() {
			return expiration;
		}

		public void setExpiration(long expiration) {
			this.expiration = expiration;
		}

		public double getMarginRate() {
			return marginRate;
		}

		public void setMarginRate(double marginRate) {
			this.marginRate = marginRate;
		}

	    /**
	     * Hashes only mt4OrderId, as 31 * 1 + id.hashCode(), or 31 when the id is null, so equal
	     * ids always give equal hashes.
	     */
	    @Override
	    public int hashCode() {
	        final int prime = 31;
	        int result = 1;
	        result = prime * result + ((mt4OrderId == null) ? 0 : mt4OrderId.hashCode());
	        return result;
	    }

	    /**
	     * Two records are equal when they have the same class and equal mt4OrderId, with two null
	     * ids counting as equal; all other fields are ignored.
	     */
	    @Override
	    public boolean equals(Object obj) {
	        if (this == obj)
	            return true;
	        if (obj == null)
	            return false;
	        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
	        // Info.
	        if (getClass() != obj.getClass())
	            return false;
	        Info other = (Info) obj;
	        if (mt4OrderId == null) {
	            if (other.mt4OrderId != null)
	                return false;
	        } else if (!mt4OrderId.equals(other.mt4OrderId))
	            return false;
	        return true;
	    }

	}
}
