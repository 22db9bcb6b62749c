package com.pridevia.synch;

/**
 * Share or Exclusive critical section means controlled critical section
 * enterance ofjust one thread only, but in one present critical section entries
 * par many threads, which each thread declared <code>exclusive</code>
 * enterance by super.enter(), but only one enter by
 * <code>shareEnter()</code>
 * <table border="1" cellspacing="0" cellpadding="5">
 * <th align="center">Present mode</th>
 * <th align="center">New mode</th>
 * <th align="center">Owner == current Thread</th>
 * <th align="center">Action</th>
 * <tr align = "center" >
 * <td>exclusive</td>
 * <td>any</td>
 * <td>must be</td>
 * <td>OK - recursing on exclusive</td>
 * </tr>
 * <tr align = "center" >
 * <td>exclusive</td>
 * <td>any</td>
 * <td>not</td>
 * <td>WAIT</td>
 * </tr>
 * <tr align = "center" >
 * <td>shared</td>
 * <td>share</td>
 * <td>any</td>
 * <td>OK</td>
 * </tr>
 * <tr align = "center" >
 * <td>shared</td>
 * <td>exclusive</td>
 * <td>any</td>
 * <td>WAIT</td>
 * </tr>
 * <tr align = "center" >
 * <td>free</td>
 * <td>any</td>
 * <td>any</td>
 * <td>OK</td>
 * </tr>
 * 
 * @see #enter
 * @see #leave
 * @see #exclusiveEnter
 * @see #shareEnter
 */
public class ShareModeCriticalSection extends CriticalSection {
    /**
     * Share or Exclusive critical section means controlled critical section
     * enterance of just one thread only, but in one present critical section
     * enterance par many threads, which each thread declared
     * <code>exclusive</code> enterance by super.enter(), but only one enter by
     * <code>shareEnter()</code>
     */
    public ShareModeCriticalSection()
    {
        super();
    }
    /**
     * Enters in exclusive mode.
     * 
     * @throws InterruptedException
     */
    @Override
    public synchronized void enter() throws InterruptedException
    {
        doEnter(false);
    }
    /**
     * Enters method in exclusive mode.
     * 
     * @throws InterruptedException , IllegalMonitorStateException if enters in
     *           different mode than to leave.
     */
    public final void exclusiveEnter() throws InterruptedException
    {
        enter();
    }
    private static final int ENTER_NOW = 1, ENTER_WAIT = 0, ENTER_REENTER = 2;
    /**
     * Shared holders are only counted in shareCount; exclusive holders also take the inherited
     * section, which records owner and nesting.
     */
    private void doEnter(boolean shared) throws InterruptedException
    {
        int type = shared ? LOCK_SHARE : LOCK_EXCLUSIVE;
        while (true) {
            // canEnter changes state when it grants entry, so it runs once per attempt under this
            // monitor; wait releases the monitor until a leave notifies.
            switch (canEnter(type)) {
            case ENTER_WAIT:
                ++nNotify;
                wait();
                break;
            case ENTER_NOW:
                // ENTER_NOW for exclusive falls through on purpose to take the inherited section.
                if (shared)
                    return;
            // An exclusive owner asking to share nests another exclusive entry, so its matching
            // leave goes through the exclusive branch.
            case ENTER_REENTER:
                super.enter();
                return;
            }
        }
    }
    /**
     * Enters method shared.
     */
    public synchronized void shareEnter() throws InterruptedException
    {
        doEnter(true);
    }
    /**
     * Leave method.
     */
    @Override
    public synchronized void leave() throws IllegalMonitorStateException
    {
        switch (currentLockType) {
        case LOCK_NONE:
            throw new IllegalMonitorStateException(
                    "CriticalsSection not entered; Thread:" + Thread.currentThread().getName());
        case LOCK_SHARE:
            // Any thread may end a shared entry; the last one frees the section.
            if (--shareCount == 0)
                currentLockType = LOCK_NONE;
            break;
        case LOCK_EXCLUSIVE:
            super.leave();
            // Only the outermost exclusive leave clears the mode; super.leave throws for a
            // non-owner before anything changes.
            if (!isOwner())
                currentLockType = LOCK_NONE;
            break;
        }
        // Waiters are counted so leave only notifies when someone waits.
        if (nNotify > 0) {
            --nNotify;
            notifyAll();
        }
    }
    /** @return <code>ENTER_NOW</code>, <code>ENTER_REENTER</code> or <code>ENTER_WAIT</code> */
    private int canEnter(final int type) throws InterruptedException
    {
        final boolean iOwn = currentLockType == LOCK_EXCLUSIVE && isOwner();
        final boolean share = type == LOCK_SHARE
                && (currentLockType == LOCK_SHARE || currentLockType == LOCK_NONE);
        boolean should = (type == LOCK_EXCLUSIVE && (currentLockType == LOCK_NONE || iOwn));
        if (!share && !should) {
            return (iOwn && type == LOCK_SHARE) ? ENTER_REENTER : ENTER_WAIT;
        }
        if (type == LOCK_SHARE)
            ++shareCount;
        currentLockType = type;
        return ENTER_NOW;
    }
    final static int LOCK_NONE = 0, LOCK_SHARE = 1, LOCK_EXCLUSIVE = 2;
    private int nNotify, shareCount;
    private int currentLockType;
}
