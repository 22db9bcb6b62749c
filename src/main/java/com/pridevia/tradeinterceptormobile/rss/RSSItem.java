package com.pridevia.tradeinterceptormobile.rss;

/**
 * One item of a feed, with the texts of its title, link and pubDate elements.
 */
public class RSSItem
{
	private String title;
	private String link;
	private String pubDate;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public String getPubDate()
	{
		return pubDate;
	}

	public void setPubDate(String pubDate)
	{
		this.pubDate = pubDate;
	}
}
