/*
 * Models a news item with validity, timestamp, sender, subject, body, GUID, link, language and an
 * HTML flag. The full constructor URL-decodes the body as UTF-8, while setText stores its text
 * unchanged. Deserialization fills a missing time with the current time. parseTime reads text in
 * the fixed day.month.year hour:minute pattern as GMT.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.localization.Localizer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NewsMessage extends DataObject
{

	/**
	 * Validity codes: IMMEDIATE is 0, and each other constant equals the hour count in its name
	 * (1, 24, 48).
	 */
	public static final int MSG_VAL_IMMEDIATE = 0;
	public static final int MSG_VAL_1H = 1;
	public static final int MSG_VAL_24H = 24;
	public static final int MSG_VAL_48H = 48;

	private static final long serialVersionUID = 4065201647917551070L;

	/**
	 * Throws ParseException for text that does not match the pattern. Parsing is synchronized on
	 * the format because SimpleDateFormat keeps mutable state while parsing.
	 */
	public static Date parseTime(final String dateString) throws ParseException
	{
		final SimpleDateFormat df = Localizer.getDateFormat("dd.MM.yyyy HH:mm");
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		synchronized (df)
		{
			return df.parse(dateString);
		}
	}

	private int validity;
	private Date time;
	private String from;
	private String subject;
	private String text;
	private String guid;
	private boolean textInHTML;
	private String link;
	private String language;
	
	public NewsMessage()
	{
		super(DataObjectType.NEWS_MESSAGE);
	}

	public NewsMessage(final int validity, final Date time, final String from, final String subject,
		final String text)
	{
		this();
		this.validity = validity;
		this.time = time;
		this.from = from;
		this.subject = subject;
		this.text = decode(text);
	}

	private String decode(final String txt)
	{
		try
		{
			// Turns %XX sequences into UTF-8 bytes and '+' into a space, so "a+b%26c" becomes "a
			// b&c".
			return URLDecoder.decode(txt, "UTF-8");
		}
		// we do not want to throw a checked exception
		catch (final UnsupportedEncodingException e)
		{
			// unknown encoding -> just return
			return txt;
		}
	}

	public int getValidity()
	{
		return validity;
	}

	public Date getTime()
	{
		return time;
	}

	public String getFrom()
	{
		return from;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getText()
	{
		return text;
	}

	public void setValidity(int validity)
	{
		assertConfigurable();
		this.validity = validity;
	}

	public void setTime(Date time)
	{
		assertConfigurable();
		this.time = time;
	}

	public void setFrom(String from)
	{
		assertConfigurable();
		this.from = from;
	}

	public void setSubject(String subject)
	{
		assertConfigurable();
		this.subject = subject;
	}

	public void setText(String text)
	{
		assertConfigurable();
		this.text = text;
	}

	/**
	 * Runs during Java deserialization; defaultReadObject must come first so the fields are filled
	 * before time is checked.
	 */
	private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
		stream.defaultReadObject();
		// default time when none was serialized
		if (time == null)
		{
			time = new Date();
		}
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public void setTextInHTML(boolean isInHTML)
	{
		this.textInHTML = isInHTML;
	}

	public boolean isTextInHTML()
	{
		return textInHTML;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public String getLink()
	{
		return this.link;
	}
	
	public void setLanguage(String language)
	{
		this.language = language;
	}
	
	public String getLanguage()
	{
		return this.language;
	}

}
