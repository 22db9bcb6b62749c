/*
 * Wraps a TimeZone and forwards every TimeZone call to it; subclasses can swap the wrapped zone
 * with setImpl, and anyone holding the proxy then sees the new rules.
 */
package com.pridevia.util;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/* This class delegates all TimeZone calls to a replaceable implementation */
public class TZProxy extends TimeZone
{
	private TimeZone impl;

	/**
	 * Wraps the default zone as it is at construction time.
	 */
	public TZProxy() { this(getDefault()); }
	public TZProxy(TimeZone tz) { setImpl(tz); }

	protected void setImpl(TimeZone impl)
	{
		this.impl = impl;
	}

	protected final TimeZone getImpl()
	{
		return impl;
	}

	/**
	 * Returning this keeps any clone tied to the same, swappable implementation.
	 */
	public Object clone() { return this; }

	public boolean equals(Object obj)
	{
		if( obj == this ) return true;
		// A TZProxy argument is unwrapped, so two proxies compare by their wrapped zones.
		return impl.equals(obj instanceof TZProxy ? ((TZProxy)obj).impl : obj);
	}
	public String getDisplayName(boolean daylight, int style, Locale locale)
	{
		return impl.getDisplayName(daylight, style, locale);
	}
	public int getDSTSavings()
	{
		return impl.getDSTSavings();
	}
	public String getID()
	{
		return impl.getID();
	}
	public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds)
	{
		return impl.getOffset(era, year, month, day, dayOfWeek, milliseconds);
	}
	public int getOffset(long date)
	{
		return impl.getOffset(date);
	}
	public int getRawOffset()
	{
		return impl.getRawOffset();
	}
	public int hashCode()
	{
		return impl.hashCode();
	}
	public boolean hasSameRules(TimeZone other)
	{
		return impl.hasSameRules(other instanceof TZProxy ? ((TZProxy)other).impl : other);
	}
	public boolean inDaylightTime(Date date)
	{
		return impl.inDaylightTime(date);
	}
	public void setID(String ID)
	{
		// Changes the wrapped zone itself, which any other holder of that zone also sees.
		impl.setID(ID);
	}
	public void setRawOffset(int offset)
	{
		impl.setRawOffset(offset);
	}
	public String toString()
	{
		return impl.toString();
	}
	public boolean useDaylightTime()
	{
		return impl.useDaylightTime();
	}
}
