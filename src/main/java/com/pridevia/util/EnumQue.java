/*
 * Synchronized FIFO of StringEnum held in a circular array that doubles when full. Producers call
 * push, and consumers call pop, which throws when empty, or getItem, which waits on the monitor
 * until an item arrives, a timeout runs out or doInterrupt is called. needNotify lets push skip
 * notifyAll when no one waits. setSize rebuilds the array with the oldest item moved to index 0.
 */
package com.pridevia.util;

import java.util.NoSuchElementException;

public class EnumQue {
    private boolean interrupted;
    public static final int DEF_SIZE = 1024;
    /**
     * first is the index of the oldest item and last is the next write slot; first == last means
     * empty.
     */
    private int first, last, size;
    private  StringEnum[] data;
    /**
     * Counts getItem callers waiting on an empty queue, each again every time it waits, so push
     * calls notifyAll only when someone waits.
     */
    private int needNotify;

    public EnumQue() {
        this(DEF_SIZE);
    }

    public EnumQue(int size) {
        setSize(size);
    }

    public synchronized StringEnum pop() {
        if (isEmpty()) {
            throw new NoSuchElementException("EnumQue is empty");
        }

        StringEnum sb = data[first];
        data[first++] = null;

        // Wraps first to 0 at the array end; when both indexes reach the end the queue is empty
        // and both restart at 0.
        if (first != last&& first == size) {
            first = 0;
        } else if (first == last&& first == size) {
            first = last = 0;
        }

        return sb;
    }

    public synchronized void push(StringEnum sb) {
        if (getAvail() >= size) {
            setSize(size * 2);
        } else if (last == size) {
            last = 0;
        }

        data[last++] = sb;

        // A write that fills the last free slot makes first equal last, which would read as empty,
        // so the array is doubled at once.
        if (first == last) {
            int oldSize = size;
            setSize(oldSize * 2);
            // setSize sets last from getAvail, which is 0 when first == last, so last is restored
            // here. Example: size 4 with first = last = 2 becomes size 8 holding old slots 2, 3,
            // 0, 1 at 0..3, with first 0 and last 4.
            last = oldSize;
        }

        if (needNotify > 0) {
            needNotify--;
            notifyAll();
        }
    }

    public final StringEnum getItem() throws InterruptedException {
        return getItem(0);
    }

    public synchronized StringEnum getItem(long timeout) throws InterruptedException {
        if (isEmpty()) {

            while (isEmpty()) {
                needNotify++;

                if (timeout > 0) {
                    long st = System.currentTimeMillis();
                    wait(timeout);
                    // Only the time left is waited next round, so a wakeup that finds the queue
                    // still empty does not restart the full timeout; when it runs out, null is
                    // returned.
                    timeout -= System.currentTimeMillis() - st;
                    if (timeout  <= 0) {
                        return null;
                    }
                } else {
                    wait();
                }

                // The flag is never cleared, so after doInterrupt every getItem that has to wait
                // throws, while one on a non-empty queue still returns an item.
                if (interrupted) {
                    throw new InterruptedException("EnumQue was interrupted");
                }
            }
        }

        return pop();
    }

    public synchronized void doInterrupt() {
        interrupted = true;
        notifyAll();
    }

    public synchronized boolean isEmpty() {
        return first == last;
    }

    public synchronized int getSize() {
        return size;
    }

    public synchronized void setSize(int size) {
        if (this.size > 0 && size == this.size) return;

        StringEnum[] data = new StringEnum[size];

        try {
            if (this.data == null) { // initially data is null
                return; // just return
            }

            // Copies from first to the old array end; when the data wrapped (first > 0), the part
            // from 0 to last follows it, capped by the new size.
            int lenToCopy = Math.min(this.size - first, size);
            System.arraycopy(this.data, first, data, 0, lenToCopy);
            if (lenToCopy == size || first == 0) {
                return;
            }

            int restToCopy = Math.min(last, size - lenToCopy);

            if (restToCopy > 0) {
                System.arraycopy(this.data, 0, data, lenToCopy, restToCopy);
            }
        } finally {
            this.data = data;
            // Reading getAvail here uses the old first and size, before they are reset.
            last = getAvail();
            first = 0;
            this.size = size;
        }
    }

    public synchronized int getAvail() {
        int avail = last - first;
        // Adding size handles the wrapped case, e.g. size 8, first 6, last 2 gives -4 + 8 = 4.
        return avail < 0 ? avail + size : avail;
    }
}
