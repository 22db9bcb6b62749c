/*
 * Fetches an RSS feed over HTTP and turns it into an RSSFeed, either by building a DOM tree
 * (getFeed) or by streaming SAX events into an RSSHandler (getFeedWithSAX). getFeedAsynch runs the
 * SAX path on a new thread and passes its result, which may be null, to the single stored listener
 * through fireRSSFeedReceived. Both paths take the charset from the content-type header. The DOM
 * path logs failures and returns null. The SAX path swallows every exception and also returns
 * null.
 */
package com.pridevia.tradeinterceptormobile.rss;

import com.pridevia.androidlog.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RSSHelper
{
	/**
	 * Only one listener is held, and setting another one replaces it.
	 */
	private RSSFeedReceivedListener listener;

	public void setRSSFeedReceivedListener(RSSFeedReceivedListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The listener is dereferenced without a check, so setRSSFeedReceivedListener must be called
	 * before any feed is delivered.
	 */
	public void fireRSSFeedReceived(RSSFeed feed)
	{

		this.listener.feedReceived(feed);
	}

	/**
	 * Returns at once. The listener runs on the "RSS Thread", not the caller's thread, so any UI
	 * work it does must be moved back to the UI thread.
	 */
	public void getFeedAsynch(final String urlToRssFeed)
	{
		Thread rssTread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				RSSFeed feed = getFeedWithSAX(urlToRssFeed);
				fireRSSFeedReceived(feed);
			}
		});
		rssTread.setName("RSS Thread");
		rssTread.start();
	}

	public RSSFeed getFeed(String urlToRssFeed)
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// keep remote feeds from pulling in external entities, where the parser supports it
		try
		{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException ignored)
		{
		}
		DocumentBuilder db = null;
		Document dom = null;

		try
		{
			db = dbf.newDocumentBuilder();

			HttpURLConnection con = (HttpURLConnection) new URL(urlToRssFeed).openConnection();
			String contentType = con.getHeaderField("content-type");
			// Everything after the last '=' in the header becomes the charset, e.g. "text/xml;
			// charset=UTF-8" gives "UTF-8". An unknown name makes the reader throw, and the method
			// returns null.
			String encoding = "ISO-8859-1";
			if (contentType != null && contentType.length() > 0)
			{
				int index = contentType.lastIndexOf("=");
				// The upper bound skips a header that ends in '=', so the charset is never empty;
				// for example, "text/xml; charset=" keeps ISO-8859-1.
				if (index > -1 && index < contentType.length() - 1)
				{
					encoding = contentType.substring(index + 1);
				}
			}

			InputStream inputStream = con.getInputStream();
			// Lines are joined without their line breaks, and the reader decodes with the same
			// charset used to encode them again below.
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, encoding), 5 * 1024);
			StringBuilder builer = new StringBuilder();
			String s = br.readLine();

			while (s != null)
			{
				builer.append(s);
				s = br.readLine();
			}
			ByteArrayInputStream encXML = new ByteArrayInputStream(builer.toString().getBytes(encoding));
			dom = db.parse(encXML);
		}
		catch (ParserConfigurationException pce)
		{
			if (Logger.isActive())
			{
				Logger.write(Logger.Condition.ERROR, "RSS Parse", pce.getMessage());
			}
			return null;
		}
		catch (SAXException se)
		{
			if (Logger.isActive())
			{
				Logger.write(Logger.Condition.ERROR, "RSS Parse", se.getMessage());
			}
			return null;
		}
		catch (IOException ioe)
		{
			if (Logger.isActive())
			{
				Logger.write(Logger.Condition.ERROR, "RSS Parse", ioe.getMessage());
			}
			return null;
		}

		// A feed is returned only when the document has a channel element and at least one item
		// element; in every other case the result is null.
		RSSFeed feed = new RSSFeed();

		if (dom != null)
		{
			Element docEle = dom.getDocumentElement();
			NodeList nlChannel = docEle.getElementsByTagName("channel");
			if (nlChannel != null && nlChannel.getLength() > 0)
			{
				Element channel = (Element) nlChannel.item(0);
				// getElementsByTagName searches all descendants in document order, so the
				// channel's own title is found ahead of any item titles that follow it.
				feed.setTitle(this.getTextValue(channel, "title"));
				// Items are searched from the document element, not from the channel, so item
				// elements anywhere in the document are collected.
				NodeList nl = docEle.getElementsByTagName("item");
				if (nl != null && nl.getLength() > 0)
				{
					for (int i = 0; i < nl.getLength(); i++)
					{
						Element el = (Element) nl.item(i);
						RSSItem item = new RSSItem();

						item.setTitle(this.getTextValue(el, "title"));
						item.setLink(this.getTextValue(el, "link"));
						item.setPubDate(this.getTextValue(el, "pubDate"));
						feed.addItem(item);
					}
				}
				else
				{
					if (Logger.isActive())
					{
						Logger.write(Logger.Condition.ERROR, "RSS Parse", "INVALID RSS");
					}
					feed = null;
				}
			}
			else
			{
				if (Logger.isActive())
				{
					Logger.write(Logger.Condition.ERROR, "RSS Parse", "INVALID RSS");
				}
				feed = null;
			}
		}
		else
		{
			feed = null;
		}

		return feed;
	}

	/**
	 * Takes the first matching descendant and joins the node values of its direct children, so
	 * text split into several nodes comes back whole. If the tag is absent, it returns an empty
	 * string rather than null.
	 */
	private String getTextValue(Element ele, String tagName)
	{
		StringBuilder sb = new StringBuilder();
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0)
		{
			Element el = (Element) nl.item(0);
			NodeList childs = el.getChildNodes();

			if (childs != null && childs.getLength() > 0)
			{
				for (int i = 0; i < childs.getLength(); i++)
				{
					sb.append(childs.item(i).getNodeValue());
				}
			}
		}
		return sb.toString();
	}

	public RSSFeed getFeedWithSAX(String urlToRssFeed)
	{
		RSSFeed feed = null;
		try
		{
			// setup the rss receiver
			URL url = new URL(urlToRssFeed);

			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			String contentType = con.getHeaderField("content-type");
			// Stays null when the header gives no charset, leaving the parser to detect it from
			// the document.
			String encoding = null;
			if (contentType != null && contentType.length() > 0)
			{
				int index = contentType.lastIndexOf("=");
				if (index > -1 && index < contentType.length() - 1)
				{
					encoding = contentType.substring(index + 1);
				}
			}

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep remote feeds from pulling in external entities, where the parser supports it
			try
			{
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (Exception ignored)
			{
			}
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			// The handler builds the feed as parse events arrive, so getFeed is read only after
			// parse returns.
			RSSHandler theRssHandler = new RSSHandler();
			xmlreader.setContentHandler(theRssHandler);

			// send the InputStream and do the parsing
			InputSource is = new InputSource(con.getInputStream());
			// A charset taken from the header, if any, is handed to the parser along with the byte
			// stream.
			if (encoding != null)
			{
				is.setEncoding(encoding);
			}
			xmlreader.parse(is);

			// get the results
			feed = theRssHandler.getFeed();

		}
		catch (Exception e)
		{
		}

		return feed;
	}
}
