package com.pridevia.tradeinterceptormobile.rss;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for RSSHelper.getFeedWithSAX. It keeps the first channel title and, for every item
 * element, the texts of its title, link and pubDate. Like the DOM parse, a document without a
 * channel or without items gives no feed.
 */
public class RSSHandler extends DefaultHandler
{
	private RSSFeed feed;
	private RSSItem item;
	private boolean channelFound;
	private boolean channelTitleSet;
	private StringBuilder text = new StringBuilder();

	@Override
	public void startDocument()
	{
		feed = new RSSFeed();
		item = null;
		channelFound = false;
		channelTitleSet = false;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		String name = elementName(localName, qName);
		text.setLength(0);
		if (name.equals("channel"))
		{
			channelFound = true;
		}
		else if (name.equals("item"))
		{
			item = new RSSItem();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		String name = elementName(localName, qName);
		if (item != null)
		{
			if (name.equals("title"))
				item.setTitle(text.toString());
			else if (name.equals("link"))
				item.setLink(text.toString());
			else if (name.equals("pubDate"))
				item.setPubDate(text.toString());
			else if (name.equals("item"))
			{
				feed.addItem(item);
				item = null;
			}
		}
		else if (channelFound && !channelTitleSet && name.equals("title"))
		{
			feed.setTitle(text.toString());
			channelTitleSet = true;
		}
		text.setLength(0);
	}

	private static String elementName(String localName, String qName)
	{
		return (localName != null && localName.length() > 0) ? localName : qName;
	}

	/**
	 * Null when the document had no channel or no item.
	 */
	public RSSFeed getFeed()
	{
		if (feed == null || !channelFound || feed.getAllItems().isEmpty())
			return null;
		return feed;
	}
}
