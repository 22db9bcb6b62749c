/*
 * Presents an array of collections as one collection. size adds up the member sizes, and the
 * iterator walks each member in array order; removal through the iterator is not supported.
 */
package com.pridevia.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class CompositeCollection extends AbstractCollection {

	private int size;
	private final Collection[] cols;

	public CompositeCollection(Collection[] cols) {
		// -1 marks the size as not yet known; size returns any non-negative stored value without
		// summing the members again.
		this.size = -1;
		this.cols = cols;
	}

	@Override
	public int size() {
		int size;
		if ((size = this.size) >= 0) {
			return size;
		}
		size = 0;
		for (int i = 0; i < this.cols.length; size += this.cols[i].size(), i++) {
		}
		this.setSize(this.size);
		return size;
	}

	protected void setSize(int size) {
		this.size = size;
	}

	@Override
	public Iterator iterator() {
		return new CompositeIterator();
	}

	private class CompositeIterator implements Iterator {

		Iterator currentIterator;
		int currentPos;

		CompositeIterator() {
		}

		@Override
		public boolean hasNext() {
			// Skips members that are empty or used up. With members [a], [], [b], after yielding a
			// it opens the empty second member, finds nothing, then opens the third and returns
			// true.
			while ((currentIterator == null) || (currentIterator.hasNext() == false)) {
				if (currentPos >= cols.length) {
					return false;
				}

				currentIterator = cols[currentPos++].iterator();
			}

			return true;
		}

		@Override
		public Object next() {
			if (this.hasNext() == false) {
				throw new NoSuchElementException();
			}
			return this.currentIterator.next();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
