package com.pridevia.rfp.connection.clientsdk;

/**
 * Bid/Ask info for the aggregated top of book. 买方/卖方对总的 top of book信息.
 * A side is only created when its request count is non-zero.
 */
public class BidAskInfo {
	
	/**
	 * Package-private so Book.addBidAskInfo can read them. A side that was never created stays
	 * null and is skipped there.
	 */
	Price bid;
	Price ask;
	
	/**
	 * Zero requests leaves the side null, and the later price and quantity setters for that side
	 * are then silently ignored. Set requests first.
	 */
	public void setBidRequests(int requests) {
		if (requests == 0) {
			return;
		}
		bid = new Price();
		bid.setRequests(requests);
	}
	public void setAskRequests(int requests) {
		if (requests == 0) {
			return;
		}
		ask = new Price();
		ask.setRequests(requests);
	}
	public void setBidPrice(double price) {
		if (bid != null) {
			bid.setPrice(price);
		}
	}
	public void setAskPrice(double price) {
		if (ask != null) {
			ask.setPrice(price);
		}
	}
	public void setBidQuantity(long quantity) {
		if (bid != null) {
			bid.setQuantity(quantity);
		}
	}
	public void setAskQuantity(long quantity) {
		if (ask != null) {
			ask.setQuantity(quantity);
		}
	}
}
