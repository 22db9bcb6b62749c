/*
 * A growable circular FIFO of _Item where first is the read index, last the write index, and equal
 * indexes mean empty. push wraps or doubles the array and wakes getItem callers, which wait,
 * optionally with a timeout, and then pop.
 */
package com.pridevia.synch;

import java.util.NoSuchElementException;

public class Que {
  static final public int DEF_SIZE = 1024;
  public Que()
  {
    this(DEF_SIZE);
  }
  public Que(int size)
  {
    setSize(size);
  }
  public synchronized _Item pop()
  {
    if (isEmpty())
      throw new NoSuchElementException("Que is empty");
    _Item result = data[first];
    first++;
    data[first - 1] = null;
    // When the read index reaches the array end it wraps to 0, unless last is also there, in which
    // case the queue is empty and both reset.
    if (first!=last && first == size)
      first = 0;
    else if (first==last && first == size)
      last=first = 0;
    return result;
  }
  public synchronized void push(_Item what)
  {
    // avail equals size only when first is 0 and last is size, e.g. size 4 holding 4 items, which
    // doubles to 8.
    if (getAvail() >= size)
      setSize(size * 2);
    else if (last == size)
      last = 0;
    data[last++] = what;
    // A wrapped write that catches first fills every slot; getAvail reads 0 inside setSize, so
    // last is set to the old item count.
    if(first==last)
    {
        int x=size;
        this.setSize(size * 2);
        last=x;
    }
    if (needNotify > 0) {
      needNotify--;
      notifyAll();
    }
  }
  public final _Item  getItem() throws InterruptedException
  {
      return getItem(0);
  }
  public synchronized _Item getItem(long timeout) throws InterruptedException
  {
    if (isEmpty()) {
      // Counts waiters so that push calls notifyAll only while one may be waiting.
      needNotify++;
      while (isEmpty()) {
        if (timeout > 0) {
          long millis = System.currentTimeMillis();
          this.wait(timeout);
          timeout -= (System.currentTimeMillis() - millis);
          if (timeout <= 0)
            return null;
        } else
          this.wait();
        if (interrupted)
          throw new InterruptedException("Que was interrupted");
      }
    }
    return pop();
  }
  public synchronized void doInterrupt()
  {
    interrupted = true;
    notifyAll();
  }
  public synchronized boolean isEmpty()
  {
      return (first == last);
  }
  public synchronized int getSize()
  {
    return size;
  }
  public synchronized void setSize(int ns)
  {
    int os = size;
    if (os > 0 && ns == os) {
      return;
    }
    _Item[] new1 = new _Item[ns];
    try {
      if (data == null) {
        return;
      }
      //copy chunk
      int tocopy = Math.min(os - first, ns);
      System.arraycopy(data, first, new1, 0, tocopy);
      if (tocopy == ns || first == 0)
        return;
      tocopy = Math.min(last, ns - tocopy);
      if (tocopy > 0)
        System.arraycopy(data, 0, new1, os - first, tocopy);
    } finally {
      data = new1;
      // getAvail still sees the old indexes and size, giving the item count; when data is null
      // this leaves an empty array.
      last = getAvail();
      first = 0;
      size = ns;
    }
  }
  public synchronized int getAvail()
  {
    int result = (last - first);
    if( result < 0)
        result+=size;
    return  result;
  }
  private boolean interrupted;
  private int size;
  private _Item[] data;
  private int first;
  private int last;
  private int needNotify;
}
