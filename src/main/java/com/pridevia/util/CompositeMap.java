/*
 * Shows several maps as one. get, containsKey and remove act on the first map, in array order,
 * that holds the key, while the entry set chains every map's entries. A key held by two maps is
 * therefore seen once by get but twice in entrySet and in AbstractMap's size. put needs a subclass
 * to pick the target map through mapIndexFor.
 */
package com.pridevia.util;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CompositeMap extends AbstractMap implements Cloneable {

	private transient Set entrySet;
	private final Map[] maps;

	public CompositeMap(Map[] maps) {
		this.maps = maps;
	}

	public CompositeMap(Map m1, Map m2, Map m3, Map m4) {
		this.maps = CompositeMap.getMaps(m1, m2, m3, m4);
	}

	/**
	 * Nulls are dropped and argument order is kept, so a map given earlier shadows later ones for
	 * the same key; if all four are null the result is an empty array.
	 */
	private static Map[] getMaps(Map m1, Map m2, Map m3, Map m4) {
		final ArrayList<Map> maps = new ArrayList<Map>(4);
		if (m1 != null) {
			maps.add(m1);
		}
		if (m2 != null) {
			maps.add(m2);
		}
		if (m3 != null) {
			maps.add(m3);
		}
		if (m4 != null) {
			maps.add(m4);
		}
		return maps.toArray(new Map[maps.size()]);
	}

	protected Set createCompositeSet(Set[] sets) {
		// Only subclass instances get a mutable set, and a mutable CompositeEntrySet ignores
		// setSize, so its size is summed afresh on every call.
		final boolean mutable = this.getClass() != CompositeMap.class;
		return new CompositeEntrySet(sets, mutable);
	}

	protected int mapIndexFor(Object key, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object put(Object key, Object value) {
		return this.maps[this.mapIndexFor(key, value)].put(key, value);
	}

	protected Map[] getMaps() {
		return this.maps;
	}

	@Override
	public Set entrySet() {
		// Built on first use and kept for later calls; the field is transient, so it is rebuilt
		// after deserialisation.
		if (this.entrySet == null) {
			final int len = this.maps.length;
			final Set[] sets = new Set[len];
			for (int i = 0; i < len; i++) {
				sets[i] = this.maps[i].entrySet();
			}
			this.entrySet = this.createCompositeSet(sets);
		}
		return this.entrySet;
	}

	private Map mapForKey(Object key) {
		for (int i = 0; i < this.maps.length; i++) {
			if (this.maps[i].containsKey(key)) {
				return this.maps[i];
			}
		}
		return null;
	}

	@Override
	public Object get(Object key) {
		final Map m = this.mapForKey(key);
		if (m == null) {
			return null;
		}
		return m.get(key);
	}

	@Override
	public boolean containsKey(Object key) {
		return this.mapForKey(key) != null;
	}

	@Override
	public Object remove(Object key) {
		// Removes only from the first map holding the key, so a later map's entry for the same key
		// becomes visible afterwards.
		final Map m = this.mapForKey(key);
		if (m == null) {
			return null;
		}
		return m.remove(key);
	}

	@Override
	public Object clone() {
		try {
			// Object.clone is shallow, so the copy shares the maps array and any entry set already
			// cached.
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new InternalError();
		}
	}

	protected static class CompositeEntrySet extends CompositeCollection implements Set {

		private final boolean mutable;

		protected CompositeEntrySet(Collection[] cols, boolean mutable) {
			super(cols);
			this.mutable = mutable;
		}

		@Override
		protected void setSize(int size) {
			if (this.mutable) {
				return;
			}
			super.setSize(size);
		}
	}
}
