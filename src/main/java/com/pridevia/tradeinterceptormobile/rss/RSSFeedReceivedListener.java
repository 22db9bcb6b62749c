/*
 * Callback handed an RSSFeed, which RSSHelper may pass as null.
 */
package com.pridevia.tradeinterceptormobile.rss;

public interface RSSFeedReceivedListener
{
	public void feedReceived(RSSFeed feed);
}
