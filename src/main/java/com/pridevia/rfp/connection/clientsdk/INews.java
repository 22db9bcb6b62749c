package com.pridevia.rfp.connection.clientsdk;

/**
 * A news item.
 */
public interface INews {
	
	/**
	 * Gets the title of the news.
	 * 
	 * @return the title
	 */
	String getTitle();
	
	/**
	 * Gets the content of the news.
	 * 
	 * @return the content of the news
	 */
	String getContent();
	
	/**
	 * Gets the source of the news.
	 * 
	 * @return the source of the news
	 */
	String getSource();
	
	/**
	 * Gets the timestamp of the news.
	 * 
	 * @return the timestamp of the news
	 */
	String getTimestamp();
	
	/**
	 * Gets the code id of the news.
	 * 
	 * @return the code id of the news
	 */
	String getCodeId();
	
	/**
	 * Gets the market item of the news.
	 * 
	 * @return the market item of the news
	 */
	MarketItem getMarketItem();
	
	/**
	 * Gets the external link to the news.
	 * 
	 * @return the external link to the news
	 */
	String getExternalLinkUrl();
}
