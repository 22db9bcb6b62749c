/*
 * Holds objects in a circular array queue that doubles in size when full, with its state guarded
 * by the instance monitor. push and pushFirst add at the tail and head, while pop and poll remove
 * from the head. getItem blocks on the monitor until an add notifies it, an optional timeout
 * expires, or doInterrupt marks the queue interrupted.
 */
package com.pridevia.synch;

import com.pridevia.util.PointException;

import java.io.Serializable;
import java.util.NoSuchElementException;

public class SimpleQue implements IQue, Serializable
{
   public static final int DEF_CAPACITY = 1024;

   private Object[]  data;
   /**
    * first is the index of the next item to pop and last is the index the next push fills; first
    * == last means the queue is empty.
    */
   private int       first, last;
   private int       capacity;
   private Throwable interrupted;
   private int       needNotify;

   public SimpleQue()
   {
      this(DEF_CAPACITY);
   }

   public SimpleQue(int size)
   {
      setSize(size);
   }

   public synchronized Object pop()
   {
      if (isEmpty0())
         throw new NoSuchElementException("Que is empty");

      Object obj = data[first];
      int i = first + 1;
      first = i;

      data[i-1] = null;
      // The head wraps to 0 at the end of the array; if that also emptied the queue, both indices
      // reset to 0, so with capacity 4, first 3 and last 4, one pop leaves both at 0.
      if (i != last && i == capacity)
         first = 0;
      else if (i == last && i == capacity)
         last = first = 0;
      return obj;
   }

   @Override
   public synchronized Object poll()
   {
      return isEmpty0() ? null : pop(); // if there are items on the que, pop removes the first one
   }

   @Override
   public synchronized void push(Object obj)
   {
      int sz = size0();
      // size0 never reaches capacity unless capacity is 0, where enlarge makes it 1; otherwise the
      // tail only wraps.
      if (sz >= capacity)
         enlarge();
      else if (last == capacity) // wrap around to the start of the buffer
         last = 0;

      data[last++] = obj;
      // After the store, equal indices mean the array is exactly full. enlarge copies first..end
      // and then 0..first in order, so capacity 4 with first 2 becomes 8 slots with last restored
      // to 4.
      if (first == last)
      {
         int i = capacity;
         enlarge();
         last = i;
      }
      // One waiter registration is consumed per add, but notifyAll wakes every waiting thread.
      if (needNotify > 0)
      {
         needNotify--;
         doNotify();
      }
   }

   protected void doNotify()
   {
      notifyAll();
   }

   public final Object getItem()
   throws InterruptedException
   {
      return getItem(0L);
   }

   public synchronized Object getItem(long timeToWait)
   throws InterruptedException
   {
      checkInterrupted();
      if (isEmpty0())
      {
         needNotify++;
         // sp is the start time of the first timed wait and ttW the time left; with 500 ms and a
         // wake-up at 200 ms, the next wait is 300 ms. A timeToWait of 0 or less waits with no
         // limit.
         long sp = -1L, ttW = 0L;
         while(isEmpty0())
         {
            // An add may have consumed this thread's registration without leaving it an item, so
            // the thread registers again.
            if (needNotify == 0)
               needNotify++;

            if (timeToWait > 0L)
            {
               if (sp < 0L)
               {
                  sp = System.currentTimeMillis();
                  ttW = timeToWait;
               }
               wait(ttW);
               checkInterrupted();
               if (!isEmpty0())
                  return pop();
               ttW = sp + timeToWait - System.currentTimeMillis();
               if (ttW <= 0L)
                  return null;
            }
            else
               wait();
            checkInterrupted();
         }
      }
      return pop();
   }

   private void checkInterrupted()
   throws InterruptedException
   {
      if (interrupted != null)
         throw (InterruptedException)new InterruptedException("Queue was interrupted").initCause(interrupted);
   }

   public synchronized void doInterrupt()
   {
      if (interrupted == null)
         interrupted = new PointException();
      doNotify();
   }

   public synchronized boolean isInterrupted()
   {
      return interrupted != null;
   }

   protected synchronized void clearInterrupted()
   {
      interrupted = null;
   }

   public synchronized boolean isEmpty()
   {
      return isEmpty0();
   }

   private final boolean isEmpty0()
   {
      return first == last;
   }

   public synchronized int getCapacity()
   {
      return capacity;
   }

   public synchronized void setSize(int size)
   {
      int oldSize = capacity;
      if (oldSize > 0)
      {
         if (size == oldSize)
            return;
      }

      // Items are compacted to the start of the new array: the run from first to the old end, then
      // the wrapped part from 0.
      Object[] newData = new Object[size];
      try
      {
         if (data == null)
            return;

         int toCopy = Math.min(oldSize - first,size);
         System.arraycopy(data,first,newData,0,toCopy);
         if (toCopy == size)
            return;

         if (first != 0)
         {
            int toCopy2 = Math.min(last,size - toCopy);
            if (toCopy2 > 0)
               System.arraycopy(data,0,newData,toCopy,toCopy2);
         }
      }
      finally
      {
         // This runs even on first construction when data is null, leaving an empty queue with
         // first and last at 0.
         data = newData;
         last = size0();
         first = 0;
         capacity = size;
      }
   }

   public int size()
   {
      return size0();
   }

   private final int size0()
   {
      // A negative difference means the items wrap; with capacity 8, first 6 and last 2, the size
      // is 8 - 4 = 4.
      int sz = last - first;
      if (sz >= 0)
         return sz;
      return capacity + sz;
   }

   public final int getAvail()
   {
      return size();
   }

   public synchronized void clear()
   {
      last = first = 0;
      for(int i=0;i<capacity;i++)
         data[i] = null;
   }

   public void removeAllElements()
   {
      clear();
   }

   private void enlarge()
   {
      setSize(Math.max(1,capacity*2));
   }

   public synchronized void pushFirst(Object obj)
   {
      if (size0() >= capacity)
         enlarge();

      // The head steps back, wrapping from index 0 to capacity - 1.
      if (first == 0)
         first = capacity;
      data[--first] = obj;
      if (first == last)
      {
         int i = capacity;
         enlarge();
         last = i;
      }
      if (needNotify > 0)
      {
         needNotify--;
         doNotify();
      }
   }
}
