/*
 * Records a hash and size for one metadata category and service ID. Fields can be set until
 * finishConfig is called; after that every setter throws IllegalStateException, and the flag is
 * never cleared.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.io.Serializable;

public class MetaDataHash implements Serializable
{
	/**
	 * Categories a hash can refer to; type stays null until setType.
	 */
	public enum MetaDataHashType
	{
		FEEDS,
		FEED_INSTRUMENTS,
		FEED_INSTRUMENTS_FIXED,
		TR_ACCOUNTS
	};

	private int size;
	private String hash;
	private MetaDataHashType type;
	private String serviceId;

	private boolean finishConfig;

	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		assertConfigurable();
		this.size = size;
	}

	public String getHash()
	{
		return hash;
	}

	public void setHash(String hash)
	{
		assertConfigurable();
		this.hash = hash;
	}

	public MetaDataHashType getType()
	{
		return type;
	}

	public void setType(MetaDataHashType type)
	{
		assertConfigurable();
		this.type = type;
	}

	public String getServiceId()
	{
		return serviceId;
	}

	public void setServiceId(String serviceId)
	{
		assertConfigurable();
		this.serviceId = serviceId;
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
