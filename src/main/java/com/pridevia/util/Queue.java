package com.pridevia.util;

import java.util.Collection;

// Our own version of a queue interface
public interface Queue<E> extends Collection<E>
{

	/**
	 * Removes and returns the head of this queue.
	 *
	 * @return the head of this queue.
	 * @exception NoSuchElementException this queue is empty.
	 */
	E remove();

	/**
	 * Returns but doesn't remove the head of this queue.
	 *
	 * @return the head of this queue, or <code>null</code> if this queue is empty.
	 */
	E peek();

	/**
	 * Returns but doesn't remove the head of this queue.
	 *
	 * @return the head of this queue.
	 * @exception NoSuchElementException this queue is empty.
	 */
	E element();

	/**
	 * Adds an element to the tail of this queue.
	 *
	 * @param o The element to insert.
	 * @return <code>true</code> if the element was inserted, <code>false</code> if the queue is full.
	 */
	boolean offer(E o);

	/**
	 * Removes and returns the head of this queue.
	 *
	 * @return the head of this queue, or <code>null</code> if this queue is empty.
	 */
	E poll();
	
	/**
	 * offer reports a full queue by returning false. On an empty queue, remove and element throw
	 * NoSuchElementException, whereas poll and peek return null.
	 */
	boolean add(E o);
}
