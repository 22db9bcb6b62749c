package com.pridevia.indicators.queues;

public class SimpleBoundedQueue extends DoubleList implements Advanceable {
	protected final int bound;// keep size of queue. Assume FIFO
	private boolean advanced;// if last available
	boolean keepBound;

	public SimpleBoundedQueue(int size) {
		super(size + 1);
		bound = size;
		keepBound = true;
	}

	/***
	 * when push, remove oldest value and return its value ( but if queue is not full nothing is removed and NaN
	 * returned)
	 ***/
	@Override
	public double push(double val) {
		super.push(val);
		// Only a bounded queue evicts; the oldest value is popped and returned.
		if (keepBound && size() > bound)
			return pop();
		return Double.NaN;
	}

	/**
	 * Advances to next element. It it was already called then does nothing
	 */
	public final void advance() {
		if (!advanced) {
			advanced = true;
			// Dropping the oldest value when full leaves room for setLast; advanced stays true
			// until setLast.
			if (isFull())
				pop();
		}
	}

	protected boolean isAdvanced() {
		return advanced;
	}

	/** set newest value ( if advanced then it is inserted or else its ChangeLast) */
	public final double setLast(double val) {
		if (!isAdvanced()) {
			// Without advance, setLast overwrites the newest value; on an empty queue set throws
			// IndexOutOfBoundsException.
			final int last = size() - 1;
			set(last, val);
			return Double.NaN;
		} else {
			advanced = false;
			return push(val);
		}
	}

	/** oldest value ( might be NaN */
	public final double getFirst() {
		return first();
	}

	public void fill(double val) {
		// Pushes bound copies, evicting every earlier value.
		if (keepBound)
			for (int i = 0; i < bound; i++)
				push(val);
	}

	public boolean isFull() {
		return keepBound && bound == size();
	}

}
