/*
 * Carries one instrument's formatting values, identified by feed ID and code, with every value
 * held as a string and none parsed here. Each setter throws IllegalStateException once
 * finishConfig has run, which MarketItemInfoCollection triggers when the item is added.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.io.Serializable;

public class MarketItemInfo implements Serializable
{
	private static final long serialVersionUID = -1L;

	/**
	 * Once true it is never reset; the object cannot be reopened.
	 */
	private boolean finishConfig;

	private String feedId;
	private String code;
	private String tickSize;
	private String pipSize;
	private String decimalPrecision;
	private String formatPosition;
	private String formatLength;

	public String getFeedId()
	{
		return feedId;
	}

	public void setFeedId(String feedId)
	{
		assertConfigurable();
		this.feedId = feedId;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		assertConfigurable();
		this.code = code;
	}

	public String getTickSize()
	{
		return tickSize;
	}

	public void setTickSize(String tickSize)
	{
		assertConfigurable();
		this.tickSize = tickSize;
	}

	public String getPipSize()
	{
		return pipSize;
	}

	public void setPipSize(String pipSize)
	{
		assertConfigurable();
		this.pipSize = pipSize;
	}

	public String getDecimalPrecision()
	{
		return decimalPrecision;
	}

	public void setDecimalPrecision(String decimalPrecision)
	{
		assertConfigurable();
		this.decimalPrecision = decimalPrecision;
	}

	public String getFormatPosition()
	{
		return formatPosition;
	}

	public void setFormatPosition(String formatPosition)
	{
		assertConfigurable();
		this.formatPosition = formatPosition;
	}

	public String getFormatLength()
	{
		return formatLength;
	}

	public void setFormatLength(String formatLength)
	{
		assertConfigurable();
		this.formatLength = formatLength;
	}

	private void assertConfigurable()
	{
		if (finishConfig)
		{
			throw new IllegalStateException();
		}
	}

	public void finishConfig()
	{
		this.finishConfig = true;
	}

}
