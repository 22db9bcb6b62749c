package com.pridevia.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * This class provides a heap based priority queue.
 * The heap is based on a linear array to avoid an expensive chain of
 * heap node objects.  The heap is organized as a binary tree,
 * expanded in a linear array. The largest element is on top.
 */
public class Heap {

  /**
	 * The linear data structure holding the heap objects.
	 */
  private Object[] data;
  /**
   * The number of used entries in <code>data</code>.
   */
  private int size;
  /**
   * The comparator which indicates the order in the heap.
   */
  private Comparator comp;

  /**
   * Creates a new Heap with the natural ordering of its elements.
   * @param capacity the approximate capacity.
   */
  public Heap(int capacity) {
    // At least two slots are allocated.
    data = new Object[Math.max(2, capacity)];
  }

  /**
   * Creates a new Heap, with 16 elements storage.
   */
  public Heap() {
    // Sixteen slots; the array doubles whenever a push finds it full.
    this(16);
  }

  /**
   * This is an optimization for this particular object type. This
   * constructor has the advantage that the capacity is the approximate
   * correct size instead of doubling the needed amount of memory.
   */
  public Heap(Collection elements) {
    // Sized to the collection so that pushing its elements never triggers enlarge.
    this(elements.size());
    for (Iterator i = elements.iterator(); i.hasNext();)
      push(i.next());
  }

  /**
   * Creates a new Heap with a non-default comparator
   * @param capacity the initial capacity.
   * @param cmp the new comparator.
   */
  public Heap(int capacity, Comparator cmp) {
    // A null comparator makes compare fall back to the elements' natural ordering.
    this(capacity);

    this.comp = cmp;
  }

  /**
   * Returns the current number of elements in the heap.
   */
  public int size() {
    return size;
  }

  /** Pushes an object onto the heap; always returns true. */
  public boolean add(Object o) {
	    push(o);
	    return true;
	  }

	  /** Pushes all objects of the collection onto the heap. */
	  public boolean addAll(Collection c) {
	    // Since add always returns true, the result is true exactly when the collection is
	    // non-empty.
	    boolean changed = false;
	    for (Iterator i = c.iterator(); i.hasNext();)
	      changed |= add(i.next());

	    return changed;
	  }
  
  private void enlarge() {
    Object[] olddata = data;

    // Capacity is never below 2, so doubling always grows the array, e.g. 16 to 32.
    data = new Object[olddata.length * 2];

    System.arraycopy(olddata, 0, data, 0, olddata.length);
  }

  /**
   * Pushes an object onto the heap/queue.
   */
  public void push(Object o) {
    if (data.length == size)
      enlarge();

    data[size++] = o;

    adjustUp();
  }

  /**
   * Takes the top object from the heap. This is the object with the
   * largest key.
   * @exception NoSuchElementException if the heap is empty.
   */
  public Object pop() {
    if (size == 0)
      throw new NoSuchElementException("heap is empty");

    Object top = data[0];

    // adjustDown reads the last element at size - 1, so it must run before size is decremented;
    // the vacated slot is then nulled to drop the reference.
    adjustDown();
    data[--size] = null;

    return top;
  }

  /**
   * Returns if the heap is empty.
   */
  public boolean isEmpty() {
    return size == 0;
  }

  /**
   * Clears the whole heap.
   */
  public void clear() {
    // Nulls every slot, not only the used ones, and keeps the current capacity.
    Arrays.fill(data, null);
    size = 0;
  }

  /**
   * Moves the last element up until its parent is not smaller.
	 */
  private void adjustUp() {
    // Tree layout: the parent of slot i > 0 is i / 2, so slot 0 has the single child 1 and slot i
    // has children 2i and 2i+1; e.g. slots 4 and 5 share parent 2. The new element climbs only
    // while strictly larger than its parent, so it stops below an equal one.
    int childPos = size - 1;
    Object child = data[childPos];
    int parentPos = childPos / 2;
    while (childPos > 0 && compare(child, data[parentPos]) > 0) {
      data[childPos] = data[parentPos];
      childPos = parentPos;
      parentPos = childPos / 2;
    }

    data[childPos] = child;
  }

  /**
   * Sifts the last element down from the root. Only slots below size - 1 are compared, since slot
   * size - 1 holds the element being placed; a child moves up only when strictly larger.
   */
  private void adjustDown() {
    int size = this.size;
    int parentPos = 0;
    Object parent = data[size - 1];
    int childPos = 1;

    while (childPos < size - 1) {
      if (childPos + 1 < size - 1
        && compare(data[childPos + 1], data[childPos]) > 0)
        childPos++;
	    
      if (compare(parent, data[childPos]) < 0) {
        data[parentPos] = data[childPos];
        parentPos = childPos;
        // The next left child is 2 * parentPos, matching the i / 2 parent rule in adjustUp.
        childPos = parentPos * 2;
      } else
        break;
    }

    data[parentPos] = parent;
  }

  /**
   * Compares two objects. If a comparator is set, it is used
   * to get the order, otherwise the objects are assumed to be
   * {@link java.lang.Comparable}.
   * @param first the first Comparable
   * @param second the second Comparable
   * @return a value less than zero, if first is smaller than second,
   * 0 if they are equal, and a value greater than zero, otherwise.
   * @exception ClassCastException if one of the objects doesn't
   * implement Comparable or the comparator doesn't work on the objects.
   */
  private int compare(Object first, Object second) {
    // Without a comparator, an element that is not Comparable throws ClassCastException here.
    if (comp != null)
      return comp.compare(first, second);
    else
      return ((Comparable) first).compareTo(second);
  }
  
  /**
   * Sorts the elements of a given list by using the HeapSort
   * algorithm
   * 
   * @param list
   *            A list of elements that must implement the Comparable interface.
   * @exception ClassCastException
   *                if some elements do not implement the java.lang.Comparable
   *                interface
   */
  public static void sort(List list) {
    sort(list, null);
  }

  /**
   * Sorts the elements of a given list by using the HeapSort
   * algorithm
   * 
   * @param list
   *            A list of elements that must implement the Comparable interface
   *            if no comparator is given.
   * @param comp
   *            The comparator which indicates the order in the heap.
   * @exception ClassCastException
   *                if no comparator is given and some elements do not
   *                implement the java.lang.Comparable interface
   */
  public static void sort(List list, Comparator comp) {
    Heap heap = new Heap(list.size(), comp);

    // All elements go in before any comes out, and pops return the largest first, so the list ends
    // in descending order.
    if (list instanceof RandomAccess)
      for (int i = list.size() - 1; i >= 0; i--)
        heap.add(list.get(i));
    else
      for (Iterator iter = list.iterator(); iter.hasNext();)
        heap.add(iter.next());

    list.clear();
    while (!heap.isEmpty())
      list.add(heap.pop());
  }
  
}
