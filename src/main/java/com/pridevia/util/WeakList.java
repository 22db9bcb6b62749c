package com.pridevia.util;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/* List which holds its elements by weak references, or by soft references if useSoft is set.
 * Elements are wrapped on write and unwrapped on read; nulls are stored as a marker object.
 * The ...Strong methods store the given object itself without wrapping.
 * Collected entries read as null; compact removes them.
 */
public class WeakList extends ArrayList
{
	/**
	 * Marks stored nulls, which a Reference could not tell apart from a collected referent.
	 */
	private static final Object NULL = new Object();
	private static class WeakRef extends WeakReference
	{
		WeakRef(Object o, ReferenceQueue q) { super(o, q); }

		public boolean equals(Object obj)
		{
			return WeakList.eq(this, obj);
		}
	}

	private static class SoftRef extends SoftReference
	{
		SoftRef(Object o, ReferenceQueue q) { super(o, q); }

		public boolean equals(Object obj)
		{
			return WeakList.eq(this, obj);
		}
	}

	/**
	 * Compares referents, unwrapping obj if it is a Reference; a collected reference equals only
	 * itself.
	 */
	private static boolean eq(Reference ref, Object obj)
	{
		if( ref == obj ) return true;
		Object referent = ref.get();
		if( obj instanceof Reference )
			return referent != null && referent.equals( ((Reference)obj).get());
		return referent != null && referent.equals( obj );
	}

	private final boolean useSoft;

	public WeakList()
	{
		this(16, false);
	}

	public WeakList(int initCap, boolean soft)
	{
		super(initCap);
		useSoft = soft;
	}

	public Object get(int index)
	{
		return unwrap(super.get(index));
	}

	public boolean add(Object obj)
	{
		return super.add( wrap(obj) );
	}

	public boolean addStrong(Object obj)
	{
		return super.add(obj);
	}

	public boolean remove(Object obj)
	{
		// ArrayList.remove calls equals on this fresh wrapper, and eq then compares referents, so
		// wrapped and strong entries both match.
		return super.remove(wrap(obj));
	}

	public boolean setStrong(Object obj)
	{
		// Replaces the first equal entry with obj itself, keeping it strongly reachable.
		int idx = indexOf(obj);
		if( idx >= 0 )
			super.set( idx, obj );
		return idx >= 0;
	}

	public int indexOf(Object obj)
	{
		return super.indexOf(wrap(obj));
	}

	public int lastIndexOf(Object obj)
	{
		return super.lastIndexOf(wrap(obj));
	}

	public boolean addAll(Collection col)
	{
		boolean res  = false;
		for(Iterator i = col.iterator(); i.hasNext();)
			res |= add( i.next() );
		return res;
	}

	public boolean addAll(int idx, Collection col)
	{
		Object[] tmp = col.toArray();
		for( int i = 0; i < tmp.length; i++ )
			tmp[i] = wrap(tmp[i]);
		return super.addAll(idx, Arrays.asList(tmp));
	}

	public int addRandom(Object obj)
	{
	  // Reuses the first slot that reads null (collected or cleared) before appending, and returns
	  // that index.
	  int size = size();
	  for(int i = 0; i < size; i++)
	  {
	    Object o = get(i);
	    if( o == null )
	    {
	      set( i , obj );
	      return i;
	    }
	  }
	  add(obj);
	  return size;
	}

	public boolean fastRemove(Object obj)
	{
		int idx = indexOf(obj);
		if( idx >= 0 )
		{
			set(idx, null);
			return true;
		}
		return false;
	}

	public Iterator safeIterator()
	{
		return new ForwardCondIterator(unwrapping(super.iterator()))
		{
		  protected boolean accept() { return lookedForward != null; }
		  protected void removeImpl() { underlying.remove(); }
		};
	}

	private Iterator unwrapping(final Iterator it)
	{
		return new Iterator()
		{
			public boolean hasNext() { return it.hasNext(); }
			public Object next() { return unwrap(it.next()); }
			public void remove() { it.remove(); }
		};
	}

	/* This method returns a collection view backed by this list.
	 * Removing clears the slot; in ordered mode the list is compacted from time to time.
	 */
	public final Collection collection(){
		return collection(true);
	}

	public Collection collection(final boolean ordered)
	{
		return new AbstractCollection()
		{
			int packs;
			public int size()
			{
				int size = WeakList.this.size();
				// Unordered, or before any removal, this returns the raw size including empty
				// slots. Afterwards only non-null entries are counted.
				if( !ordered || packs <= 0 )
					return size;
				int tsize = size;
				while( --size >= 0)
					if( WeakList.this.get(size) == null)
						tsize--;
				return tsize;
			}

			public boolean add(Object obj)
			{
				if( ordered )
					WeakList.this.add(obj);
				else
					WeakList.this.addRandom(obj);
				return true;
			}

			public boolean remove(Object obj)
			{
				if( WeakList.this.fastRemove(obj) && ordered)
					if( ++packs > 32 && WeakList.this.size() / 4 > packs )
					{
						WeakList.this.compact();
						packs = 0;
					}
				return false;
			}

			public Iterator iterator()
			{
				return WeakList.this.safeIterator();
			}
		};
	}

	protected Object wrap(Object obj)
	{
		if( obj == null )
			return NULL;
		// No reference queue is used, and each call creates a new reference object.
		return useSoft ? (Object) new SoftRef(obj, null) : (Object) new WeakRef(obj, null);
	}

	protected Object unwrap(Object obj)
	{
		if( obj instanceof Reference )
			return ((Reference)obj).get();
		if( obj == NULL )
			return null;
		return obj;
	}

	public Object set(int index, Object element)
	{
		return super.set(index, wrap(element));
	}

	public void add(int idx, Object val)
	{
		super.add(idx, wrap(val));
	}

	/* This method return collection of real references (i.e. dereferenced reference)
	 * to not clutter super-collection with collected references.
	 */
	public List getCopy(List col)
	{
		// A given col is cleared and reused.
		int size = size();
		if( col == null )
			col = new ArrayList(size);
		else
			col.clear();
		for( int i = 0; i < size; i++)
		{
			Object o = get(i);
			if( o != null )
				col.add(o);
		}
		return col;
	}

	/* Removes entries whose referents have been collected */
	public void compact()
	{
		int len = size();
		int to = -1;
		for( int i = 0; i < len; i++)
		{
			Object o = super.get(i);
			// Collected references and NULL markers, which fastRemove leaves, are removed; strong
			// entries stay.
			if( o == NULL || o instanceof Reference && ((Reference)o).get() == null )
			{
				if( to < 0 ) to = i;
				continue;
			}
			// Survivors shift down in order: in [A, x, B] with x collected, B moves to 1 and range
			// 2..3 is removed.
			if( to >= 0)
				super.set(to++, o);
		}
		if( to>=0 && to != len )
			super.removeRange(to, len);
	}

	public Object[] toArray() {
		// Collected and null entries are left out, so the array may be shorter than size().
		return getCopy(null).toArray();
	}

	public Object[] toArray(Object[] a) {
		return getCopy(null).toArray(a);
	}
}
