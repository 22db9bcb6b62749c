package com.pridevia.tradeinterceptormobile.rss;

import java.io.Serializable;

/**
 * One feed the user keeps in the RSS list: the name shown and the address it is read from. The
 * list of these is stored with Java serialization.
 */
public class RSSFeedData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String uri;

	public RSSFeedData(String name, String uri)
	{
		this.name = name;
		this.uri = uri;
	}

	public String getName()
	{
		return name;
	}

	public String getUri()
	{
		return uri;
	}
}
