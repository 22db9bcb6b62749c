/*
 * Keeps a list in a ring buffer over an Object array. Elements run from first up to, but not
 * including, last and wrap at bufLen, so first == last means the list is empty. push appends at
 * last and doubles the array when the ring would close up; pop takes from first. Positional access
 * goes through getRealIndex. ensureSize reallocates the array and packs the contents to start at
 * index 0. Iter walks raw array positions, checks modCount against concurrent changes and rejects
 * add.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.util.Equals;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * <pre>
 * First and last indexes.
 * This points to the appropriate
 * buffer index position for the next 
 * appended element.</pre>
 */
class CircularList<T> extends AbstractList<T>
  implements Serializable, RandomAccess {
  
  public static final int DEF_SIZE = 1024;
  protected Object[] data;
  /**
   * first is the array index of the oldest element and last the index of the next write; last can
   * equal bufLen right after the top slot is filled, and push moves it to 0 before writing.
   */
  private int first, last;
  private int bufLen;
  
  
  public CircularList() {
    this(DEF_SIZE);
  }

  public CircularList(int size) {
    // With bufLen still 0, ensureSize skips its early return and always allocates.
    ensureSize(size);
  }
  
  protected void checkEmpty() {
    if (isEmpty())
      throw new NoSuchElementException("List is empty");
  }



  /* (non-Javadoc)
   * @see java.util.AbstractList#iterator()
   */
  public ListIterator<T> iterator() {
    return new Iter(first);
  }

  public T pop() {
    checkEmpty();
    // The vacated slot is nulled. When first runs off the end of the array it wraps to 0, or, if
    // that emptied the list, both indexes reset to 0. Example: bufLen 4, first 3, last 1 becomes
    // first 0 after a pop.
    modCount++;
    
    Object data[] = this.data;
    T res = (T)data[first];
    data[first++] = null;
    if (first!=last && first==bufLen) first = 0;
    else if (first==last && first==bufLen) last = first = 0;
    return res;
  }

  public T first() {
    checkEmpty();
    return (T)data[first];
  }
  
  public T last() {
    checkEmpty();
    // last == 0 means the newest element sits in the top slot, bufLen-1.
    return (T)data[(last!=0?last:bufLen)-1];
  }
  
  /* (non-Javadoc)
   * @see java.util.AbstractCollection#add(java.lang.Object)
   */
  public boolean add(T e) {
    push(e);
    return true;
  }
  
  
  public void push(T e) {
    int sz = size();
    if (sz<bufLen) {
      if (last==bufLen) last = 0;
      modCount++;
    } else ensureSize(bufLen*2);
    
    data[last++] = e;
    // до== первый=пн, последний=н, новый предмет поместить по индексу last=н, и увеличить last
    if (first==last) {
      int bl = bufLen;
      ensureSize(bl*2);
      last = bl;
      // после== первый=пн, последний=2*пн, новый предмет имеет индекс=пн, и увеличен промежуток (пн = bufLen)
    }
  }
  
  /* (non-Javadoc)
   * @see java.util.AbstractList#listIterator(int)
   */
  public ListIterator<T> listIterator(int index) {
    // An iterator at the end starts at raw index first+size, wrapped once. Example: first 6, size
    // 3, bufLen 8 gives 1.
    if (index==size()) { int end = first+index; return new Iter(end>bufLen ? end-bufLen : end); }
    return new Iter(getRealIndex(index));
  }
  
  /* (non-Javadoc)
   * @see java.util.AbstractCollection#isEmpty()
   */
  public boolean isEmpty() {
    return (first==last);
  }

  
  public int capacity() { return  bufLen; }
  
  public void ensureSize(int newSize) {
    if (bufLen>0) {
      // A request for the current capacity is a no-op; any other size reallocates, doubling or
      // not.
      if (newSize==bufLen)  return;
    }
    Object[] newData = new Object[newSize];
    try {
      if (data!=null) {
        modCount++;
        // Copies the run from first to the end of the old array, capped at newSize. If the list
        // wraps, the part from 0 up to last follows it.
        int min = Math.min(bufLen-first, newSize);
        System.arraycopy(data, first, newData, 0, min);
        if (min!=newSize) {
          if (first!=0) {
            int tail = Math.min(last, newSize-min);
            if (tail>0) System.arraycopy(data, 0, newData, min, tail);
          }
        }
      }
    } finally {
      data = newData;
      // size() here still sees the old first and bufLen, so it measures the old layout before
      // first is moved to 0.
      last = size();
      first = 0;
      bufLen = newSize;
    }
  }
  
  

  
  
  /* (non-Javadoc)
   * @see java.util.AbstractCollection#size()
   */
  public int size() {
    int d = last-first;
    // Example: bufLen 8, first 6, last 2 gives 2-6+8 = 4.
    return d>=0 ? d : d+bufLen;
  }

  protected int getRealIndex(int num) {
    if (num<0 || num>=size()) throw new IndexOutOfBoundsException("n="+num+", size="+size());
    // Example: bufLen 8, first 6, num 3 gives 9-8 = 1.
    int relativeFirst = first+num;
    if (relativeFirst>=bufLen) relativeFirst -= bufLen;
    return relativeFirst;
  }
  /* (non-Javadoc)
   * @see java.util.AbstractList#get(int)
   */
  public T get(int index) {
    return (T) data[ getRealIndex(index) ];
  }
  
  protected int getIndex(int num) {
    // Turns a raw position back into a list index. -1 is left alone so that an iterator sitting
    // just before first maps to -1. Example: first 6, bufLen 8, pos 1 gives 1-6+8 = 3.
    int res = num - first;
    if (res<-1) res += bufLen;
    return res;
  }
  
  /* (non-Javadoc)
   * @see java.util.AbstractList#set(int, java.lang.Object)
   */
  public T set(int index, T item) {
    index = getRealIndex(index);
    Object data[] = this.data;
    Object res = data[index];
    data[index] = item;
    return (T) res;
  }
  /* (non-Javadoc)
   * @see java.util.AbstractCollection#clear()
   */
  public void clear() {
    modCount++;
    // Only the indexes reset, so the next push writes at slot 0.
    first = last = 0;
  }
  
  
  /* (non-Javadoc)
   * @see java.util.AbstractList#indexOf(java.lang.Object)
   */
  public int indexOf(Object item) {
    // Scans from the front using Equals.equals and returns the first match, or -1 if there is
    // none.
    for (int ix=0, sz=size(); ix<sz; ix++)
      if (Equals.equals(item, get(ix))) return ix;
    return -1;
  }

  public int lastIndexOf(Object item) {
    for (int ix=size()-1; ix>=0; ix--)
      if (Equals.equals(item, get(ix))) return ix;
    return -1;
  }
  
  protected class Iter implements ListIterator<T> {
    /**
     * pos is the raw array index of the element last returned. It starts one before the given raw
     * index, and mod is a snapshot of modCount.
     */
    int pos;
    int mod; 
    
    Iter(int index) {
      pos = index - 1;
      mod = modCount;
    }
    
    public void add(T o) {
      throw new UnsupportedOperationException("Add no supported");
    }

    public int nextIndex() {
      return getIndex(pos)+1;
    }

    public int previousIndex() {
      return getIndex(pos)-1;
    }

    public void remove() {
      checkModCount();
      int ix = getIndex(pos);
      // After removing through the list, pos steps back so that next() returns the element that
      // followed, and mod is resynced so this iterator's own change is not reported.
      CircularList.this.remove(ix);
      if (ix>0 && --pos<0) pos = bufLen-1;
      mod = modCount;
    }
    
    protected void checkModCount() {
      if (mod!=modCount) throw new ConcurrentModificationException(
        "mod: " + mod + "; " + "modCount: " + modCount 
      );
    }
    
    public boolean hasNext() {
      checkModCount();
      if (last==first) return false;
      // Iteration ends when pos reaches the slot just before last, with last 0 standing for
      // bufLen.
      return pos != (last!=0?last:bufLen)-1;
    }

    public boolean hasPrevious() {
      checkModCount();
      if (last==first) return false;
      return pos != first && pos != first-1;
    }
    
    protected T current() {
      return (T) data[pos];
    }

    public T next() {
      if (!hasNext()) throw new NoSuchElementException();
      // Wraps past the top slot to 0.
      if (++pos==bufLen) pos = 0;
      return current();
    }

    public T previous() {
      if (!hasPrevious()) throw new NoSuchElementException();
      if (--pos<0) pos = bufLen-1;
      return current();
    }

    public void set(T o) {
      checkModCount();
      data[pos] = o;
    }
  }
  
  public void shiftLeft(int num) {
    while (--num>=0) pop();
  }
  public T remove(int index) {
    index = getRealIndex(index);
    Object item = data[index];
    if (index<first) {
      // сдвинуть все элементы на позицию влево в диапазона [i, first]
      modCount++;
      int moveLen = first-index-1;
      if (moveLen>0) System.arraycopy(data, index+1, data, index, moveLen);
      if (--last<0) last = bufLen;
    } else if (index==first) {
      // Removing the head is just a pop.
      pop();
    } else {
      //  сдвинуть все элементы на позицию влево в диапазона [first+1, last]
      modCount++;
      int moveLen = bufLen-index-1;
      if (moveLen>0) System.arraycopy(data, index+1, data, index, moveLen);
      
      // When the list wraps, the element in slot 0 moves into the top slot and the wrapped part
      // shifts down, closing the gap across the wrap.
      if (last>0 && last<first) {
        data[bufLen-1] = data[0];
        System.arraycopy(data, 1, data, 0, last-1);
      }
      
      if (--last<0) last = bufLen-1;
      
    }
    return (T) item;
  }
  /* (non-Javadoc)
   * @see java.util.AbstractCollection#toArray()
   */
  public Object[] toArray() {
    int sz = size();
    Object[] res = new Object[sz];
    // Example: bufLen 8, first 6, last 2 copies slots 6..7 and then slots 0..1.
    int copyLen = Math.min(sz, bufLen-first);
    System.arraycopy(data, first, res, 0, copyLen);
    if (first!=0) {
      if (last<first) System.arraycopy(data, 0, res, copyLen, last);
    }
    return res;
  }
}
