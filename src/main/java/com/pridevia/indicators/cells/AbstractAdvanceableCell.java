package com.pridevia.indicators.cells;

import com.pridevia.indicators.Initializable;
import com.pridevia.indicators.queues.Advanceable;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.indicators.queues.LastValueGetter;
import com.pridevia.indicators.queues.SimpleBoundedQueue;
import com.pridevia.indicators.util.Surrogates;

/**
 * Base cell that keeps its registered queues and advanceables in step
 * and stores the results in a bounded result queue.
 */
public abstract class AbstractAdvanceableCell implements Advanceable,
        Initializable, LastValueGetter {

	/**
	 * Shared empty array used when a cell registers nothing, so the loops in advanceImpl run zero
	 * times instead of failing on null.
	 */
	private static final SimpleBoundedQueue[] NO_QUEUES = new SimpleBoundedQueue[0];

	private transient double last;

	private transient SimpleBoundedQueue resultQue;
	
	private transient Advanceable[] advancables;
	
	private transient DoubleList[] queues;

	private transient boolean advanced;

	/**
	 * Only raises a flag. The queues and child cells move on during the next advanceImpl call, not
	 * here.
	 */
	@Override
	public final void advance() {		
		advanced=true;
	}

	protected boolean isAdvanced() {		
		return advanced;
	}
	
	/**
	 * Moves state one step per advance(): advances every child, then pushes the input into every
	 * plain queue. The flag is cleared first, so later calls in the same step skip all of this.
	 */
	protected void advanceImpl( double value ) {
		if( isAdvanced() ) { 
			// Initializes on first use when initInstance was never called.
			if ( queues == null ) initInstance();	
			
			advanced = false;
			for (Advanceable a : advancables) {
				a.advance();
			} 
			for (DoubleList q : queues) {
				q.push(value);				
			}
		}
	}
	

	public void initInstance() {

		this.last = Double.NaN;

		int bound = getResultQueueBound();
			
		resultQue = registerQueue(new SimpleBoundedQueue(bound));

		// Filled with NaN so that reads of earlier results give NaN until real results replace
		// them.
		resultQue.fill(Double.NaN);
		
		// Runs after the result queue exists, so subclasses may call setLast from doInitInstance.
		doInitInstance();
		if ( advancables == null) {
			advancables = NO_QUEUES;
		}
		if( queues == null) {
			queues = NO_QUEUES;
		}
	}
	
	/**
	 * Should be called by child class once per update(double value)
	 * @param last
	 */
	protected void setLast(double last) {		
		this.last = last;
		this.resultQue.setLast(last);
	}

	/**
	 * Result queue default impl.
	 * @return result of the indicator calculation
	 */
	protected final DoubleList getResultQueue() {
		return resultQue;
	}
	
	/**
	 * Queues that are Advanceable are advanced each step. All other queues get the step's input
	 * pushed into them. The arrays grow by one per call, and that order is the order of advance
	 * and push.
	 */
	protected  <T extends DoubleList> T registerQueue(T queue) {
		if (queue instanceof Advanceable) {
			registerAdvanceable(queue);
		} else {
			if (queues == null) {
				queues = new DoubleList[1]; 
			} else {					
				queues = Surrogates.getInstance().arraysCopyOf(queues,queues.length+1);
			}
			queues[queues.length-1] = queue;
		}
		return queue;
	}


	protected <T extends Advanceable> T registerAdvanceable(T advanceable) {
		if (advancables == null) {
			advancables = new Advanceable[1]; 
		} else {					
			advancables = Surrogates.getInstance().arraysCopyOf(advancables,advancables.length+1);
		}
		advancables[advancables.length-1] = advanceable; 
		return advanceable;
	}


	public double last() {
		return this.last;
	}

	/**
	 * Returns the previous value of the indicator.
	 * @return previous value of indicator. 
	 */
	public double previous() {
		// A full queue of size n reads index n-2. A queue that is not full reads index n-1, its
		// last element.
		int i = resultQue.size();
		if (!resultQue.isFull()) {
			i += 1;
		}
		return resultQue.get(i - 2);
	}

	/**
	 * Creates and registers the queues and cells of the concrete indicator.
	 */
	protected  abstract void doInitInstance();

	/**
	 * Size of the result queue.
	 * @return default result queue size
	 */
	protected int getResultQueueBound() {
		// Two slots hold the current result and the one before it, which previous() reads.
		return 2;
	}
	
}
