/*
 * Pairs first and second keys in two insertion-ordered maps, one per direction, so either key
 * finds its partner.
 */
package com.pridevia.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TwoWayMap
{
	private Map firstToSecond = createMap();
	private Map secondToFirst = createMap();

	/**
	 * Called from the field initializers, so an override runs before any subclass fields are set.
	 */
	protected Map createMap()
	{
		return new LinkedHashMap();
	}

	public Set getFirstKeys()
	{
		return firstToSecond.keySet();
	}

	public Set getSecondKeys()
	{
		return secondToFirst.keySet();
	}

	public void put(Object first, Object second)
	{
		if( firstToSecond.containsKey(first) )
		{
			Object oldSecond = firstToSecond.get(first);
			Object back = secondToFirst.get(oldSecond);
			// Removes the old second's reverse entry only if it still points back to this first.
			if( back == first || (back != null && back.equals(first)) )
				secondToFirst.remove(oldSecond);
		}
		firstToSecond.put(first, second);
		secondToFirst.put(second, first);
	}

	public Object getSecond(Object key)
	{
		return firstToSecond.get(key);
	}

	public Object getFirst(Object key)
	{
		return secondToFirst.get(key);
	}

	public Object removeFirst(Object key)
	{
		Object res = firstToSecond.remove(key);
		// Returns the second only when its reverse entry held this very key object, by identity;
		// otherwise null, with both entries already removed.
		if( res != null && secondToFirst.remove(res) == key )
			return res;
		return null;
	}

	public Object removeSecond(Object key)
	{
		Object res = secondToFirst.remove(key);
		if( res != null && firstToSecond.remove(res) == key )
			return res;
		return null;
	}

	public boolean containsfirst(Object key)
	{
		return firstToSecond.keySet().contains(key);
	}

	public boolean containsSecond(Object key)
	{
		return secondToFirst.keySet().contains(key);
	}

	public String toString()
	{
		return firstToSecond.toString() + " <----> " + secondToFirst.toString();
	}
}
