package com.pridevia.tradeinterceptormobile.chart;

import java.io.Serializable;

/**
 * This class is placeholder for data to be stored on user storage
 */
public class GraphStoreObj implements Serializable {

	/**
	 * This stays fixed so that stored instances stay readable. Changing it makes previously stored
	 * data fail to deserialize.
	 */
	private static final long serialVersionUID = 8202490875439691825L;

	private String symbol;
	private String feedId;

	/**
	 * Note the argument order: feedId first, then symbol.
	 */
	public GraphStoreObj(String feedId, String symbol) {
		this.feedId = feedId;
		this.symbol = symbol;
	}

	/**
	 * Gets the feedId
	 * 
	 * @return the feedId
	 */
	public String getFeedId() {
		return feedId;
	}

	/**
	 * Sets the feedId
	 * 
	 * @param feedId
	 *            the feedId to set
	 */
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	/**
	 * Gets the symbol
	 * 
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * Sets the symbol
	 * 
	 * @param symbol
	 *            the symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
