package com.pridevia.tradeinterceptormobile.rss;

import java.util.ArrayList;

/**
 * A parsed feed: the channel title and its items in document order.
 */
public class RSSFeed
{
	private String title;
	private ArrayList<RSSItem> items = new ArrayList<RSSItem>();

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void addItem(RSSItem item)
	{
		items.add(item);
	}

	public ArrayList<RSSItem> getAllItems()
	{
		return items;
	}
}
