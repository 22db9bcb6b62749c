package com.pridevia.synch;

/**
 * Thread exclusive <i>lock</i>. Enter can be nested, and only the last leave
 * releases exclusivity of the object.
 */
public class CriticalSection {
  /**
   * Uses the default count set by {@link #setDefaultCount(int)}.
   * 
   * @see #tryEnter
   */
  public CriticalSection()
  {
    // The default is read now; a later setDefaultCount changes only sections built after it.
    this(DEF_COUNT);
  }
  public static void setDefaultCount(int def)
  {
    DEF_COUNT = def;
  }
  private static int DEF_COUNT=0;
  /**
   * @param count if non zero, the number of checks of the owner made before
   *          waiting; zero waits at once
   * @see #tryEnter
   */
  public CriticalSection(int count)
  {
    this.count = count;
  }
  /**
   * Enters the section, waiting while another thread owns it; can be aborted
   * 
   * @throws InterruptedException
   */
  public synchronized void enter() throws InterruptedException
  {
    // Re-entry by the owner only nests; each enter needs its own leave.
    if (owner == Thread.currentThread()) {
      ++enterCount;
      return;
    }
    int count = this.count;
    if (count != 0) {
      while (count-- > 0 && owner != null);
      if (count < 0) {
        while (owner != null)
          wait();
      }
    } else
      while (owner != null)
        wait();
    doEnter();
  }
  private void doEnter()
  {
    owner = Thread.currentThread();
    enterCount = 1;
  }
  /**
   * Leaves the section; the last leave informs the next Thread it can enter
   */
  public synchronized void leave() throws IllegalMonitorStateException
  {
    if (owner != Thread.currentThread())
      throw new IllegalMonitorStateException(Thread.currentThread().getName()
          + " is not the owner of the critical section");
    // Only the outermost leave frees the section and wakes all waiters, each of which re-checks
    // owner.
    if (--enterCount <= 0) {
      owner = null;
      notifyAll();
    }
  }
  public final synchronized int getEnterCount()
  {
    // Other threads see 0, not the owner's nesting depth.
    return isOwner() ? enterCount : 0;
  }
  /**
   * Is critical section occupied by any thread
   * 
   * @return <code>True</code> if critical section is owned by a thread.
   */
  public synchronized boolean isBusy()
  {
    return owner != null;
  }
  /**
   * Is section owned by the current thread
   * 
   * @return <code>True</code> if critical section mine (current
   *         <code>Thread.currentThread</code>)
   */
  public final synchronized boolean isOwner()
  {
    return owner == Thread.currentThread();
  }
  /**
   * Never waits: nests for the owner, takes a free section, else returns false.
   */
  public synchronized boolean tryEnter()
  {
    Thread nicThread = Thread.currentThread();
    if (owner == nicThread) {
      ++enterCount;
      return true;
    }
    if (owner == null)
      doEnter();
    return owner == nicThread;
  }
  private final int count;
  private Thread owner;
  private int enterCount;
}
