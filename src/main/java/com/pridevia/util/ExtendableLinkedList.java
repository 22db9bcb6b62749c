package com.pridevia.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Spliterator;
import java.util.Spliterators;

/**
 * Linked list implementation of the <tt>List</tt> interface.  Implements all
 * optional list operations, and permits all elements (including
 * <tt>null</tt>).  In addition to implementing the <tt>List</tt> interface,
 * the <tt>LinkedList</tt> class provides uniformly named methods to
 * <tt>get</tt>, <tt>remove</tt> and <tt>insert</tt> an element at the
 * beginning and end of the list.
 * <p/>
 * This class provides a special protected method to create different
 * Entries(createEntry() and createHeaderEntry()), which allow this List to
 * be extended to allow entries to have any number of links to another
 * entries(extended from Entry) in the this List
 * <p/>
 * <p><strong>Note that this implementation is not synchronized.</strong>
 * If multiple threads access a linked list concurrently, and at least
 * one of the threads modifies the list structurally, it <i>must</i> be
 * synchronized externally.  (A structural modification is any operation
 * that adds or deletes one or more elements; merely setting the value of
 * an element is not a structural modification.)  This is typically
 * accomplished by synchronizing on some object that naturally
 * encapsulates the list.
 * <p/>
 * If no such object exists, the list should be "wrapped" using the
 * Collections.synchronizedList method.  This is best done at creation time,
 * to prevent accidental unsynchronized access to the list.<pre>
 * List list = Collections.synchronizedList(new ExtendableLinkedList(...));</pre>
 */
public class ExtendableLinkedList extends LinkedList {
    /**
     * Size and modification count kept by this class. Every method here reads and updates these,
     * not LinkedList's state. Being transient, they are rebuilt by add in readObject.
     */
    protected transient int size;
    protected transient volatile int modCount;

    /**
     * The list dummy header.
     * <p/>
     * The general contract for this field is that the header.next and
     * header.previous references are of the same class as the instances
     * created in createEntry(Object, Entry, Entry) and
     * createHeaderEntry().
     */
    protected transient Entry header = createHeaderEntry();

    /**
     * Constructs an empty list.
     */
    public ExtendableLinkedList() {
    }


    /**
     * Called to create the dummy header Entry for the actual Entry list.
     * This header Entry's "next" references refer to the "first" Entry of the
     * list, and it's "previous" references refer to the "last" Entry of the
     * list.  If the list is empty, the header Entry's next and previous
     * references refer to itself.  This method should create an instance
     * of the Entry class type the child class of
     * <code>ExtendableLinkedList</code> deal with.
     *
     * @return Returns a new instance of a Entry only
     */
    protected Entry createHeaderEntry() {
        // Called from a field initializer, so an override runs before subclass field initializers
        // and constructor bodies and must not rely on subclass state.
        return new Entry();
    }

    /**
     * Called by any function that adds an "normal" Entry into the list
     * (the "add" and "addAll" methods).  This method should create
     * an instance of the Entry class type that child classes of
     * <code>ExtendableLinkedList</code> deal with.
     *
     * @param value    - The java Object that is adding to the list
     * @param next     - The next Entry in the list that the "new" Entry should
     *                 reference.
     * @param previous - The previous Entry in the list that the "new" Entry
     *                 should reference.
     * @return Returns a new instance of a Entry for this type of list.
     */
    protected Entry createEntry(Object value, Entry next, Entry previous) {
        // Argument order is value, next, previous, the same order as the Entry constructor.
        return new Entry(value, next, previous);
    }

    /**
     * Constructs a list containing the elements of the specified
     * collection, in the order they are returned by the collection's
     * iterator.
     *
     * @param collection the collection whose elements are to be placed into this list.
     * @throws NullPointerException if the specified collection is null.
     */
    public ExtendableLinkedList(Collection collection) {
        this();
        addAll(collection);
    }

    /**
     * Appends the specified element to the end of this list.
     * <p/>
     * <p>This method is equivalent to {@link #add}.
     *
     * @param o the element to add.
     */
    public void addLast(Object o) {
        addBefore(o, header);
    }

    /**
     * Inserts a new Object into the list by creating a new entry with the given
     * Object and inserting it into the list before the given Entry in the list.
     *
     * @param o     - The new Object we are inserting into the list
     * @param entry - The entry in our list we are inserting the new Object
     *              right before.
     * @return Returns the new Entry that was created to insert the Object
     *         into the list.
     */
    protected final Entry addBefore(Object o, Entry entry) {
        // The new entry already points at both neighbours; the next two lines make the neighbours
        // point back at it. On an empty list, entry.prev is the header itself.
        Entry e = createEntry(o, entry, entry.prev);
        e.prev.next = e;
        e.next.prev = e;
        size++;
        modCount++;
        return e;
    }

    /**
     * Return the private entry for the list
     */
    private Entry entryForIndex(int index) {
        return entryForIndex(index, false);
    }

    /**
     * Return the private entry for the list
     */
    protected final Entry entryForIndex(int index, boolean enumerating) {
        int len = size();
        // Only an enumerating caller may pass index == size; that yields the header, which is the
        // iterator position after the last element.
        if (index < 0 || index > len || !enumerating && index == len) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + len);
        }

        Entry header = this.header;
        // Walks from the nearer end. With size 10 and index 7, it takes 3 steps back from the
        // header.
        if (index < len >> 1) {
            for (int i = 0; i <= index; i++) {
                header = header.next;
            }
        } else {
            for (int i = size; i > index; i--) {
                header = header.prev;
            }
        }
        return header;
    }


    /**
     * Uses Equals.equals, so a null o matches the first null value and a non-null o decides
     * through its own equals.
     */
    protected final Entry entryForObject(Object o) {
        Entry e = header;
        while ((e = e.next) != header) {
            if (Equals.equals(o, e.value)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Add a Object at the front of the list.
     *
     * @param o - the new Object to add to the list.
     */
    public void addFirst(Object o) {
        // On an empty list header.next is the header, so this behaves like addLast.
        addBefore(o, header.next);
    }

    /**
     * Returns the number of elements in this list.
     *
     * @return the number of elements in this list.
     */
    public int size() {
        return size;
    }

    /**
     * Appends the specified element to the end of this list.
     *
     * @param o element to be appended to this list.
     * @return <tt>true</tt> (as per the general contract of <tt>Collection.add</tt>).
     */
    public boolean add(Object o) {
        addLast(o);
        return true;

    }

    /**
     * Removes the element at the specified position in this list.  Shifts any
     * subsequent elements to the left (subtracts one from their indices).
     * Returns the element that was removed from the list.  If the passed
     * index is invalid, an exception is thrown
     * instead.
     *
     * @param index the index of the element to remove.
     * @return the element previously at the specified position.
     */
    public Object remove(int index) {
        return doRemove(entryForIndex(index));
    }

    /**
     * Removes the specified entry from the list.  Shifts any
     * subsequent elements to the left (subtracts one from their indices).
     *
     * @param entry the entry to remove.
     * @return the element just removed from the list.
     */
    protected Object doRemove(Entry entry) {
        // Entry.remove relinks only the neighbours. The removed entry keeps its own prev and next,
        // which ListItr.remove relies on.
        size--;
        modCount++;
        return entry.remove();
    }

    /**
     * Removes the first occurrence of the specified element from the list.
     *
     * @param o the Object to remove from the list.
     * @return <tt>true</tt> if the list contained the element.
     */
    public boolean remove(Object o) {
        // Removes only the first matching entry.
        Entry e = entryForObject(o);
        if (e == null) {
            return false;
        }
        doRemove(e);

        return true;
    }

    /**
     * Returns this list's element at the specified position.
     *
     * @param index index of element to return.
     * @return the element at the specified position in this list.
     * @throws IndexOutOfBoundsException if the specified index is is
     *                                   out of range (<tt>index &lt; 0 || index &gt;= size()</tt>).
     */
    public Object get(int index) {
        return entryForIndex(index).value;

    }

  /**
 * Replaces the element at the specified position in this list with the
 * specified element.  If the passed index is invalid, an exception is thrown
 * instead.
 *
 * @param index index of element to replace.
 * @param el element to be stored at the specified position.
 * @return the element previously at the specified position.
 * @throws IndexOutOfBoundsException if the specified index is out of range
 *            (<tt>index &lt; 0 || index &gt;= size()</tt>).
 */

    public Object set(int index, Object el) {
        // Not a structural change: modCount is untouched, so open iterators stay valid.
        Entry e = entryForIndex(index);
        Object old = e.value;
        e.value = el;
        return old;
    }

    /**
     * Appends all of the elements in the specified collection to the end of
     * this list, in the order that they are returned by the specified
     * collection's iterator.  The behaviour of this operation is undefined if
     * the specified collection is modified while the operation is in progress.
     * (Note that this will occur if the specified collection is this list, and
     * it's nonempty.)
     *
     * @param c the elements to be inserted into this list.
     * @return <tt>true</tt> if this list changed as a result of the call.
     * @throws NullPointerException if the specified collection is null.
     */
    public boolean addAll(Collection c) {
        return addAll(size(), c);
    }

    /**
     * Inserts all of the elements in the specified collection into this
     * list, starting at the specified position.  Shifts the element
     * currently at that position (if any) and any subsequent elements to
     * the right (increases their indices).  The new elements will appear
     * in the list in the order that they are returned by the
     * specified collection's iterator.
     *
     * @param index index at which to insert first element from the specified
     *              collection.
     * @param c     elements to be inserted into this list.
     * @return <tt>true</tt> if this list changed as a result of the call.
     * @throws IndexOutOfBoundsException if the specified index is out of
     *                                   range (<tt>index &lt; 0 || index &gt; size()</tt>).
     * @throws NullPointerException      if the specified collection is null.
     */
    public boolean addAll(int index, Collection c) {
        int numNew = c.size();
        // An empty collection returns false without changing modCount.
        if (numNew == 0) {
            return false;
        }
		// A single modCount increment for the whole batch, however many elements are added.
		modCount++;

        // index == size is handled here because entryForIndex rejects it when not enumerating.
        Entry successor = index == size() ? header : entryForIndex(index);
        Entry predecessor = successor.prev;
        Iterator i = c.iterator();
        for (int j = 0; j < numNew; j++) {
            // Each new entry is linked to the previous one and temporarily points at successor.
            // The line after the loop links successor back to the last new entry.
            predecessor = predecessor.next = createEntry(i.next(), successor, predecessor);
        }
        successor.prev = predecessor;

        this.size += numNew;

        return true;
    }

    /**
     * Removes all of the elements from this list.  The list will
     * be empty after this call returns.
     */
    public void clear() {
        // Self-linking the header drops all entries at once; they are not unlinked one by one.
        modCount++;
        size = 0;
        header.clear();
    }

    /**
     * Removes and returns the first element from this list.
     *
     * @return the first element from this list.
     */
    public Object removeFirst() {
        checkEmpty();
        return doRemove(header.next);
    }

    /**
     * Removes and returns the last element from this list.
     *
     * @return the last element from this list.
     */
    public Object removeLast() {
        // On an empty list header.prev is the header, so nothing is removed and the header's value
        // is returned; a header built by Entry() holds null.
        Object result = header.prev.value;
        if (header.prev != header) {
            doRemove(header.prev);
        }
        return result;
    }

    public Object peek() {
        return size == 0 ? null : header.next.value;
    }

    public Object peekFirst() {
        return peek();
    }

    public Object peekLast() {
        return size == 0 ? null : header.prev.value;
    }

    public Object poll() {
        return size == 0 ? null : removeFirst();
    }

    public Object pollFirst() {
        return poll();
    }

    public Object pollLast() {
        return size == 0 ? null : removeLast();
    }

    public boolean removeLastOccurrence(Object o) {
        int i = lastIndexOf(o);
        if (i < 0) {
            return false;
        }
        remove(i);
        return true;
    }

    public Iterator descendingIterator() {
        final ListIterator itr = listIterator(size());
        return new Iterator() {
            public boolean hasNext() {
                return itr.hasPrevious();
            }

            public Object next() {
                return itr.previous();
            }

            public void remove() {
                itr.remove();
            }
        };
    }

    public Spliterator spliterator() {
        return Spliterators.spliterator(this, Spliterator.ORDERED);
    }

    public boolean contains(Object o) {
        return entryForObject(o) != null;
    }

    public Object clone() {
        // The shallow copy still points at this list's header, so it gets a fresh one and is
        // refilled value by value. The values are shared, not copied.
        ExtendableLinkedList clone = (ExtendableLinkedList) super.clone();

        clone.header = new Entry();
        clone.size = 0;
        clone.modCount = 0;
        Entry e = header;

        while ((e = e.next) != header) {
            clone.add(e.value);
        }

        return clone;
    }

    public void add(int index, Object element) {
        // Appending uses the header because entryForIndex rejects index == size.
        addBefore(element, index == size ? header : entryForIndex(index));
    }


    /**
     * Converts list to array.
     *
     * @param a - The array of objects
     * @return Returns an array of this list
     */
    public Object[] toArray(Object[] a) {
        // Reflection keeps the runtime component type of a. When a is longer than the list, the
        // slot after the last element is set to null.
        if (a.length < size)
            a = (Object[]) Array.newInstance(a.getClass().getComponentType(), size);
        int i = 0;
        Entry e = header.next;
        while (e != header) {
            a[i] = e.value;
            e = e.next;
            i++;
        }
        if (a.length > size) {
            a[size] = null;
        }
        return a;
    }


    /**
     * Returns the first element in this list.
     *
     * @return the first element in this list.
     * @throws java.util.NoSuchElementException list is empty.
     */
    public Object getFirst() {
        checkEmpty();
        return header.next.value;
    }

    protected final void checkEmpty() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
    }

    /**
     * Returns the last element in this list.
     *
     * @return the last element in this list.
     * @throws java.util.NoSuchElementException list is empty.
     */
    public Object getLast() {
        // Throws on an empty list, whereas removeLast returns the header's value.
        checkEmpty();
        return header.prev.value;
    }


    /**
     * Returns the index in this list of the first occurrence of the
     * specified element, or -1 if the List does not contain this
     * element.  More formally, returns the lowest index i such that
     * <tt>Equals.equals(o, get(i))</tt>,
     * or -1 if there is no such index.
     *
     * @param o an object.
     * @return the index in this list of the first occurrence of the
     *         specified element, or -1 if the list does not contain this
     *         element.
     */
    public int indexOf(Object o) {
        int index = 0;
        Entry e = header.next;
        while (e != header) {
            if (Equals.equals(o, e.value)) {
                return index;
            }
            e = e.next;
            index++;
        }
        return -1;
    }

    /**
     * Returns the index in this list of the last occurrence of the
     * specified element, or -1 if the list does not contain this
     * element.  More formally, returns the highest index i such
     * that <tt>Equals.equals(o, get(i))</tt>,
     * or -1 if there is no such index.
     *
     * @param o an object.
     * @return the index in this list of the last occurrence of the
     *         specified element, or -1 if the list does not contain this
     *         element.
     */
    public int lastIndexOf(Object o) {
        int index = size() - 1;
        Entry e = header.prev;
        while (e != header) {
            if (Equals.equals(o, e.value)) {
                return index;
            }
            e = e.prev;
            index--;
        }
        return -1;
    }

    /**
     * Returns a list-iterator of the elements in this list (in proper
     * sequence), starting at the specified position in the list.
     * Obeys the general contract of <tt>List.listIterator(int)</tt>.
     * <p/>
     * <p>The list-iterator is <i>fail-fast</i>: if the list is structurally
     * modified at any time after the Iterator is created, in any way except
     * through the list-iterator's own <tt>remove</tt> or
     * <tt>add</tt> methods, the list-iterator will throw a
     * <tt>ConcurrentModificationException</tt>.  Thus, in the face of
     * concurrent modification, the iterator fails quickly and cleanly, rather
     * than risking arbitrary, non-deterministic behavior at an undetermined
     * time in the future.
     *
     * @param index index of first element to be returned from the
     *              list-iterator (by a call to <tt>next</tt>).
     * @return a ListIterator of the elements in this list (in proper
     *         sequence), starting at the specified position in the list.
     * @throws IndexOutOfBoundsException if the specified index is is
     *                                   out of range (<tt>index &lt; 0 || index &gt; size()</tt>).
     */
    public ListIterator listIterator(int index) {
        // index may equal size(), which starts the iterator after the last element.
        return new ListItr(index);
    }

    /**
     * @return the elements of this list in proper sequence, as an array.
     */
    public Object[] toArray() {
        Object[] result = new Object[size];
        int i = 0;
        Entry e = header.next;
        while (e != header) {
            result[i] = e.value;
            e = e.next;
            i++;
        }
        return result;
    }

    /**
     * Save the state of this list to a stream (that is, serialize it).
     *
     * @serialData The size of the list (the number of elements it
     * contains) is emitted (int), followed by all of its
     * elements (in proper sequence).
     */
    private synchronized void writeObject(ObjectOutputStream s)
            throws IOException {
        // Write out any hidden serialization magic
        s.defaultWriteObject();

        // Write out size
        s.writeInt(size);

        // Write out all elements in the proper order.
        Entry e = header;
        while ((e = e.next) != header) {
            s.writeObject(e.value);
        }
    }

    /**
     * Entry for ExtendableLinkedList.  These create the basic linked list header and
     * provide basic functionality to add and remove from the list the entry.
     * The value holds the Object we are entering into the ExtendableLinkedList.
     * The prev and next vars point to the previous and next entry in the ExtendableLinkedList.
     */
    protected static final class Entry {
        protected Object value;
        protected Entry prev;
        protected Entry next;

        /**
         * This constructor creates a new instance of a entry in this ExtendableLinkedList.
         *
         * @param obj - This holds the Object we are pushing into the ExtendableLinkedList.
         * @param p   - This holds the previous Entry in our list.
         * @param n   - This holds the next entry in our list.
         */
        protected Entry(Object obj, Entry n, Entry p) {
            value = obj;
            next = n;
            prev = p;
        }

        /**
         * This constructor should be used to create a head Entry only. This
         * creates an head entry in an empty ExtendableLinkedList. When the head entry
         * is "empty" it's next pointer points to itself.
         */
        private Entry() {
            // A self-linked header is the empty list; both header.next and header.prev point back
            // to it.
            prev = next = this;
        }

        private void clear() {
            prev = next = this;
        }

        /**
         * The entry's own prev and next are left intact.
         */
        protected Object remove() {
            prev.next = next;
            next.prev = prev;
            return value;
        }


    }

    /**
     * The list iterator used for ExtendableLinkedList.  This class should be fine for
     * any ExtendableLinkedList.  Subclasses that need a special ListItr can
     * extend it, similar to how they are using the Entry
     * extension in their ExtendableLinkedList, and return it from listIterator(int).
     */
    protected class ListItr implements ListIterator {
        /**
         * Holding the header means there is no element to set or remove: at the start, and after
         * remove or add.
         */
        protected Entry lastReturned = header;
        private Entry next;
        private int nextIndex;
        /**
         * Snapshot of modCount. Any structural change not made through this iterator makes the
         * next check throw.
         */
        private int expectedModCount = modCount;

        ListItr(int index) {
            next = entryForIndex(index, true);
            nextIndex = index;
        }

        public boolean hasNext() {
            // Position is tracked by index against size(), not by entry identity.
            return nextIndex != size();
        }

        public Object next() {
            checkForComodification();
            if (!hasNext())
                throw new NoSuchElementException();

            lastReturned = next;
            next = next.next;
            nextIndex++;
            return lastReturned.value;
        }

        public boolean hasPrevious() {
            return nextIndex != 0;
        }

        public Object previous() {
            if (nextIndex == 0)
                throw new NoSuchElementException();

            // previous() sets next and lastReturned to the same entry; remove uses that to tell
            // which direction was last moved.
            lastReturned = next = next.prev;
            nextIndex--;
            checkForComodification();
            return lastReturned.value;
        }

        public int nextIndex() {
            return nextIndex;
        }

        public int previousIndex() {
            return nextIndex - 1;
        }

        public void remove() {
            if (lastReturned == header)
                throw new IllegalStateException();
            checkForComodification();
            try {
                doRemove(lastReturned);
            } catch (NoSuchElementException e) {
                throw new IllegalStateException();
            }
            // After previous(), the removed entry was the cursor, so the cursor moves to its
            // successor and the index stays. After next(), the removed entry was before the
            // cursor, so the index drops by one.
            if (next == lastReturned)
                next = lastReturned.next;
            else
                nextIndex--;
            lastReturned = header;
            // Matches the single modCount increment in doRemove, so this iterator stays valid.
            expectedModCount++;
        }

        public void set(Object value) {
            if (lastReturned == header)
                throw new IllegalStateException();
            checkForComodification();
            lastReturned.value = value;
        }

        public void add(Object value) {
            checkForComodification();
            // Resetting lastReturned means set or remove directly after add throws.
            lastReturned = header;
            addBefore(value, next);
            nextIndex++;
            // Matches the single modCount increment in addBefore.
            expectedModCount++;
        }

        final void checkForComodification() {
            if (modCount != expectedModCount)
                throw new ConcurrentModificationException();
        }
    }

    /**
     * Reconstitute this list from a stream (that is, deserialize it).
     */
    private synchronized void readObject(ObjectInputStream s)
            throws IOException, ClassNotFoundException {
        // Read in size, and any hidden stuff
        s.defaultReadObject();

        // Read in size
        int size = s.readInt();

        // Initialize header
        header = createHeaderEntry();

        // Read in all elements in the proper order.
        for (int i = 0; i < size; i++)
            add(s.readObject());
    }

}
