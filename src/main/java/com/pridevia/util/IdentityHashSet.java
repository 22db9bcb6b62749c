package com.pridevia.util;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

public class IdentityHashSet extends MapToSet implements Cloneable {
	
	public IdentityHashSet() {
		super();
	}

	public IdentityHashSet(int initialCapacity) {
		super(initialCapacity);
	}

	public IdentityHashSet(Collection collection) {
		// Leaves room for at least five more elements, with a floor of 11.
		this(Math.max(collection.size() + 5, 11));
		addAll(collection);
	}

	/**
	 * IdentityHashMap compares keys with ==, which gives the set reference semantics.
	 */
	protected Map createMap(int initialCapacity) {
		return new IdentityHashMap(initialCapacity);
	}

	/**
	 * Creates and returns a shallow copy of this <code>IdentityHashSet</code>.
	 *
	 * @return a shallow copy of this set.
	 * @see Cloneable
	 */
	public Object clone() {
		try {
			IdentityHashSet copy = (IdentityHashSet) super.clone();
			// super.clone copies only the map reference; cloning the map keeps the two sets
			// independent, while the elements stay shared.
			copy.map = (IdentityHashMap) ((IdentityHashMap) map).clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			// Can't happen
			throw new InternalError();
		}
	}
	
	
}
