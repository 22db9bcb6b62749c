package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.util.cls.ClassUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generic trade book data object for aggregation of entry data object. 
 * 买卖簿(本梯)数据对象是为了所有元素汇总. 本梯行情  表示在某一时刻一个市场上的所有的买入卖出的意愿报价(委托单的优先级) 
 */
public class Book extends FeedDataObject {

    private static final long serialVersionUID = -5315838956425074176L;
	private List<Price> bids = Collections.emptyList();
	/**
	 * Shares the same immutable empty list as bids. Each add swaps in its own ArrayList, so the
	 * two sides never share a mutable list.
	 */
	private List<Price> asks = bids;

	public Book() {
		super(DataObjectType.BOOK);
	}
	
	public Book(String feedID, String code) {
		this();
		setFeedID(feedID);
		setCode(code);
	}
	
	/**
	 * Add bid entry for this trade book, bids should be inserted in order by the client 
	 * 为本梯子增加 (委托单的优先级), 委托单应该根据优先级顺序插入
	 * @param bid 
	 */
	public void addBid(Price bid) {
		// Null entries are dropped, which lets addBidAskInfo pass a side that was never created.
		if (bid == null) {
			return;
		}
		if (bids.isEmpty()) bids = new ArrayList<Price>(5);
		bids.add(bid);
	}
	
	/**
	 * 返回list bids, finishConfig之后为只读对象. 
	 */
	public List<Price> getBids() {
		return bids;
	}
	
	/**
	 * 返回list asks, finishConfig之后为只读对象. 
	 */
	public List<Price> getAsks() {
		return asks;
	}

	/**
	 * Add ask entry for this trade book, asks should be inserted in order by the client 
	 * 为本梯子增加 (委托单的优先级), 委托单应该根据优先级顺序插入
	 * @param ask
	 */
	public void addAsk(Price ask) {
		if (ask == null) {
			return;
		}
		if (asks.isEmpty()) asks = new ArrayList<Price>(5);
		asks.add(ask);
	}
	
	/**
	 * 增加 top 梯子信息
	 * @param info
	 */
	public void addBidAskInfo(BidAskInfo info) {
		addBid(info.bid);
		addAsk(info.ask);
	}
	
	private <T> List<T> unmodfied(List<T> list) {
		// Wraps only ArrayLists. The shared empty list is already immutable, and a list that is
		// already wrapped is not an ArrayList, so repeated calls never wrap twice.
		return (list instanceof ArrayList<?>) ? Collections.unmodifiableList(list) : list;
	}
	
	@Override
	public void finishConfig() {
		super.finishConfig();
		asks = unmodfied(asks);
		bids = unmodfied(bids); //Set read only collection
	}
	
	/**
	 * Same as finishConfig, but checked by assertConfigurable first.
	 */
	public void finish(){
		assertConfigurable();
		finishConfig();
	}
	
	@Override
	public String toString() {
		return ClassUtil.pureClassName(getClass()) + " [" + feedID + ", " + code +", bids:" + getBids() + ", asks:" + getAsks() +"]";
	}
	
	/**
	 * Always returns null here.
	 */
	public BidAskInfo getBidAskInfo() {
		return null;
	}
}
