/*
 * Presents RefMap's underlying map as ordinary Map views (keys, values, entries) that skip entries
 * whose referenced value has been cleared, and adds Map-style equality. The entry set iterates
 * RefMap's `map.entrySet()` through EntrySetIterator, whose `accept()` drops cleared references
 * and, by default, replaces each raw entry with a MapEntry snapshot. The key and value views
 * iterate that same entry set through KeyValueIterator, which switches snapshots off and
 * dereferences the raw entries itself. Each view is built on first request and cached in a
 * volatile field.
 */
package com.pridevia.util;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RefMapX extends RefMap implements PinnableMap {
	private transient volatile Set entrySet;
	private transient volatile Set keySet;
	private transient volatile Collection values;

	public RefMapX() {
		super();
	}

	public RefMapX(int initialPin, boolean soft) {
		super(initialPin, soft);
	}

	public RefMapX(Map map, int initialPin, boolean soft) {
		super(map, initialPin, soft);
	}

	/**
	 * Answered by iterating `values()`, so the cost is linear in the map size, and values are
	 * compared only after being read through their references.
	 */
	public boolean containsValue(Object value) {
		return values().contains(value);
	}

	public Set keySet() {
		if (keySet == null)
			keySet = new AbstractSet() {
				public Iterator iterator() {
					return new KeyValueIterator(true);
				}

				public int size() {
					return RefMapX.this.size();
				}

				// Removal goes through the map itself, so it reports true only when the map
				// returned a non-null previous value.
				public boolean remove(Object o) {
					return RefMapX.this.remove(o) != null;
				}

				public boolean contains(Object o) {
					return containsKey(o);
				}
				
				public void clear() {
					RefMapX.this.clear();
				}
			};
		return keySet;
	}

	public Collection values() {
		if (values == null)
			values = new AbstractCollection() {
				public Iterator iterator() {
					return new KeyValueIterator(false);
				}

				public int size() {
					return RefMapX.this.size();
				}
				
				public void clear() {
					RefMapX.this.clear();
				}
			};
		return values;
	}

	public Set entrySet() {
		Set es = entrySet;
		// The field is read once into a local so the null check and the returned value come from
		// the same read.
		return es != null ? es : (entrySet = new EntrySet());
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof Map))
			return false;
		
		Map m = (Map)o;
		// Sizes are compared first so that a map with extra keys is rejected without iterating.
		if (m.size() != size())
			return false;
		
		// Any ClassCastException or NullPointerException raised by the other map's `get` or
		// `containsKey` is treated as "not equal" rather than propagated.
		try {
			for (Iterator i = entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry)i.next();
				Object key = e.getKey();
				Object value = e.getValue();
				if (value == null) {
					if (! (m.get(key) == null && m.containsKey(key)))
						return false;
				} else {
					if (!value.equals(m.get(key)))
						return false;
				}
			}
		} catch (ClassCastException unused) {
			return false;
		} catch (NullPointerException unused) {
			return false;
		}

		return true;
	}

	private class KeyValueIterator extends WrappedIterator {
		final boolean key;
		/**
		 * Key and value views need the raw underlying entry, whose value is the RefMap.Entry, so
		 * the wrapped entry-set iterator is told not to build snapshots.
		 */
		KeyValueIterator(boolean key) {
			super(RefMapX.this.entrySet().iterator());
			this.key = key;
			((EntrySetIterator)it).revealEntries = true;
		}
		
		public Object next() {
			Map.Entry e = (Map.Entry)super.next();
			// The underlying value is the reference wrapper, so values are obtained by calling
			// `get()` on it; for example, a KeyValueIterator with `key` set to false returns the
			// referent, not the wrapper.
			return key ? e.getKey() : ((RefMap.Entry)e.getValue()).get();
		}
	}

	private static class EntrySetIterator extends ForwardCondIterator {
		boolean revealEntries;
		EntrySetIterator(Iterator it) {
			super(it);
		}

		// overriding to hide Map.Entry's and leave only already dereferences values there.
		protected boolean accept() {
			// `lookedForward` is the element read ahead from the underlying iterator; it is
			// rejected when it is null or its reference has been cleared.
			Map.Entry e = (Map.Entry)lookedForward;
			Object value = e != null ? ((RefMap.Entry)e.getValue()).get() : null;
			boolean result;
			if ((result = value != null) && !revealEntries) {
				// The snapshot keeps a strong reference to the value, so an entry handed to a
				// caller keeps its value even if the reference is cleared later.
				lookedForward = new MapEntry(e);
			}

			return result;
		}
		
		protected void removeImpl() {
			underlying.remove();
		}
	}
	private class EntrySet extends AbstractSet {
		public Iterator iterator() {
			return new EntrySetIterator(map.entrySet().iterator());
		}

		public boolean contains(Object o) {
			if (!(o instanceof Map.Entry))
				return false;
			Map.Entry e = (Map.Entry) o;
			Object key = e.getKey();
			// A null key or a null value is reported as absent without consulting the map.
			if (key == null)
				return false;
			Object value = e.getValue();
			if (value == null)
				return false;
			return Equals.equals(RefMapX.this.get(key), value);
		}

		public boolean remove(Object o) {
			// The map's monitor is held across the `contains` check and the removal, so other code
			// locking the same monitor cannot run between them.
			synchronized (RefMapX.this) {
				return contains(o) && RefMapX.this.remove(((Map.Entry) o).getKey()) != null;
			}
		}

		public int size() {
			return RefMapX.this.size();
		}
		
		public void clear() {
			RefMapX.this.clear();
		}
	}

	/**
	 * Immutable snapshot of one underlying entry: the key and the dereferenced value are captured
	 * once in the constructor.
	 */
	protected static class MapEntry implements Map.Entry {
		final Map.Entry e;
		final Object k, v;
		MapEntry(Map.Entry e) {
			this.e = e;
			k = e.getKey();
			RefMap.Entry e2 = (RefMap.Entry)e.getValue();
			v = e2.get();
		}

		public Object getKey() {
			return k;
		}

		public Object getValue() {
			return v;
		}

		public Object setValue(Object obj) {
			throw new UnsupportedOperationException("setValue not implemented now");
		}

		// implement Map.Entry interface
		public boolean equals(Object o) {
			if (!(o instanceof Map.Entry))
				return false;
			Map.Entry e2 = (Map.Entry) o;

			// Equality and hashing use the captured key and value, so a snapshot compares as a
			// plain key/value pair with other Map.Entry objects.
			return Equals.equals(getKey(), e2.getKey())
					&& Equals.equals(getValue(), e2.getValue());
		}

		public int hashCode() {
			return Equals.hashCode(getKey(), getValue(), null);
		}

		public String toString() {
			// Prints the wrapped underlying entry, not the captured `k` and `v`.
			return e.toString();
		}
	}
}
