/*
 * A set backed by a WeakHashMap, so its elements can be dropped once nothing else holds them
 * strongly.
 */
package com.pridevia.util;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakHashSet extends MapToSet
{ 
	public WeakHashSet() { super(); }
	public WeakHashSet(int initSize) { super(initSize); }
	public WeakHashSet(Collection col) {
		this( Math.max(col.size() + 5, 11) );
		addAll(col);
	}
	protected Map createMap(int initSize) {
		return new WeakHashMap(initSize);
	}
}
