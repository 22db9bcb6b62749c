/*
 * Array-backed ring list. Items occupy the slots from first up to, but not including, last,
 * wrapping past the array end, and bufLen is the array length. Equal first and last means empty,
 * so push doubles the array whenever a write would make them meet. ensureSize re-packs the items
 * in order from slot 0 on every resize. Index methods map logical positions to slots through
 * getRealIndex. Iter walks raw slots and fails fast through modCount on structural changes, which
 * set does not count as.
 */
package com.pridevia.indicators;

import com.pridevia.util.Equals;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public class CircularList<T> extends AbstractList<T>
		implements Serializable, RandomAccess {

	public static final int DEF_SIZE = 1024;

	private int first;
	private int last;
	private int bufLen;
	protected Object[] data;

	public CircularList() {
		this(DEF_SIZE);
	}

	public CircularList(int size) {
		ensureSize(size);
	}

	protected void checkEmpty() {
		if (isEmpty()) {
			throw new NoSuchElementException("List is empty");
		}
	}

	public T pop() {
		checkEmpty();
		modCount++;
		Object tmp = data[first];
		first++;
		data[first - 1] = null;
		// Wraps the head to slot 0 when it steps off the array end. If that step emptied the list
		// (first and last both at bufLen), both are reset to 0 instead.
		if ((first != last && first == bufLen)) {
			first = 0;
		} else if (first == last && first == bufLen) {
			last = 0;
			first = 0;
		}
		return (T)tmp;
	}

	public T first() {
		checkEmpty();
		return(T) data[first];
	}

	public T last() {
		checkEmpty();
		// last is one past the newest item, so 0 means the newest sits in the final slot.
		int index = last == 0? bufLen : last;
		return (T) data[index - 1];
	}

	public boolean add(T value) {
		push(value);
		return true;
	}

	public void push(T value) {
		int size = size();
		// Reached when the items fill the whole array from slot 0 (first 0, last bufLen). The
		// array grows first, after which last equals the old length and the write lands there.
		if (size >= bufLen) {
			ensureSize(bufLen * 2);
		}
		else {
			if (last == bufLen) {
				last = 0;
			}
			modCount++;
		}
		data[last] = value;
		last++;
		// the end caught up with the start: grow and put last after the old contents
		if (first == last) {
			ensureSize(bufLen * 2);
			// ensureSize sets last from size(), which reads 0 when first equals last, so last is
			// set to the old length here. Example: bufLen 4, first 2, last 1; the push moves last
			// to 2, the array grows to 8 with slots 2,3,0,1 copied to 0..3, and last becomes 4.
			last = bufLen / 2;
		}
	}

	@Override
	public ListIterator<T> iterator() {
		return new Iter(first);
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		if (index == size()) {
			return new Iter(last == 0 ? bufLen : last);
		}
		return new Iter(getRealIndex(index));
	}

	@Override
	public boolean isEmpty() {
		return first == last;
	}

	public int capacity() {
		return bufLen;
	}

	public void ensureSize(int size) {
		if (bufLen > 0 && size == bufLen) {
			return;
		}
		Object[] newData = new Object[size];
		try {
			if (data != null) {
				modCount++;
				// Copies the head run from first toward the array end and then, if the items
				// wrapped, the run from slot 0, so the new array holds them in logical order from
				// 0.
				int firstPart = Math.min(bufLen - first, size);
				System.arraycopy(data, first, newData, 0, firstPart);
				if (firstPart != size && first != 0) {
					int len = Math.min(last, size - firstPart);
					if (len > 0) {
						System.arraycopy(data, 0, newData, firstPart, len);
					}
				}
			}
		}
		finally {
			data = newData;
			// size() still uses the old first, last and bufLen here, giving the old item count
			// before first is reset.
			last = size();
			first = 0;
			bufLen = size;
		}
	}

	protected int getRealIndex(int index) {
		if (index < 0 || index >= size()) {
			throw new IndexOutOfBoundsException("n=" + index + ", size=" +
					size());
		}
		// Offset from the head, wrapped once: bufLen 8, first 6 and index 3 give pos 9, which is
		// slot 1.
		int pos = first + index;
		if (pos >= bufLen) {
			return pos - bufLen;
		}
		else {
			return pos;
		}
	}

	public int size() {
		int difference = last - first;
		if (difference >= 0) {
			return difference;
		}
		else {
			return bufLen + difference;
		}
	}

	public T get(int index) {
		return (T)data[getRealIndex(index)];
	}

	@Override
	public T set(int index, T value) {
		// Overwrites in place without bumping modCount, so open iterators stay valid.
		int realIndex = getRealIndex(index);
		Object result = data[realIndex];
		data[realIndex] = value;
		return (T)result;
	}

	public void clear() {
		modCount++;
		last = first = 0;
	}

	public int indexOf(Object o) {
		int size = size();
		for (int i = 0; i < size; i++) {
			if (Equals.equals(o, get(i))) {
				return i;
			}
		}
		return -1;
	}

	public int lastIndexOf(Object o) {
		for (int i = size() - 1; i >= 0; i--) {
			if (Equals.equals(o, get(i))) {
				return i;
			}
		}
		return -1;
	}

	public void shiftLeft(int n) {
		while (--n >= 0) {
			pop();
		}
	}

	public T remove(int index) {
		int rIndex = getRealIndex(index);
		Object tmp = data[rIndex];
		// The slot lies in the wrapped run at the array front, so the following slots shift left
		// and last moves back by one.
		if (rIndex < first) {
			modCount++;
			int tailLen = first - rIndex - 1;
			if (tailLen > 0) {
				System.arraycopy(data, rIndex + 1, data, rIndex, tailLen);
			}
			last--;
			if (last < 0) {
				last = bufLen;
			}
		} else if (rIndex == first) {
			pop();
		} else {
			modCount++;
			// The slot lies in the head run, so everything after it up to the array end shifts
			// left by one.
			int tailLen = bufLen - rIndex - 1;
			if (tailLen > 0) {
				System.arraycopy(data, rIndex + 1, data, rIndex, tailLen);
			}

			// wrapped: move the head of the array to the end and shift the rest left
			if (last > 0 && last < first) {
				// Example: bufLen 5, first 2, last 1, items in slots 2,3,4,0. Removing index 1
				// (slot 3) copies slot 4 to 3 and slot 0 to 4, and last drops to 0, leaving three
				// items in slots 2..4.
				data[bufLen - 1] = data[0];
				if (last > 1) {
					System.arraycopy(data, 1, data, 0, last - 1);
				}
			}
			last--;
			if (last < 0) {
				last = bufLen - 1;
			}
		}
		return (T) tmp;
	}

	public Object[] toArray() {
		int size = size();
		Object[] result = new Object[size];
		int firstPart = Math.min(size, bufLen - first);
		System.arraycopy(data, first, result, 0, firstPart);
		if (first != 0 && last < first) {
			System.arraycopy(data, 0, result, firstPart, last);
		}
		return result;
	}

	protected int getIndex(int index) {
		// Turns an array slot back into a logical index, adding bufLen in the wrapped front run:
		// bufLen 8, first 6, last 2 and slot 1 give 3.
		return first > last && index < last ? bufLen + index - first : index - first;
	}

	protected class Iter implements ListIterator<T> {
		int mod;
		int pos;

		Iter(int index) {
			// pos starts one slot before index, so the first next lands on it.
			pos = index - 1;
			mod = modCount;
		}

		public void add(T value) {
			throw new UnsupportedOperationException("Add no supported");
		}

		public int nextIndex() {
			return getIndex(pos) + 1;
		}

		public int previousIndex() {
			return getIndex(pos) - 1;
		}

		public void remove() {
			checkModCount();
			int index = getIndex(pos);
			CircularList.this.remove(index);
			mod = modCount;
			// Steps back so the next call returns the element shifted into this slot. Removing the
			// head pops it, which moves first past pos, so pos stays.
			if (index > 0) {
				pos--;
				if (pos < 0) {
					pos = bufLen - 1;
				}
			}
		}

		protected void checkModCount() {
			if (mod != modCount) {
				throw new ConcurrentModificationException(
						"mod: " + mod + "; modCount: " + modCount);
			}
		}

		public boolean hasNext() {
			checkModCount();
			if (last == first) {
				return false;
			}
			else {
				final int end = last != 0 ? last : bufLen;
				return pos != end - 1;
			}
		}

		public boolean hasPrevious() {
			checkModCount();
			if (last == first) {
				return false;
			}
			else {
				return pos != first && pos != first - 1;
			}
		}

		protected T current() {
			return (T)data[pos];
		}

		public T next() {
			if (hasNext()) {
				pos++;
				if (pos == bufLen) {
					pos = 0;
				}
				return current();
			}
			else {
				throw new NoSuchElementException();
			}
		}

		public T previous() {
			if (hasPrevious()) {
				pos--;
				if (pos < 0) {
					pos = bufLen - 1;
				}
				return current();
			}
			else {
				throw new NoSuchElementException();
			}
		}

		public void set(T value) {
			checkModCount();
			data[pos] = value;
		}
	}
}
