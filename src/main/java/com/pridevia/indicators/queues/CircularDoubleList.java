/*
 * Stores doubles in a growable ring buffer, where first is the slot of the oldest element, last is
 * the slot after the newest, and the element count is their difference modulo bufLen. push writes
 * at last and pop takes from first, and a full buffer is doubled through ensureSize, which also
 * unrolls the ring so the oldest element lands at index 0. Structural changes bump modCount, and
 * the inner iterator checks it to fail fast. Additions, removals and set all report to the empty
 * onChange hook, with a positive n for an added value and a negative n for a removed one, so
 * subclasses can keep running aggregates.
 */
package com.pridevia.indicators.queues;

import com.pridevia.indicators.DoubleAccess;
import com.pridevia.indicators.DoubleIterator;

import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public class CircularDoubleList implements Serializable, DoubleAccess, LastValueGetter {
	public static final int DEF_SIZE = 512;
	protected double[] data;
	/**
	 * Equals last exactly when the list is empty.
	 */
	private int first;// first elem pos Before,after
	/**
	 * May equal bufLen until the next push wraps it to 0.
	 */
	private int last;// last elem pos
	private int bufLen;
	/**
	 * Iterators snapshot this counter; being transient, it restarts at 0 after deserialization.
	 */
	private transient int modCount = 0;

	public CircularDoubleList() {
		this(DEF_SIZE);
	}

	public CircularDoubleList(int size) {
		ensureSize(size);
	}

	protected void checkEmpty() {
		if (isEmpty()) {
			throw new NoSuchElementException("List is empty");
		}
	}

	/**
	 * Writes NaN into the freed slot. When first runs off the array end it wraps to 0, but if last
	 * is also at the end the list has just emptied, so both reset to 0.
	 */
	public double pop() {
		checkEmpty();
		modCount++;
		final double res = data[first];
		data[first++] = Double.NaN;
		if (first != last && first == bufLen)
			first = 0;
		else if (first == last && first == bufLen) {
			first = last = 0;
		}
		onChange(-1, res);
		return res;
	}

	public double first() {
		checkEmpty();
		return data[first];
	}

	public double last() {
		checkEmpty();
		// The newest element sits at last-1, or at bufLen-1 when last has wrapped to 0.
		int l = last == 0 ? bufLen : last;
		return data[--l];
	}

	public final void add(double val) {
		push(val);
	}

	public double push(double val) {
		int s = size();
		// size can reach bufLen only when first is 0 and last is bufLen. Doubling then leaves last
		// at the old length, so the write lands right after the copied elements.
		if (s >= bufLen) {
			ensureSize(bufLen * 2);
		} else {
			if (last == bufLen)
				last = 0;
			modCount++;
		}
		data[last++] = val;
		// The write caught up with first on a wrapped ring, so size() now reads 0 and ensureSize
		// leaves last at 0. For example, bufLen 4 with first 2 copies slots 2,3 then 0,1 into 8
		// slots, and last is restored to 4.
		if (first == last) {
			final int oldLen = bufLen;
			ensureSize(oldLen * 2);
			last = oldLen;
		}
		s++;
		onChange(s, val);
		return Double.NaN;
	}

	public DoubleIterator iterator() {
		return new Iter(first);
	}

	public DoubleIterator listItearator(int n) {
		return new Iter(getRealIndex(n));
	}

	public boolean isEmpty() {
		return first == last;
	}

	public int capacity() {
		return bufLen;
	}

	public void ensureSize(int newSize) {
		final int oldLen = bufLen;
		// The bufLen > 0 test lets the constructor's first call allocate even when the sizes
		// match.
		if (oldLen > 0 && newSize == oldLen)
			return;
		final double[] newData = new double[newSize];
		try {
			if (data != null) {
				modCount++;
				// part1 is the run from first to the old array end. Nothing more is copied when it
				// already filled newSize or when first is 0.
				int part1 = Math.min(oldLen - first, newSize);
				System.arraycopy(data, first, newData, 0, part1);
				if (part1 == newSize || first == 0) {

				} else {
					int part2 = Math.min(last, newSize - part1);
					if (part2 > 0) {
						System.arraycopy(data, 0, newData, part1, part2);
					}
				}
			}
		} finally {
			// size() runs before bufLen changes, so it still uses the old first, last and bufLen
			// and yields the element count.
			data = newData;
			last = size();
			first = 0;
			bufLen = newSize;// change value at end to avoid side-effects if any exception
		}

	}

	private void errRangeCheck(int n) {

		throw new IndexOutOfBoundsException("n=" + n + ", size=" + size());
	}

	/**
	 * For example, bufLen 8, first 6 and n 3 give slot 1.
	 */
	protected int getRealIndex(int n) {
		if (n < 0 || n >= size())
			errRangeCheck(n);
		int r = first + n;
		if (r >= bufLen)
			r -= bufLen;
		return r;
	}

	public int size() {
		// A negative difference means the ring wrapped; for example, bufLen 8, first 6 and last 2
		// give 4.
		final int s = last - first;
		if (s >= 0)
			return s;
		else
			return bufLen + s;
	}

	public double get(int n) {
		int q = getRealIndex(n);
		return data[q];
	}

	public void set(int n, double valueSet) {
		int q = getRealIndex(n);
		double d = data[q];
		// Using n+1 keeps the sign nonzero for n 0, so signum-based aggregates see a removal
		// followed by an addition.
		int q2 = n + 1;
		onChange(-q2, d);
		data[q] = valueSet;
		onChange(q2, valueSet);
	}

	public void clear() {
		// onChange is not called, so subclasses must reset their own aggregates.
		modCount++;
		first = last = 0;
	}

	public int indexOf(double o) {
		final int size = this.size();

		// The comparison uses ==, so a NaN is never found.
		for (int i = 0; i < size; i++)
			if (o == this.get(i))
				return i;
		return -1;
	}

	public void shiftLeft(int n) {
		while (--n >= 0) {
			pop();
		}
	}

	public double remove(int n) {
		final int n2 = getRealIndex(n);
		final double deleted = data[n2];

		if (n2 < first) {
			modCount++;
			final int move = first - n2 - 1;
			if (move > 0)
				System.arraycopy(data, n2 + 1, data, n2, move);
			if (--last < 0)
				last = bufLen;

		} else if (n2 == first) {
			// pop reports onChange itself.
			return pop();
		} else {
			modCount++;
			final int move = bufLen - n2 - 1;
			if (move > 0)
				System.arraycopy(data, n2 + 1, data, n2, move);

			if (last > 0 && last < first) {
				// wrapped part: move its first element to the buffer end and shift the rest left
				data[bufLen - 1] = data[0];

				final int move2 = last - 1;
				if (move2 > 0) {
					System.arraycopy(data, 1, data, 0, move2);
				}
			}

			if (--last < 0)
				last = bufLen;
		}
		onChange(-(1 + n), deleted);
		return deleted;
	}

	/**
	 * The magnitude of n is a new size or a 1-based index, depending on the caller.
	 */
	protected void onChange(int n, double d) {
	}

	public double[] toArray() {
		int size = this.size();
		double[] r = new double[size];
		int part1 = Math.min(size, bufLen - first);
		System.arraycopy(data, first, r, 0, part1);
		// The second copy runs only when the ring has wrapped.
		if (first != 0 && last < first)
			System.arraycopy(data, 0, r, part1, last);
		return r;
	}

	/**
	 * pos is the slot last returned, starting one before the start slot and wrapping at the array
	 * end.
	 */
	protected class Iter implements DoubleIterator {

		int pos;
		int mod;

		Iter(int first) {
			pos = first - 1;// position returned by next()
			mod = modCount;
		}

		protected void checkModCount() {
			if (mod != modCount)
				errModCount();
		}

		private void errModCount() {
			throw new ConcurrentModificationException("mod: " + mod + "; modCount: " + modCount);
		}

		@Override
		public boolean hasNext() {
			checkModCount();
			if (last == first)
				return false;

			// Iteration ends once pos reaches the newest slot.
			int l = last != 0 ? last : bufLen;
			return pos != l - 1;
		}

		@Override
		public boolean hasPrevious() {
			checkModCount();
			if (last == first)
				return false;
			return pos != first;
		}

		protected double current() {
			return CircularDoubleList.this.data[pos];
		}

		@Override
		public double next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			pos++;
			if (pos == bufLen)
				pos = 0;
			return current();
		}

		@Override
		public double previous() {
			if (!hasPrevious()) {
				throw new NoSuchElementException();
			}
			--pos;

			if (pos < 0)
				pos = bufLen - 1;

			return current();
		}

		@Override
		public void set(double d) {
			checkModCount();
			// Writes straight to the array without calling onChange, so subclass aggregates miss
			// this change.
			CircularDoubleList.this.data[pos] = d;

		}
	}

	/**
	 * Reads the oldest element each time last() is called.
	 */
	public LastValueGetter fifoLastValueGetter() {
		return new LastValueGetter() {

			@Override
			public double last() {
				return first();
			}
		};
	}

}
