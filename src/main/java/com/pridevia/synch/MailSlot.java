/*
 * Pairs a request queue with a reply map: waitFor posts a key and waits on the key's monitor, a
 * worker takes keys from receive, and reply stores a value under that key in the box and wakes the
 * waiter.
 */
package com.pridevia.synch;

import java.util.Hashtable;
import java.util.Map;

public class MailSlot {
  public MailSlot()
  {
    this(new SimpleQue());
  }
  protected Map createBox()
  {
    return new Hashtable(31, 0.29f);
  }
  public MailSlot(SimpleQue que)
  {
    box = createBox();
    setQue(que);
  }
  public void post(Object key)
  {
    que.push(key);
  }
  public Object receive() throws InterruptedException
  {
    return que.getItem();
  }
  public boolean isInboxEmpty()
  {
    return que.isEmpty();
  }
  public boolean isOutboxEmpty()
  {
    return box.isEmpty();
  }
  public void setQue(SimpleQue que)
  {
    this.que = que;
  }
  public Object waitFor(Object key) throws InterruptedException
  {
    return waitFor(key, 0);
  }
  public Object waitFor(Object key, long millis) throws InterruptedException
  {
    synchronized (key) {
      post(key);
      // Posting inside the key's monitor means reply, which needs that monitor, cannot notify
      // before this wait begins; 0 waits without limit.
      key.wait(millis);
      return box.remove(key);
    }
  }
  public void reply(Object key, Object value)
  {
    synchronized (key) {
      synchronized (box) {
        // Waits at most 50 rounds of 10 ms while an earlier reply for the key is unclaimed, then
        // overwrites it.
        for (int ii = 0; box.containsKey(key) && ii < 50; ii++) {
          try {
            box.wait(10);
          } catch (InterruptedException e) {
          }
        }
        box.put(key, value);
      }
      key.notifyAll();
    }
  }
  private SimpleQue que;
  private Map box;
}
